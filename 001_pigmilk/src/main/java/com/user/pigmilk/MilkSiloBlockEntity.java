/*
 * Holds one milk item type and a count from 0 to MAX_AMOUNT for a silo. It saves both to NBT and
 * sends the same data in its update packet. MilkSiloBlock changes it through canAddMilk, addMilk
 * and removeMilk, and MilkSiloRenderer reads getAmount and getStoredItem.
 */
package com.user.pigmilk;

import net.minecraft.class_1792;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_7225;
import net.minecraft.class_7923;

public class MilkSiloBlockEntity extends class_2586 {
    private class_1792 storedItem = null;
    private int amount = 0;
    public static final int MAX_AMOUNT = 8;

    public MilkSiloBlockEntity(class_2338 pos, class_2680 state) {
        super(PigMilkFabric.MILK_SILO_BE, pos, state);
    }

    public boolean canAddMilk(class_1792 item) {
        return amount < MAX_AMOUNT && (storedItem == null || storedItem == item);
    }

    /**
     * Makes no bound or type check itself, so callers must pass canAddMilk first; with a count of
     * 1 that keeps amount at most 8. Each change is flagged with method_5431 and pushed with
     * method_8413 on the unchanged state.
     */
    public void addMilk(class_1792 item, int count) {
        if (storedItem == null) storedItem = item;
        amount += count;
        method_5431();
        this.field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 3);
    }

    public void removeMilk(int count) {
        amount -= count;
        // Clamps at zero and forgets the type, so an emptied silo (1 minus 1) accepts any milk
        // next.
        if (amount <= 0) {
            amount = 0;
            storedItem = null;
        }
        method_5431();
        this.field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 3);
    }

    public int getAmount() { return amount; }
    public class_1792 getStoredItem() { return storedItem; }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11007(nbt, registries);
        nbt.method_10569("Amount", amount);
        // StoredMilk is written as a registry id string only when set, and on load its absence
        // restores null.
        if (storedItem != null) {
            nbt.method_10582("StoredMilk", class_7923.field_41178.method_10221(storedItem).toString());
        }
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11014(nbt, registries);
        amount = nbt.method_10550("Amount");
        if (nbt.method_10545("StoredMilk")) {
            class_2960 id = class_2960.method_60654(nbt.method_10558("StoredMilk"));
            storedItem = class_7923.field_41178.method_10223(id);
        } else {
            storedItem = null;
        }
    }

    @Override
    public class_2596<class_2602> method_38235() {
        return class_2622.method_38585(this);
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registries) {
        // The update data is the full save payload, so the renderer's side receives Amount and
        // StoredMilk.
        class_2487 tag = new class_2487();
        this.method_11007(tag, registries); // Utilise la même logique de sauvegarde
        return tag;
    }
}

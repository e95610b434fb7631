/*
 * Menu for the milk mixer: four mixer slots, then 27 main inventory slots and 9 hotbar slots, plus
 * two synced numbers for progress and its target. The long constructor takes the block entity and
 * its dataAccess. The short one supplies a blank four-slot container and a two-value holder
 * instead. Shift-clicking moves stacks between the mixer and the player. Two getters turn progress
 * into an arrow width and a percentage.
 */
package com.user.pigmilk;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3913;
import net.minecraft.class_3919;

public class MilkMixerMenu extends class_1703 {
    private final class_1263 container;
    private final class_3913 data;

    public MilkMixerMenu(int id, class_1661 playerInventory) {
        this(id, playerInventory, new class_1277(4), new class_3919(2));
    }

    public MilkMixerMenu(int id, class_1661 playerInventory, class_1263 container, class_3913 data) {
        super(PigMilkFabric.MILK_MIXER_MENU, id);
        this.container = container;
        this.data = data;

        // Both checks reject a container with fewer than 4 slots or data with fewer than 2 values.
        method_17359(container, 4);
        method_17361(data, 2);

        // Bucket Slot 1
        this.method_7621(new class_1735(container, 0, 38, 35));
        // Bucket Slot 2
        this.method_7621(new class_1735(container, 1, 60, 35));
        // Bottle Slot
        this.method_7621(new class_1735(container, 2, 16, 35) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return stack.method_31574(class_1802.field_8469);
            }
        });
        // Output Slot
        this.method_7621(new class_1735(container, 3, 116, 35) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return false;
            }
        });

        // Menu indices 4 to 30 are the main inventory rows, which are player indices 9 to 35. Menu
        // indices 31 to 39 are the hotbar, player indices 0 to 8.
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 9; ++j) {
                this.method_7621(new class_1735(playerInventory, j + i * 9 + 9, 8 + j * 18, 84 + i * 18));
            }
        }
        for (int k = 0; k < 9; ++k) {
            this.method_7621(new class_1735(playerInventory, k, 8 + k * 18, 142));
        }
        // Registers the two progress values so the menu syncs them to the client.
        this.method_17360(this.data);
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1799 itemstack = class_1799.field_8037;
        class_1735 slot = this.field_7761.get(index);

        if (slot != null && slot.method_7681()) {
            class_1799 slotStack = slot.method_7677();
            itemstack = slotStack.method_7972();

            if (index == 3) { // From output slot
                if (!this.method_7616(slotStack, 4, 40, true)) {
                    return class_1799.field_8037;
                }
                slot.method_7670(slotStack, itemstack);
            } else if (index >= 4) { // From player inventory
                if (!this.method_7616(slotStack, 0, 3, false)) {
                    return class_1799.field_8037;
                }
            } else { // From mixer slots
                if (!this.method_7616(slotStack, 4, 40, false)) {
                    return class_1799.field_8037;
                }
            }

            if (slotStack.method_7960()) {
                slot.method_53512(class_1799.field_8037);
            } else {
                slot.method_7668();
            }

            if (slotStack.method_7947() == itemstack.method_7947()) {
                return class_1799.field_8037;
            }
            slot.method_7667(player, slotStack);
        }
        return itemstack;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return this.container.method_5443(player);
    }

    public int getProgressionScaled() {
        int progress = this.data.method_17390(0);
        int maxProgress = this.data.method_17390(1);
        // Width of the progress arrow, capped at 22. For example, 100 of 200 ticks gives
        // 100*22/200 = 11. Zero progress or a zero target gives 0, which also avoids dividing by
        // zero.
        return maxProgress != 0 && progress != 0 ? Math.min(22,progress * 22 / maxProgress) : 0;
    }

    public int getPercentage() {
        int progress = this.data.method_17390(0);
        int maxProgress = this.data.method_17390(1);
        // Integer percent, rounded down: 150 of 400 gives 37. A target of 0 or less reads as 0.
        return maxProgress > 0 ? (progress * 100) / maxProgress : 0;
    }
}

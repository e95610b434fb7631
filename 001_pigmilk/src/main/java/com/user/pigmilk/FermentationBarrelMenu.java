/*
 * Screen-side model of the barrel: three barrel slots followed by the player's inventory, plus two
 * synced values. The short constructor uses a blank three-slot container and two-value data so the
 * menu can exist without a barrel. The long one wraps the barrel's own inventory and dataAccess.
 * getScaledProgress and getPercentage turn the synced values into the bar length and label read by
 * FermentationBarrelScreen.
 */
package com.user.pigmilk;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3913;
import net.minecraft.class_3919;

public class FermentationBarrelMenu extends class_1703 {
    private final class_1263 container;
    private final class_3913 data;

    public FermentationBarrelMenu(int id, class_1661 playerInventory) {
        this(id, playerInventory, new class_1277(3), new class_3919(2));
    }

    public FermentationBarrelMenu(int id, class_1661 playerInventory, class_1263 container, class_3913 data) {
        super(PigMilkFabric.FERMENTATION_BARREL_MENU, id);
        // These size checks must agree with the barrel's three slots and dataAccess's two values.
        method_17359(container, 3);
        method_17361(data, 2);
        this.container = container;
        this.data = data;

        // Input slot
        this.method_7621(new class_1735(container, 0, 56, 35));

        // Output Cheese slot
        this.method_7621(new class_1735(container, 1, 116, 35) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return false;
            }
        });

        // Output Empty Bucket slot
        this.method_7621(new class_1735(container, 2, 138, 35) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return false;
            }
        });

        // Player Inventory
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Menu indices 3 to 29 map to inventory indices 9 to 35; row 0, column 0 is
                // inventory index 9, drawn at (8, 84).
                this.method_7621(new class_1735(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }

        // Player Hotbar
        for (int col = 0; col < 9; ++col) {
            // Menu indices 30 to 38 are hotbar indices 0 to 8, drawn at y 142.
            this.method_7621(new class_1735(playerInventory, col, 8 + col * 18, 142));
        }

        // Registers the two values so they stay in sync while the menu is open.
        this.method_17360(data);
    }

    @Override
    public class_1799 method_7601(class_1657 playerIn, int index) {
        class_1799 itemstack = class_1799.field_8037;
        class_1735 slot = this.field_7761.get(index);
        if (slot != null && slot.method_7681()) {
            class_1799 slotStack = slot.method_7677();
            itemstack = slotStack.method_7972();
            if (index < 3) {
                if (!this.method_7616(slotStack, 3, this.field_7761.size(), true)) return class_1799.field_8037;
            } else {
                if (!this.method_7616(slotStack, 0, 1, false)) return class_1799.field_8037;
            }
            // A fully moved stack leaves the slot set to empty; a partly moved one just marks the
            // slot changed.
            if (slotStack.method_7960()) {
                slot.method_7673(class_1799.field_8037);
            } else {
                slot.method_7668();
            }
        }
        return itemstack;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return this.container.method_5443(player);
    }

    public int getScaledProgress() {
        int progress = this.data.method_17390(0);
        int maxProgress = this.data.method_17390(1);
        int progressArrowSize = 22;
        // Scales to a 22-pixel arrow: progress 100 of 200 gives 100*22/200 = 11, and larger
        // results are capped at 22.
        return maxProgress != 0 && progress != 0 ? Math.min(progressArrowSize, progress * progressArrowSize / maxProgress) : 0;
    }

    public int getPercentage() {
        int progress = this.data.method_17390(0);
        int maxProgress = this.data.method_17390(1);
        // Integer division: progress 150 of 300 gives 50. A maxProgress of 0 or below gives 0.
        return maxProgress > 0 ? (progress * 100) / maxProgress : 0;
    }
}

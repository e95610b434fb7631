/*
 * Defines the silo block, which owns a MilkSiloBlockEntity and moves milk in or out one bucket per
 * click with the held stack. Changes happen only when level.field_9236 is false. An empty bucket
 * draws one bucket of the stored milk, while an accepted milk bucket is poured in and swapped for
 * an empty bucket. When a different block replaces it, each stored unit drops as its own bucket
 * stack.
 */
package com.user.pigmilk;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1264;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

public class MilkSiloBlock extends class_2237 {
    public static final MapCodec<MilkSiloBlock> CODEC = method_54094(MilkSiloBlock::new);

    public MilkSiloBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new MilkSiloBlockEntity(pos, state);
    }

    @Override
    public class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        if (!level.field_9236) {
            class_2586 be = level.method_8321(pos);
            if (be instanceof MilkSiloBlockEntity silo) {
                class_1799 hand = player.method_6047();

                // RETRAIT : Seau vide pour prendre du lait
                if (hand.method_31574(class_1802.field_8550) && silo.getAmount() > 0) {
                    if (silo.getStoredItem() != null) {
                        // The method_7934 call comes before the method_7960 test, so the test sees
                        // the stack after use. If it is now empty, the result takes its place in
                        // the hand. Otherwise the result goes to method_7394, and method_7328
                        // drops it at the player when that returns false.
                        hand.method_7934(1);
                        class_1799 result = new class_1799(silo.getStoredItem());
                        if (hand.method_7960()) {
                            player.method_6122(class_1268.field_5808, result);
                        } else if (!player.method_31548().method_7394(result)) {
                            player.method_7328(result, false);
                        }

                        // Runs only after the result is handed out; removeMilk clears the stored
                        // type when this was the last unit.
                        silo.removeMilk(1);
                        level.method_8396(null, pos, class_3417.field_15126, class_3419.field_15245, 1.0f, 1.0f);
                    }
                    return class_1269.field_5812;
                }

                //  AJOUT : Seau de lait pour remplir
                if (!hand.method_7960() && isMilk(hand) && silo.canAddMilk(hand.method_7909())) {
                    silo.addMilk(hand.method_7909(), 1);
                    // The whole held slot is replaced by one new empty-bucket stack rather than
                    // reduced.
                    player.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8550));
                    level.method_8396(null, pos, class_3417.field_14834, class_3419.field_15245, 1.0f, 1.0f);
                    return class_1269.field_5812;
                }
            }
        }
        return class_1269.method_29236(level.field_9236);
    }

    @Override
    public void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean isMoving) {
        // This runs only when the block itself changes, not just its state. The whole content
        // spills one bucket at a time, for example 5 sheep milk buckets as 5 stacks.
        if (!state.method_27852(newState.method_26204())) {
            class_2586 be = level.method_8321(pos);
            if (be instanceof MilkSiloBlockEntity silo) {
                if (silo.getAmount() > 0 && silo.getStoredItem() != null) {
                    // The loop does not change getAmount, so it drops exactly the stored count.
                    // The inherited method_9536 runs after the spill, and only when the block
                    // itself changes.
                    for (int i = 0; i < silo.getAmount(); i++) {
                        class_1264.method_5449(level, pos.method_10263(), pos.method_10264(), pos.method_10260(), 
                            new class_1799(silo.getStoredItem()));
                    }
                }
            }
            super.method_9536(state, level, pos, newState, isMoving);
        }
    }

    private boolean isMilk(class_1799 stack) {
        return stack.method_31574(PigMilkFabric.PIG_MILK_BUCKET) ||
               stack.method_31574(PigMilkFabric.SHEEP_MILK_BUCKET) ||
               stack.method_31574(PigMilkFabric.GOAT_MILK_BUCKET) ||
               stack.method_31574(PigMilkFabric.CAMEL_MILK_BUCKET) ||
               stack.method_31574(PigMilkFabric.LLAMA_MILK_BUCKET) ||
               stack.method_31574(PigMilkFabric.CURDLED_MILK_BUCKET) ||
               stack.method_31574(class_1802.field_8103);
    }
}

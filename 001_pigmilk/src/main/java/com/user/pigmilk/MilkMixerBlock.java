/*
 * Block for the milk mixer, which owns a MilkMixerBlockEntity holding the mixer's inventory. Only
 * server worlds get a ticker, and it runs MilkMixerBlockEntity.serverTick. Using the block, with
 * or without an item in hand, opens that entity's menu on the server. Replacing the block with a
 * different block scatters the inventory's items into the world before the parent's removal runs.
 */
package com.user.pigmilk;

import net.minecraft.class_1264;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_9062;

import org.jetbrains.annotations.Nullable;

public class MilkMixerBlock extends class_2248 implements class_2343 {
    public MilkMixerBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public @Nullable class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new MilkMixerBlockEntity(pos, state);
    }

    @Override
    public @Nullable <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // Client worlds get no ticker, so mixing progress advances only on the server and reaches
        // players through the menu's synced data.
        if (world.field_9236) return null;
        return createTickerHelper(type, PigMilkFabric.MILK_MIXER_BE, MilkMixerBlockEntity::serverTick);
    }

    /**
     * Returns the ticker only when the requested type is the mixer's registered type. In that case
     * E and A are the same type, so the unchecked cast holds. Any other type gets null and no
     * ticker.
     */
    @Nullable
    protected static <E extends class_2586, A extends class_2586> class_5558<A> createTickerHelper(
            class_2591<A> givenType, class_2591<E> targetType, class_5558<? super E> ticker) {
        return targetType == givenType ? (class_5558<A>) ticker : null;
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        if (!world.field_9236) {
            class_2586 entity = world.method_8321(pos);
            if (entity instanceof MilkMixerBlockEntity mixerEntity) {
                player.method_17355(mixerEntity);
            }
        }
        return class_1269.method_29236(world.field_9236);
    }

    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        if (!world.field_9236) {
            class_2586 entity = world.method_8321(pos);
            if (entity instanceof MilkMixerBlockEntity mixerEntity) {
                player.method_17355(mixerEntity);
            }
        }
        return class_9062.method_55644(world.field_9236);
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // Contents drop only when the block changes to a different block. A state change of the
        // same block keeps the entity and its items. The items are scattered while the entity can
        // still be read, before the parent's removal.
        if (state.method_26204() != newState.method_26204()) {
            class_2586 blockEntity = world.method_8321(pos);
            if (blockEntity instanceof MilkMixerBlockEntity mixerEntity) {
                class_1264.method_5451(world, pos, mixerEntity);
                world.method_8455(pos, this);
            }
            super.method_9536(state, world, pos, newState, moved);
        }
    }
}

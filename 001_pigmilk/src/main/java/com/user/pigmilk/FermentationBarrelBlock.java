/*
 * Block that owns a FermentationBarrelBlockEntity and routes both empty-hand and item-in-hand use
 * to that entity's menu. A ticker is handed out only when field_9236 is false and the requested
 * type is FERMENTATION_BARREL_BE, so serverTick runs only in that case. When the block is replaced
 * by a different block, the barrel's contents are dropped at its position before the parent's
 * removal logic runs.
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

public class FermentationBarrelBlock extends class_2248 implements class_2343 {

    public FermentationBarrelBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new FermentationBarrelBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
        // No ticker is returned when field_9236 is set, so serverTick never runs on that side.
        if (level.field_9236) {
            return null;
        }
        return createTickerHelper(type, PigMilkFabric.FERMENTATION_BARREL_BE,
                (lvl, p, s, be) -> FermentationBarrelBlockEntity.serverTick(lvl, p, s, be));
    }

    @Nullable
    protected static <E extends class_2586, A extends class_2586> class_5558<A> createTickerHelper(class_2591<A> givenType, class_2591<E> expectedType, class_5558<? super E> ticker) {
        // The unchecked cast is reached only when both type objects are the same instance; any
        // other type gets null and therefore no ticker.
        return expectedType == givenType ? (class_5558<A>)ticker : null;
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hitResult) {
        // The menu is opened only when field_9236 is false, and only if the entity at pos really
        // is a barrel entity.
        if (!level.field_9236) {
            class_2586 be = level.method_8321(pos);
            if (be instanceof FermentationBarrelBlockEntity barrelBe) {
                player.method_17355(barrelBe);
            }
        }
        return class_1269.method_29236(level.field_9236);
    }

    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hitResult) {
        // This mirrors the empty-hand handler, so holding an item still opens the menu instead of
        // falling through to another behaviour.
        if (!level.field_9236) {
            class_2586 be = level.method_8321(pos);
            if (be instanceof FermentationBarrelBlockEntity barrelBe) {
                player.method_17355(barrelBe);
            }
        }
        return class_9062.method_55644(level.field_9236);
    }

    @Override
    public void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean isMoving) {
        // The block comparison skips state-only changes of this same block, which keep the entity
        // and its items.
        if (!state.method_27852(newState.method_26204())) {
            class_2586 be = level.method_8321(pos);
            if (be instanceof FermentationBarrelBlockEntity barrelBe) {
                // Contents are scattered at pos before the parent call.
                class_1264.method_5451(level, pos, barrelBe);
                level.method_8455(pos, this);
            }
            super.method_9536(state, level, pos, newState, isMoving);
        }
    }
}

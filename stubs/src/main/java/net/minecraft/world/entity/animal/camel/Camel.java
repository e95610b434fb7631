// Stand-in for Minecraft 1.21.1 (not the real one): Camel, with only the members this project calls.
package net.minecraft.world.entity.animal.camel;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FollowParentGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Camel extends AbstractHorse {
    public Camel(EntityType<? extends Camel> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder createAttributes() {
        return createBaseHorseAttributes().add(Attributes.MAX_HEALTH, 32.0).add(Attributes.MOVEMENT_SPEED, 0.09)
                .add(Attributes.JUMP_STRENGTH, 0.42).add(Attributes.STEP_HEIGHT, 1.5);
    }

    /**
     * Minecraft's Camel runs its AI through a Brain rather than goal selectors, so these goals
     * only approximate it.
     */
    @Override
    protected void registerGoals() {
        goalSelector.addGoal(2, new BreedGoal(this, 1.0));
        goalSelector.addGoal(3, new TemptGoal(this, 2.5, this::isFood, false));
        goalSelector.addGoal(4, new FollowParentGoal(this, 2.5));
        goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 2.0));
    }

    @Override public boolean isFood(ItemStack stack) { return stack.is(Items.CACTUS); }
    @Override public Camel getBreedOffspring(ServerLevel level, AgeableMob other) { return EntityType.CAMEL.create(level); }
}

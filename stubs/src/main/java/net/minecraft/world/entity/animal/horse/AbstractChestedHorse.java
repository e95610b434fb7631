// Stand-in for Minecraft 1.21.1 (not the real one): AbstractChestedHorse, with only the members this project calls.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class AbstractChestedHorse extends AbstractHorse {
    protected AbstractChestedHorse(EntityType<? extends AbstractChestedHorse> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder createBaseChestedHorseAttributes() {
        return createBaseHorseAttributes().add(Attributes.MOVEMENT_SPEED, 0.175).add(Attributes.JUMP_STRENGTH, 0.5);
    }
}

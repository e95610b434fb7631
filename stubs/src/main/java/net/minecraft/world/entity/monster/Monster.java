// Stand-in for Minecraft 1.21.1 (not the real one): Monster, with only the members this project calls.
package net.minecraft.world.entity.monster;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Monster extends PathfinderMob {
    protected Monster(EntityType<? extends Monster> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder createMonsterAttributes() { return Mob.createMobAttributes().add(Attributes.ATTACK_DAMAGE); }

    /** Monsters spawn on solid ground in the dark (light at most a roll of 0..7: light 0 always, daylight never) unless the difficulty is peaceful. */
    public static boolean checkMonsterSpawnRules(EntityType<? extends Monster> type, ServerLevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        return level.getLevel().getDifficulty() != Difficulty.PEACEFUL && level.getLevel().getMaxLocalRawBrightness(pos) <= random.nextInt(8)
                && checkMobSpawnRules(type, level, spawnType, pos, random);
    }

    @Override public SoundSource getSoundSource() { return SoundSource.HOSTILE; }

    /** A bow (any projectile weapon) shoots arrows. */
    @Override
    public ItemStack getProjectile(ItemStack weapon) {
        return weapon.getItem() instanceof ProjectileWeaponItem ? new ItemStack(Items.ARROW) : ItemStack.EMPTY;
    }
}

// Stand-in for Minecraft 1.21.1 (not the real one): Entity, with only the members this project calls.
package net.minecraft.world.entity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
public abstract class Entity { protected Level level = new Level(); public Level level() { return level; } public boolean isBaby() { return false; } protected void addAdditionalSaveData(CompoundTag t) {} protected void readAdditionalSaveData(CompoundTag t) {} public CompoundTag saveWithoutId(CompoundTag t) { addAdditionalSaveData(t); return t; } public void load(CompoundTag t) { readAdditionalSaveData(t); } }

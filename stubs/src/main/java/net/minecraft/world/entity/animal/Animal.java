// Stand-in for Minecraft 1.21.1 (not the real one): Animal, with only the members this project calls.
package net.minecraft.world.entity.animal;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
public abstract class Animal extends Entity { @Override protected void addAdditionalSaveData(CompoundTag t) { super.addAdditionalSaveData(t); } @Override protected void readAdditionalSaveData(CompoundTag t) { super.readAdditionalSaveData(t); } }

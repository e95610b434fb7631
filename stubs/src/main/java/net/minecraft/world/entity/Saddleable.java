// Stand-in for Minecraft 1.21.1 (not the real one): Saddleable, with only the members this project calls.
package net.minecraft.world.entity;

import org.jetbrains.annotations.Nullable;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;

public interface Saddleable {
    boolean isSaddleable();
    void equipSaddle(ItemStack saddle, @Nullable SoundSource source);
    boolean isSaddled();
}

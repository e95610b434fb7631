// Stand-in for Minecraft 1.21.1 (not the real one): BlockEntityRenderers, with only the members this project calls.
package net.minecraft.client.renderer.blockentity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BlockEntityRenderers {
    public static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> PROVIDERS = new HashMap<>();

    public static <T extends BlockEntity> void register(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T> provider) { PROVIDERS.put(type, provider); }
}

// Stand-in for Minecraft 1.21.1 (not the real one): BlockRenderDispatcher, with only the members this project calls.
package net.minecraft.client.renderer.block;

public class BlockRenderDispatcher {
}

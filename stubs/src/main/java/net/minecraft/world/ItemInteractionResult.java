// Stand-in for Minecraft 1.21.1 (not the real one): ItemInteractionResult, with only the members this project calls.
package net.minecraft.world;

/** The outcome of using an item on a block; PASS_TO_DEFAULT_BLOCK_INTERACTION lets the block's own use run. */
public enum ItemInteractionResult {
    SUCCESS, CONSUME, CONSUME_PARTIAL, PASS_TO_DEFAULT_BLOCK_INTERACTION, SKIP_DEFAULT_BLOCK_INTERACTION, FAIL;

    public boolean consumesAction() { return result().consumesAction(); }
    public InteractionResult result() {
        return switch (this) {
            case SUCCESS -> InteractionResult.SUCCESS;
            case CONSUME -> InteractionResult.CONSUME;
            case CONSUME_PARTIAL -> InteractionResult.CONSUME_PARTIAL;
            case FAIL -> InteractionResult.FAIL;
            default -> InteractionResult.PASS;
        };
    }
    public static ItemInteractionResult sidedSuccess(boolean isClientSide) { return isClientSide ? SUCCESS : CONSUME; }
}

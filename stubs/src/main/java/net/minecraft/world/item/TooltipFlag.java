// Stand-in for Minecraft 1.21.1 (not the real one): TooltipFlag, with only the members this project calls.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = Default.NORMAL, ADVANCED = Default.ADVANCED;

    boolean isAdvanced();

    record Default(boolean advanced) implements TooltipFlag {
        public static final Default NORMAL = new Default(false), ADVANCED = new Default(true);

        @Override public boolean isAdvanced() { return advanced; }
    }
}

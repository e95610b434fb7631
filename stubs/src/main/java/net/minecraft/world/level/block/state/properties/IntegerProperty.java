// Stand-in for Minecraft 1.21.1 (not the real one): IntegerProperty, with only the members this project calls.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.stream.IntStream;

public class IntegerProperty extends Property<Integer> {
    public final int min, max;
    private final List<Integer> values;

    protected IntegerProperty(String name, int min, int max) {
        super(name, Integer.class);
        if (min < 0 || max <= min) throw new IllegalArgumentException("Bad range " + min + ".." + max + " for " + name);
        this.min = min; this.max = max;
        this.values = IntStream.rangeClosed(min, max).boxed().toList();
    }

    public static IntegerProperty create(String name, int min, int max) { return new IntegerProperty(name, min, max); }

    @Override public List<Integer> getPossibleValues() { return values; }
    @Override public String getName(Integer value) { return value.toString(); }
}

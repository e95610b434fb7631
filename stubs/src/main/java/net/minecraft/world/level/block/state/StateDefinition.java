// Stand-in for Minecraft 1.21.1 (not the real one): StateDefinition, with only the members this project calls.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

/** Every combination of the owner's property values, one state object per combination. */
public class StateDefinition<O, S> {
    private final O owner;
    private final Map<String, Property<?>> properties;
    private final Map<Map<Property<?>, Comparable<?>>, S> states = new LinkedHashMap<>();

    private StateDefinition(O owner, Map<String, Property<?>> properties, Factory<O, S> factory) {
        this.owner = owner;
        // Properties are kept in the order they were added; Minecraft's StateDefinition keys them
        // by name in sorted order.
        this.properties = properties;
        List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (Property<?> p : properties.values()) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> c : combos)
                for (Comparable<?> v : p.getPossibleValues()) {
                    Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(c);
                    m.put(p, v);
                    next.add(m);
                }
            combos = next;
        }
        for (Map<Property<?>, Comparable<?>> c : combos) states.put(c, factory.create(owner, c));
    }

    public O getOwner() { return owner; }
    public List<S> getPossibleStates() { return List.copyOf(states.values()); }
    public S any() { return states.values().iterator().next(); }

    S lookup(Map<Property<?>, Comparable<?>> values) {
        S s = states.get(values);
        if (s == null) throw new IllegalArgumentException("No state " + values + " for " + owner);
        return s;
    }

    @FunctionalInterface
    public interface Factory<O, S> { S create(O owner, Map<Property<?>, Comparable<?>> values); }

    public static class Builder<O, S> {
        private final O owner;
        private final Map<String, Property<?>> properties = new LinkedHashMap<>();

        public Builder(O owner) { this.owner = owner; }

        public Builder<O, S> add(Property<?>... props) {
            for (Property<?> p : props) {
                // Only duplicate names are rejected here; Minecraft also rejects names outside
                // lowercase letters, digits and underscore, and properties with fewer than two
                // values.
                if (properties.containsKey(p.getName())) throw new IllegalArgumentException(owner + " has duplicate property: " + p.getName());
                properties.put(p.getName(), p);
            }
            return this;
        }
        public StateDefinition<O, S> create(Factory<O, S> factory) { return new StateDefinition<>(owner, properties, factory); }
    }
}

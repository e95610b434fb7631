// Stand-in for Minecraft 1.21.1 (not the real one): CompoundTag, with only the members this project calls.
package net.minecraft.nbt;
import java.util.HashMap;
public class CompoundTag { final HashMap<String, Object> m = new HashMap<>(); public void putInt(String k, int v) { m.put(k, v); } public void putLong(String k, long v) { m.put(k, v); } public int getInt(String k) { return m.get(k) instanceof Number n ? n.intValue() : 0; } public long getLong(String k) { return m.get(k) instanceof Number n ? n.longValue() : 0; } }

// Stand-in for Minecraft 1.21.1 (not the real one): Function3, with only the members this project calls.
package com.mojang.datafixers.util;

public interface Function3<T1, T2, T3, R> {
    R apply(T1 t1, T2 t2, T3 t3);
}

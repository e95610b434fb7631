// Stand-in for Minecraft 1.21.1 (not the real one): Mth, with only the members this project calls.
package net.minecraft.util;

public class Mth {
    public static final float PI = (float) Math.PI, DEG_TO_RAD = PI / 180.0F, RAD_TO_DEG = 180.0F / PI;

    /**
     * Computed exactly here; the game's sin and cos read a 65536-entry lookup table, so their
     * results differ slightly.
     */
    public static float sin(float x) { return (float) Math.sin(x); }
    public static float cos(float x) { return (float) Math.cos(x); }
    public static float sqrt(float x) { return (float) Math.sqrt(x); }
    public static int floor(double x) { return (int) Math.floor(x); }
    public static int ceil(double x) { return (int) Math.ceil(x); }
    public static float abs(float x) { return Math.abs(x); }
    public static int clamp(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
    public static float clamp(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static double clamp(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
    public static float lerp(float t, float a, float b) { return a + t * (b - a); }
    public static double lerp(double t, double a, double b) { return a + t * (b - a); }
    /** The angle in degrees brought into [-180, 180). */
    public static float wrapDegrees(float deg) {
        float d = deg % 360.0F;
        if (d >= 180.0F) d -= 360.0F;
        if (d < -180.0F) d += 360.0F;
        return d;
    }
    public static double wrapDegrees(double deg) {
        double d = deg % 360.0;
        if (d >= 180.0) d -= 360.0;
        if (d < -180.0) d += 360.0;
        return d;
    }
    public static float rotLerp(float t, float a, float b) { return a + t * wrapDegrees(b - a); }
    public static int square(int x) { return x * x; }
    public static double square(double x) { return x * x; }
}

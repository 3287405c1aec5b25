/*
 * Stateless numeric helpers: clamping, weighted blends, a mirrored power curve, geometric range
 * mapping and locale-independent number formatting. There is also one shared object, created when
 * the class loads.
 */
package util;

import com.google.android.gms.internal.ads.StageProvider;

import java.util.Locale;

/** Numeric helpers shared by the grading, touch, renderer and control code. */
public final class MathUtil {
    /**
     * Provider of the pre-process stage of the ads signal graph (ColorGrader variants 1/2); R8 put
     * it on this class.
     */
    public static final Object preProcess = new StageProvider("preProcess");

    private MathUtil() {
    }

    public static float clamp(float value, float min, float max) {
        // If min > max the result is always min. A NaN value passes through as NaN, because
        // Math.min and Math.max propagate it.
        return Math.max(min, Math.min(max, value));
    }

    /** t weights the first argument: t = 1 gives a, t = 0 gives b. */
    public static float lerp(float a, float b, float t) {
        return a * t + b * (1.0f - t);
    }

    /** The inverse of lerp over a range: x = start gives 1, x = end gives 0. */
    public static float inverseLerp(float start, float end, float x) {
        // When start == end this divides by zero, which gives infinity or NaN in float arithmetic.
        return (end - x) / (end - start);
    }

    /**
     * The mirror of x^p: 1 - (1 - x)^(1/p). Like x^p it is the identity at p = 1 and bends the
     * same way, but it bends the top of the range where x^p bends the bottom. Above 1 it goes on
     * point-symmetric about (1, 1), so like x^p it gives a number for every x.
     */
    public static float powCurve(float x, float p) {
        float rest = 1.0f - x;
        // signum and abs keep the base of pow non-negative: for x > 1, rest is negative, and a
        // fractional exponent would give NaN. Example with p = 2: x = 0.75 gives 1 − √0.25 = 0.5,
        // and x = 1.25 gives 1 + √0.25 = 1.5.
        return 1.0f - Math.signum(rest) * (float) Math.pow(Math.abs(rest), 1.0f / p);
    }

    /**
     * Maps x from [from0, from1] onto [to0, to1] geometrically: equal steps of x multiply the
     * result by equal factors, e.g. (0, 3000, 0.1, 10, 1500) gives 1.0. to0 and to1 must have
     * the same sign.
     */
    public static double mapRange(float from0, float from1, double to0, double to1, float x) {
        double t = (x - from0) / (double) (from1 - from0);
        // t is 0 at from0 and 1 at from1 and is not clamped, so an x outside the range
        // extrapolates geometrically. When from0 == from1, t becomes infinite or NaN.
        return to0 * Math.pow(to1 / to0, t);
    }

    /** Whole nits, e.g. 612.4 gives "612". */
    public static String formatNits(float nits) {
        return formatDecimal(0, nits);
    }

    /** The value with the given number of decimals and a "." separator, e.g. (2, 0.5167) gives "0.52". */
    public static String formatDecimal(int decimals, float value) {
        // Locale.US fixes the separator whatever the device locale is. %f rounds half-up, as
        // java.util.Formatter does.
        return String.format(Locale.US, "%." + decimals + "f", value);
    }
}

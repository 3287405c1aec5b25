/*
 * Mixes two packed ARGB colours per 8-bit channel, alpha included, with linear weights.
 */
package graphics;

/** Blends two ARGB colours channel by channel: ratio of colorA into colorB. */
public final class ColorMixer {
    private ColorMixer() {
    }

    public static int mix(float ratio, int colorA, int colorB) {
        int result = 0;
        for (int shift = 0; shift <= 24; shift += 8) {
            int a = (colorA >>> shift) & 0xFF;
            int b = (colorB >>> shift) & 0xFF;
            // Example: ratio 0.25, a = 200, b = 100 gives 50 + 75 = 125; ratio 1 returns colorA
            // and 0 returns colorB.
            result |= Math.round(a * ratio + b * (1 - ratio)) << shift;
        }
        return result;
    }
}

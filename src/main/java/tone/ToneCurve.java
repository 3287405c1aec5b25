/*
 * Compresses values above a fixed knee toward 1 and leaves values at or below it untouched. shape
 * is a pure function that keeps no state.
 */
package tone;

/** Highlight roll-off used before PQ encoding in BufferConfig. */
public final class ToneCurve {
    /** Values up to KNEE pass unchanged. */
    private static final float KNEE = 0.75f;

    private ToneCurve() {
    }

    /**
     * The identity up to KNEE, then an exponential shoulder that meets it with the same slope and
     * approaches 1, so linear light above the peak is compressed instead of clipped.
     */
    public static float shape(float x) {
        if (x <= KNEE) {
            return x;
        }
        float room = 1.0f - KNEE;
        // Example: x = 1.0 gives 0.75 + 0.25·(1 − e^−1) ≈ 0.908. As x grows the result tends to 1
        // but never reaches it.
        return KNEE + room * (1.0f - (float) Math.exp(-(x - KNEE) / room));
    }
}

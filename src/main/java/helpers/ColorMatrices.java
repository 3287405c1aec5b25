/*
 * Builds and inverts 3x3 colour matrices stored as flat column-major float arrays, and applies a
 * pivoted power curve; rgbToXyz relies on inverse3x3 to solve for each primary's scale.
 */
package helpers;

/**
 * Colour-matrix helpers for BufferConfig and ColorGrader. Matrices are 3x3, column-major
 * (m[0..2] is the first column).
 */
public final class ColorMatrices {
    private ColorMatrices() {
    }

    /**
     * The RGB-to-XYZ matrix of a colour space given its red, green and blue xy chromaticities
     * (6 values) and its xy white point (2 values), scaled so that RGB white gives Y = 1.
     */
    public static float[] rgbToXyz(float[] primaries, float[] white) {
        float[] p = new float[9];
        for (int i = 0; i < 3; i++) {
            float x = primaries[2 * i];
            float y = primaries[2 * i + 1];
            // Column i becomes primary i's XYZ with Y set to 1, from x/y and (1 - x - y)/y.
            p[3 * i] = x / y;
            p[3 * i + 1] = 1.0f;
            p[3 * i + 2] = (1.0f - x - y) / y;
        }
        float wx = white[0];
        float wy = white[1];
        float[] w = {wx / wy, 1.0f, (1.0f - wx - wy) / wy};
        float[] inv = inverse3x3(p);
        float[] s = new float[3];
        for (int r = 0; r < 3; r++) {
            // s solves P * s = W, so the scaled primaries add up to the white point's XYZ.
            s[r] = inv[r] * w[0] + inv[3 + r] * w[1] + inv[6 + r] * w[2];
        }
        for (int c = 0; c < 3; c++) {
            for (int r = 0; r < 3; r++) {
                // Scales column c as a whole, so each primary keeps its chromaticity and only its
                // luminance changes.
                p[3 * c + r] *= s[c];
            }
        }
        return p;
    }

    /** The inverse of a 3x3 matrix (the layout is kept: column-major in, column-major out). */
    public static float[] inverse3x3(float[] m) {
        float a = m[0], b = m[3], c = m[6];
        float d = m[1], e = m[4], f = m[7];
        float g = m[2], h = m[5], i = m[8];
        float ca = e * i - f * h;
        float cb = f * g - d * i;
        float cc = d * h - e * g;
        // Expansion along the first row; a zero determinant gives Infinity or NaN entries, not an
        // exception.
        float det = a * ca + b * cb + c * cc;
        float[] out = new float[9];
        // out is column-major: out[col * 3 + row]
        out[0] = ca / det;
        out[1] = cb / det;
        out[2] = cc / det;
        out[3] = (c * h - b * i) / det;
        out[4] = (a * i - c * g) / det;
        out[5] = (b * g - a * h) / det;
        out[6] = (b * f - c * e) / det;
        out[7] = (c * d - a * f) / det;
        out[8] = (a * e - b * d) / det;
        return out;
    }

    /**
     * Raises x to 1/k around the pivot c: c * (x / c)^(1/k). k = 1 is the identity, and c itself
     * is kept, so k above 1 lifts the values below the pivot. Negative input counts as 0.
     */
    public static float gammaCurve(float k, float x, float c) {
        if (x <= 0.0f) {
            return 0.0f;
        }
        // Example: k = 2, c = 1, x = 0.25 gives sqrt(0.25) = 0.5.
        return c * (float) Math.pow(x / c, 1.0f / k);
    }
}

/*
 * Maps one channel value through the piecewise sRGB curve, as a DoubleUnaryOperator.
 */
package app.hdr.controls;

import java.util.function.DoubleUnaryOperator;

/**
 * The sRGB transfer pair for the swatch colour space. Variant 0 decodes (encoded to linear, the
 * EOTF); variant 1 encodes (linear to encoded, the OETF).
 */
public final class TransferCurve implements DoubleUnaryOperator {
    public final int variant;

    public TransferCurve(int variant) {
        this.variant = variant;
    }

    @Override
    public double applyAsDouble(double x) {
        if (variant == 0) {
            // The two thresholds match, since 0.04045 / 12.92 ≈ 0.0031308. For example, 0.5
            // decodes to about 0.214, and the encode branch turns 0.214 back into 0.5.
            return x <= 0.04045 ? x / 12.92 : Math.pow((x + 0.055) / 1.055, 2.4);
        }
        return x <= 0.0031308 ? x * 12.92 : 1.055 * Math.pow(x, 1.0 / 2.4) - 0.055;
    }
}

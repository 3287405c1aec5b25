/*
 * Unpacks a positional array: 0 is the settings (may be null), 1 and 2 the range ends, 3 and 4 two
 * amounts that are each split into three parts, 5 is clamped to 0.7..1.5, and 6 and 7 are kept as
 * given. With settings, init passes every part through a VideoSettings converter and copies the
 * first two values of each result into the X/Y pairs. Without settings, the arrays stay null and
 * the pairs keep 1 and 0.
 */
package app.motion

import app.player.VideoSettings
import util.MathUtil

/**
 * One hue wheel of the grading LUT, built from
 * [settings, hue start, hue end, shadows, highlights, contrast, saturation, hue, luminosity].
 * The derived stage parameters follow BufferConfig.mixWheels, which fills the same fields for a
 * blend of two wheels.
 */
class MotionParams(val args: Array<out Any?>) {
    /**
     * args needs at least 8 entries. Entries 1, 2 and 5 to 7 must be Floats, and so must 3 and 4
     * when settings are given, or construction throws.
     */
    var node: VideoSettings? = args[0] as VideoSettings?
    var originX: Float = args[1] as Float
    var originY: Float = args[2] as Float
    var baseSize: Float = node?.photoDistance ?: 0.0f

    var jitterA: FloatArray? = null
    var jitterB: FloatArray? = null
    var shiftA: FloatArray? = null
    var shiftB: FloatArray? = null
    var shiftC: FloatArray? = null
    var scaleA: FloatArray? = null
    var rotA: FloatArray? = null
    var skewA: FloatArray? = null

    var jitterAX = 1f
    var jitterAY = 0f
    var jitterBX = 1f
    var jitterBY = 0f
    var jitterCX = 1f
    var jitterCY = 0f
    var shiftAX = 1f
    var shiftAY = 0f
    var shiftBX = 1f
    var shiftBY = 0f
    var shiftCX = 1f
    var shiftCY = 0f

    var zoom: Float = MathUtil.clamp(args[5] as Float, 0.7f, 1.5f)
    var alpha: Float = args[6] as Float
    var beta: Float = args[7] as Float

    var margin = 3.0f
    var topLeft: ClosedFloatingPointRange<Float> =
        (originX + baseSize - margin)..(originY - baseSize + margin)
    /**
     * left, right and bottom are copies taken once, so reassigning a range later does not change
     * them, unlike top.
     */
    var left: Float = topLeft.start
    var bottomRight: ClosedFloatingPointRange<Float> =
        (originY - baseSize - margin)..(originY + baseSize + margin)
    var right: Float = bottomRight.start
    var bottom: Float = bottomRight.endInclusive

    /** The end of the core hue range, so it always follows topLeft. */
    val top: Float get() = topLeft.endInclusive

    init {
        if (node != null) {
            jitterA = VideoSettings.toExposureParams(MathUtil.clamp(0.5f, -1.0f, 1.0f))
            jitterB = VideoSettings.toExposureParams(MathUtil.clamp(-0.6f, -1.0f, 1.0f))
            val shadows = args[3] as Float
            // For example, shadows 1.0 splits into 0.4, 0.4 and 0.2, and 0.6 splits into 0.4, 0.2
            // and 0. In both cases the parts sum back to the input.
            shiftA = VideoSettings.toExposureParams(MathUtil.clamp(shadows, -0.4f, 0.4f))
            shiftB = VideoSettings.toExposureParams(MathUtil.clamp(middlePart(shadows), -0.4f, 0.4f))
            shiftC = VideoSettings.toExposureParams(MathUtil.clamp(lastPart(shadows), -0.4f, 0.4f))
            val highlights = args[4] as Float
            // After scaling by 2.2, a part of 0.4 lands exactly on the ±0.88 clamp (0.4 × 2.2 =
            // 0.88). For example, highlights 1.0 gives 0.88, 0.88 and 0.44.
            scaleA = VideoSettings.toShadowParams(MathUtil.clamp(highlights * 2.2f, -0.88f, 0.88f))
            rotA = VideoSettings.toShadowParams(MathUtil.clamp(middlePart(highlights) * 2.2f, -0.88f, 0.88f))
            skewA = VideoSettings.toShadowParams(MathUtil.clamp(lastPart(highlights) * 2.2f, -0.88f, 0.88f))
            // Only entries 0 and 1 of each array are read, so the converters must return at least
            // two values.
            jitterAX = shiftA!![0]
            jitterAY = shiftA!![1]
            jitterBX = shiftB!![0]
            jitterBY = shiftB!![1]
            jitterCX = shiftC!![0]
            jitterCY = shiftC!![1]
            shiftAX = scaleA!![0]
            shiftAY = scaleA!![1]
            shiftBX = rotA!![0]
            shiftBY = rotA!![1]
            shiftCX = skewA!![0]
            shiftCY = skewA!![1]
        }
    }

    /**
     * when takes the first branch that matches. At shared ends such as 0.8, both branches give the
     * same value, so the split stays continuous.
     */
    private companion object {
        /** The second of three parts of up to ±0.4 each, as in BufferConfig.mixWheels. */
        fun middlePart(v: Float): Float = when (v) {
            in -1.2f..-0.8f -> -0.4f
            in -0.8f..-0.4f -> v + 0.4f
            in 0.4f..0.8f -> v - 0.4f
            in 0.8f..1.2f -> 0.4f
            else -> 0.0f
        }

        /** The third part. */
        fun lastPart(v: Float): Float = when (v) {
            in -1.2f..-0.8f -> v + 0.8f
            in 0.8f..1.2f -> v - 0.8f
            else -> 0.0f
        }
    }
}

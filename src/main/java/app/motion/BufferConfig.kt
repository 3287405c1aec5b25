/*
 * Builds a 33×33×33 RGBA float lookup cube in pixels. renderRegion walks the grid points and turns
 * each sRGB coordinate into CIE LCh with rgbToLch. It then picks hue-dependent parameters through
 * findWheel, which may blend two neighbouring wheels with mixWheels into the shared wheelMixed. It
 * reshapes lightness and chroma, searches down for a chroma that passes the gamut test, and
 * encodes the result along one of three paths chosen by hdrActive and the viewingConditions flags.
 * The conversion helpers write into and return the one rgbaBuffer, wrapTriplet returns the one
 * tripletScratch, and mixWheels reuses wheelParams and wheelMixed, so each result must be read
 * before the next helper call and calls on one instance must not overlap. viewingConditions and
 * the wheels are lateinit and must be assigned before renderRegion runs.
 */
package app.motion

import android.graphics.ColorSpace
import app.player.VideoSettings
import com.google.android.material.datepicker.g_2
import helpers.ColorMatrices
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import tone.ToneCurve
import util.MathUtil

/**
 * Pooled heavy-weight buffers and conversion state.
 */
class BufferConfig {
    /**
     * When true, renderRegion takes its first branch: a chroma remap, per-channel adjustChannel,
     * then a luminance tone curve. When false, the lowQuality and wideSpace flags of
     * viewingConditions choose between the other two branches.
     */
    var hdrActive = false

    /**
     * Supplies the kernelWeight values, the lowQuality, wideSpace, sdrMode and manualGamma flags,
     * gamma and saturation settings read by renderRegion and adjustChannel, and the node stored by
     * mixWheels; reading it before assignment throws UninitializedPropertyAccessException.
     */
    @Suppress("NewApi")
    lateinit var viewingConditions: VideoSettings

    lateinit var shadows: FloatArray
    lateinit var saturation: FloatArray
    lateinit var contrast: FloatArray
    lateinit var hue: FloatArray
    lateinit var highlights: FloatArray
    lateinit var luminosity: FloatArray

    /**
     * findWheel tests wheel1 to wheel6 in this order, first against their left..top core band and
     * then against their right..bottom transition band, where a wheel is blended with the next one
     * and wheel6 blends back into wheel1.
     */
    lateinit var wheel1: MotionParams
    lateinit var wheel2: MotionParams
    lateinit var wheel3: MotionParams
    lateinit var wheel4: MotionParams
    lateinit var wheel5: MotionParams
    lateinit var wheel6: MotionParams
    /**
     * Used instead of a hue wheel for grey grid points, where red, green and blue indices are
     * equal, in the hdrActive and wide-space branches; the other branch looks up a hue wheel even
     * for greys.
     */
    lateinit var wheelBw: MotionParams
    /**
     * Result object of mixWheels: every blend overwrites the same instance, so a wheel returned by
     * findWheel can change on the next lookup.
     */
    lateinit var wheelMixed: MotionParams

    /**
     * Grid index divided by this gives the normalised channel value, so index 0 maps to 0.0, 16 to
     * 0.5 and 32 to exactly 1.0.
     */
    val resolution: Float = 32f
    /**
     * Covers all 33 grid indices; passing it to renderRegion fills the whole cube, while a
     * narrower range fills only the sub-cube whose red, green and blue indices all fall inside it.
     */
    val indexRange = IntRange(0, 32)

    // 33 x 33 x 33 RGBA texels
    val pixels = FloatArray(143748)

    /**
     * Shared scratch: rgbToLch leaves it alone, but lchToSrgb, lchToLinearRgb and renderRegion
     * overwrite only indices 0 to 2, so index 3 keeps its initial 1 and is written out as the
     * alpha of every texel.
     */
    val rgbaBuffer = FloatArray(4) { 1f }
    /**
     * Written by rgbToLch as lightness (0 to 100 for in-range input), chroma, and hue in degrees.
     */
    val lchBuffer = FloatArray(3)

    /**
     * Scratch for mixWheels: slot 0 holds the settings, slots 1 and 2 are set to 0 and become the
     * blended wheel's origin, and slots from 3 up hold the blended args.
     */
    val wheelParams = arrayOfNulls<Any>(size = 11)

    /**
     * A copy of ILLUMINANT_D65, the D65 white as an xy chromaticity pair; ColorGrader moves it.
     */
    val whitePoint: FloatArray = ColorSpace.ILLUMINANT_D65.copyOf()

    /**
     * Rec. 2020 red, green and blue primaries as CIE xy pairs.
     */
    val rec2020Primaries: FloatArray =
        floatArrayOf(0.708f, 0.292f, 0.170f, 0.797f, 0.131f, 0.046f)

    /**
     * DCI-P3 red, green and blue primaries as CIE xy pairs.
     */
    val p3Primaries: FloatArray =
        floatArrayOf(0.680f, 0.320f, 0.265f, 0.690f, 0.150f, 0.060f)

    init {
        ColorMatrices.inverse3x3(ColorMatrices.rgbToXyz(rec2020Primaries, whitePoint))
    }

    /**
     * XYZ-to-P3 matrix built from p3Primaries and whitePoint when the object is constructed; since
     * it is computed once, a later change to whitePoint reaches lchToLinearRgb only if this var is
     * reassigned. lchToLinearRgb reads it as a column-major 3×3 array.
     */
    var xyzToP3Matrix: FloatArray =
        ColorMatrices.inverse3x3(ColorMatrices.rgbToXyz(p3Primaries, whitePoint))

    val rec2020Space: ColorSpace = ColorSpace.get(ColorSpace.Named.BT2020)
    val p3Space: ColorSpace = ColorSpace.get(ColorSpace.Named.DCI_P3)
    val srgbSpace: ColorSpace = ColorSpace.get(ColorSpace.Named.SRGB)
    val linearSrgbSpace: ColorSpace = ColorSpace.get(ColorSpace.Named.LINEAR_SRGB)

    /**
     * Target of the XYZ result in the wide-space branch of renderRegion, converted in place with
     * ColorSpace.fromXyz.
     */
    var workingSpace: ColorSpace = ColorSpace.get(ColorSpace.Named.BT2020)

    init {
        ColorSpace.get(ColorSpace.Named.DCI_P3)
    }

    /**
     * Target space of lchToSrgb; the name of that method notwithstanding, its output is in
     * whatever space this holds, sRGB by default.
     */
    var outputSpace: ColorSpace = ColorSpace.get(ColorSpace.Named.SRGB)

    init {
        ColorSpace.get(ColorSpace.Named.LINEAR_SRGB)
    }

    /**
     * renderRegion reads indices 1 and 2 of these two arrays as the control points (0.5, 0.5) and
     * (1.0, 0.9188661) of lagrangeInterpolate, whose third point is fixed at the origin.
     */
    val curveInput = floatArrayOf(0.0f, 0.5f, 1.0f)
    val curveOutput = floatArrayOf(0.062561095f, 0.5f, 0.9188661f)
    /**
     * The single triplet returned by every wrapTriplet call.
     */
    val tripletScratch = ColorTriplet()

    /** Fills the interleaved RGBA lookup cube for every index of [range], both ends included. */
    @Suppress("NewApi")
    fun renderRegion(range: IntRange) {
        // 1089 is 33×33 texels per blue slice and 4 floats per texel, so one blue step moves 4356
        // floats.
        val stride = 1089 * 4  // 33 * 33 texels * 4 channels
        // Blue is the outer loop and red the inner one, so writes advance through pixels in memory
        // order within each row.
        for (blue in range) {
            for (green in range) {
                for (red in range) {
                    // A row of 33 texels is 132 floats; for red 1, green 2, blue 3 the index is
                    // 3·4356 + 2·132 + 1·4 = 13336.
                    val bufferIndex = blue * stride + (green * 132 + red * 4)
                    val targetRed = red.toFloat() / resolution
                    val targetGreen = green.toFloat() / resolution
                    val targetBlue = blue.toFloat() / resolution
                    // Exact float equality holds only on the grid diagonal, because equal indices
                    // give identical quotients.
                    val isGrey = targetRed == targetGreen && targetGreen == targetBlue
                    if (hdrActive) {
                        rgbToLch(targetRed, targetGreen, targetBlue)
                        val pixelLightness = lchBuffer[0]
                        var pixelChroma = lchBuffer[1]
                        val pixelHue = lchBuffer[2]
                        // Grey points skip the hue lookup, since rgbToLch gives them a hue of 360
                        // that says nothing about their colour.
                        val adjustedWheel = if (isGrey) wheelBw else findWheel(pixelHue)
                        // Probe at chroma 134; for grey points this value is discarded, because
                        // the encode at the end of the branch uses chroma 0.
                        var encodedColor = wrapTriplet(lchToSrgb(pixelLightness, 134.0f, pixelHue))
                        var chroma: Float
                        if (!isGrey) {
                            // coarse search for the largest chroma that fits the gamut
                            chroma = 134.0f
                            // Steps chroma down by 5 until the encoded colour passes isInGamut;
                            // the probes run 134, 129, … 9, 4, and if 4 still fails, chroma
                            // becomes 0 without a further probe.
                            while (!encodedColor.isInGamut()) {
                                if (!(chroma > 5.0f)) {
                                    chroma = 0.0f
                                    break
                                }
                                chroma -= 5.0f
                                encodedColor = wrapTriplet(lchToSrgb(pixelLightness, chroma, pixelHue))
                            }
                            // One step above the chroma that fitted, used as the ceiling of the
                            // remap; a fit at 54 gives 59, and a search that fell to 0 gives 5.
                            val maxChroma = chroma + 5.0f
                            // alpha and beta are clamped and written back into the wheel object,
                            // so the stored values stay clamped for later pixels that use the same
                            // wheel.
                            adjustedWheel.alpha = MathUtil.clamp(adjustedWheel.alpha, 0.1f, 2.0f)
                            val beta = MathUtil.clamp(adjustedWheel.beta, -1.0f, 1.0f)
                            adjustedWheel.beta = beta
                            // Positive beta expands chroma: the fraction chroma/maxChroma is
                            // raised to 1/(beta+1), so beta 1, chroma 25 and maxChroma 100 give
                            // 0.25^0.5·100 = 50.
                            if (beta > 0.0f) {
                                val chromaCandidate = if (pixelChroma < maxChroma) {
                                    ((pixelChroma - 0.0f) / (maxChroma - 0.0f)).pow(1.0f / ((beta + 1) * 1.0f)) *
                                            (maxChroma - 0.0f) + 0.0f
                                } else {
                                    maxChroma
                                }
                                val hueWeight = MathUtil.clamp(
                                    pixelHue.pow(2.0f) * 6.03865e-05f - 0.00688406f * pixelHue + 0.73913f,
                                    0.0f, 1.0f
                                )
                                // The weight passed to lerp is (lightness factor · hueWeight)².
                                // The lightness factor is the clamped quadratic: 0 at L 0 and at L
                                // 100, and clamped to 1 around L 50.
                                pixelChroma = MathUtil.lerp(
                                    chromaCandidate, pixelChroma,
                                    (MathUtil.clamp(
                                        0.191898f * pixelLightness + pixelLightness.pow(2.0f) * -0.00191898f - 2.17f,
                                        0.0f, 1.0f
                                    ) * hueWeight).pow(2.0f)
                                )
                            }
                            // The second term is multiplied by 0, so this reduces to
                            // pixelChroma·alpha clamped to 0..maxChroma; chroma 40 with alpha 1.5
                            // and maxChroma 59 gives 60, clamped to 59.
                            val scaledChroma = MathUtil.clamp(
                                (pixelChroma - 0.0f) / (maxChroma - 0.0f) * (adjustedWheel.alpha * maxChroma) +
                                        (pixelChroma - maxChroma) / (0.0f - maxChroma) * 0.0f,
                                0.0f, maxChroma
                            )
                            // Knee curve through (0,0), (kneeStart, kneeEnd) and (alpha·maxChroma,
                            // alpha·maxChroma). With maxChroma 100, alpha 1 and beta 0 the points
                            // are (20,20) and (100,100), so the remap is the identity; beta 0.5
                            // lifts the middle point to (20,30).
                            val kneeStart = 0.2f * maxChroma
                            val kneeEnd = (adjustedWheel.beta + 1.0f) * kneeStart
                            val remainingChroma = adjustedWheel.alpha * maxChroma
                            chroma = MathUtil.clamp(
                                lagrangeInterpolate(scaledChroma, kneeStart, kneeEnd, remainingChroma, remainingChroma),
                                0.0f, maxChroma
                            )
                            encodedColor = wrapTriplet(lchToSrgb(pixelLightness, chroma, pixelHue))
                            // Fine search in 0.5 steps, stopping at the first in-gamut colour or
                            // once chroma is 0.5 or less.
                            while (!encodedColor.isInGamut() && chroma > 0.5f) {
                                chroma -= 0.5f
                                encodedColor = wrapTriplet(lchToSrgb(pixelLightness, chroma, pixelHue))
                            }
                        } else {
                            chroma = 0.0f
                        }
                        // Encoded again from the final chroma so that grey points, which never
                        // probed at chroma 0, get their colour from the same call as the others.
                        encodedColor = wrapTriplet(lchToSrgb(pixelLightness, chroma, pixelHue))
                        // wrapTriplet copied the values out of rgbaBuffer, so overwriting
                        // rgbaBuffer[0] here does not change encodedColor.second or
                        // encodedColor.third.
                        rgbaBuffer[0] = adjustChannel(encodedColor.first, adjustedWheel)
                        rgbaBuffer[1] = adjustChannel(encodedColor.second, adjustedWheel)
                        rgbaBuffer[2] = adjustChannel(encodedColor.third, adjustedWheel)
                        // Each adjusted channel is raised to kernelWeightD and then decoded with
                        // the sRGB transfer curve to linear light.
                        val gammaR = rgbaBuffer[0].pow(viewingConditions.kernelWeightD)
                        val gammaG = rgbaBuffer[1].pow(viewingConditions.kernelWeightD)
                        val gammaB = rgbaBuffer[2].pow(viewingConditions.kernelWeightD)
                        val linearR = if (gammaR > 0.04045f) ((0.055f + gammaR) / 1.055f).pow(2.4f) else gammaR / 12.92f
                        val linearG = if (gammaG > 0.04045f) ((0.055f + gammaG) / 1.055f).pow(2.4f) else gammaG / 12.92f
                        val linearB = if (gammaB > 0.04045f) ((0.055f + gammaB) / 1.055f).pow(2.4f) else gammaB / 12.92f
                        // Luminance is a weighted sum of the linear channels.
                        val luminance = linearB * 0.072f + (linearG * 0.715f + 0.213f * linearR)
                        // luminance tone curve, saturation kept by scaling each channel
                        val activeSettings = viewingConditions
                        val tonemapC = activeSettings.kernelWeightC
                        val tonemapA = activeSettings.kernelWeightA
                        // slope and offset make the curve L^0.8 / (L^0.16·slope + offset) pass
                        // through (1, kernelWeightA) and (0.214, kernelWeightC); substituting L =
                        // 1 leaves a denominator of 1/kernelWeightA.
                        val numerator = 0.214f.pow(0.8f) * tonemapA - tonemapC
                        val slope = numerator / ((0.214f.pow(0.16000001f) - 1.0f) * tonemapC * tonemapA)
                        val offset = (0.214f.pow(0.16000001f) * tonemapC - 0.214f.pow(0.8f) * tonemapA) /
                                ((0.214f.pow(0.16000001f) - 1.0f) * tonemapC * tonemapA)
                        val tonemapped = luminance.pow(0.8f) / (luminance.pow(0.16000001f) * slope + offset)
                        // Each channel's ratio to luminance is pulled 43% toward 1 before scaling
                        // by the tone-mapped luminance; a ratio of 2 becomes 1.57.
                        rgbaBuffer[0] = ((gammaR / luminance - 1.0f) * 0.57f + 1.0f) * tonemapped
                        rgbaBuffer[1] = ((gammaG / luminance - 1.0f) * 0.57f + 1.0f) * tonemapped
                        rgbaBuffer[2] = ((gammaB / luminance - 1.0f) * 0.57f + 1.0f) * tonemapped
                    } else {
                        // This lightness-curve branch runs unless lowQuality and wideSpace are
                        // both set; that combination takes the wide-space branch below.
                        if (!viewingConditions.lowQuality || !viewingConditions.wideSpace) {
                            rgbToLch(targetRed, targetGreen, targetBlue)
                            // Lightness is normalised to 0..1 here, so the wheel curves act on the
                            // same range as in adjustChannel.
                            val pixelLightness = lchBuffer[0] / 100.0f
                            val pixelChroma = lchBuffer[1]
                            val pixelHue = lchBuffer[2]
                            val wheel = findWheel(pixelHue)
                            // Three stages each raise the value to a jitter exponent and mix the
                            // result with the input by exp(jitterY·value), a weight equal to 1 at
                            // value 0.
                            val curveA = pixelLightness.pow(wheel.jitterAX)
                            val curveB = MathUtil.lerp(curveA, pixelLightness, exp(wheel.jitterAY * curveA))
                                .pow(wheel.jitterBX)
                            val curveC = MathUtil.clamp(
                                MathUtil.lerp(curveB, pixelLightness, exp(wheel.jitterBY * curveB))
                                    .pow(wheel.jitterCX),
                                0.0f, 1.0f
                            )
                            // Three stages follow with the shift exponents, mixed by
                            // exp(shiftY·(value − 1)), a weight equal to 1 at value 1.
                            val stageA = MathUtil.lerp(curveC, pixelLightness, exp(wheel.jitterCY * curveC))
                            val powA = stageA.pow(wheel.shiftAX)
                            val stageB = MathUtil.lerp(powA, stageA, exp(wheel.shiftAY * stageA - wheel.shiftAY))
                            val powB = stageB.pow(wheel.shiftBX)
                            val stageC = MathUtil.lerp(powB, stageB, exp(wheel.shiftBY * stageB - wheel.shiftBY))
                            val powC = stageC.pow(wheel.shiftCX)
                            // The ·100/100 cancels out; easeInOutPow applies the wheel's zoom, and
                            // the clamped result is scaled back to the 0..100 lightness scale.
                            val lightness = MathUtil.clamp(
                                easeInOutPow(
                                    MathUtil.clamp(
                                        MathUtil.lerp(powC, stageC, exp(wheel.shiftCY * stageC - wheel.shiftCY)),
                                        0.0f, 1.0f
                                    ) * 100.0f / 100.0f,
                                    wheel.zoom
                                ),
                                0.0f, 1.0f
                            ) * 100.0f
                            // Same coarse search as in the other branches, but starting at 132 and
                            // using the reshaped lightness.
                            var maxChroma = 132.0f
                            var encodedColor = wrapTriplet(lchToSrgb(lightness, 132.0f, pixelHue))
                            while (!encodedColor.isInGamut()) {
                                if (!(maxChroma > 5.0f)) {
                                    maxChroma = 0.0f
                                    break
                                }
                                maxChroma -= 5.0f
                                encodedColor = wrapTriplet(lchToSrgb(lightness, maxChroma, pixelHue))
                            }
                            // Chroma at or above the in-gamut limit is cut to that limit directly,
                            // with no remap and no fine search.
                            if (pixelChroma >= maxChroma) {
                                encodedColor = wrapTriplet(lchToSrgb(lightness, maxChroma, pixelHue))
                            } else {
                                // Remap ceiling: one coarse step above the chroma that fitted.
                                var chromaLimit = 5.0f + maxChroma
                                wheel.alpha = MathUtil.clamp(wheel.alpha, 0.1f, 2.0f)
                                val beta = MathUtil.clamp(wheel.beta, -1.0f, 1.0f)
                                wheel.beta = beta
                                val chromaCandidate: Float
                                if (beta > 0.0f) {
                                    val expanded = if (pixelChroma < chromaLimit) {
                                        ((pixelChroma - 0.0f) / (chromaLimit - 0.0f)).pow(1.0f / ((beta + 1) * 1.0f)) *
                                                (chromaLimit - 0.0f) + 0.0f
                                    } else {
                                        chromaLimit
                                    }
                                    val hueWeight = MathUtil.clamp(
                                        pixelHue.pow(2.0f) * 6.03865e-05f - 0.00688406f * pixelHue + 0.73913f,
                                        0.0f, 1.0f
                                    )
                                    chromaCandidate = MathUtil.lerp(
                                        expanded, pixelChroma,
                                        (MathUtil.clamp(
                                            0.191898f * lightness + lightness.pow(2.0f) * -0.00191898f - 2.17f,
                                            0.0f, 1.0f
                                        ) * hueWeight).pow(2.0f)
                                    )
                                } else {
                                    // Both clamp bounds are 1, so weight is 1 and the exponent
                                    // below is 1/(1 − beta), which runs from 0.5 at beta −1 to 1
                                    // at beta 0.
                                    val weight = MathUtil.clamp(lagrangeInterpolate(lightness, 0.1f, 1.0f, 0.3f, 4.0f), 1.0f, 1.0f)
                                    chromaCandidate = if (pixelChroma < chromaLimit) {
                                        g_2.b(
                                            1.0f,
                                            (1.0f - (pixelChroma - 0.0f) / (chromaLimit - 0.0f))
                                                .pow(1f / (2.0f - (wheel.beta + 1f) / weight)),
                                            chromaLimit - 0.0f, 0.0f
                                        )
                                    } else {
                                        chromaLimit
                                    }
                                }
                                val alpha = wheel.alpha
                                // alpha above 1 raises the fraction candidate/limit to 1/alpha;
                                // alpha 2, candidate 25 and limit 100 give 0.25^0.5·100 = 50.
                                if (alpha > 1.0f) {
                                    if (chromaCandidate < chromaLimit) {
                                        chromaLimit = ((chromaCandidate - 0.0f) / (chromaLimit - 0.0f)).pow(1.0f / alpha) *
                                                (chromaLimit - 0.0f) + 0.0f
                                    }
                                } else if (chromaCandidate < chromaLimit) {
                                    chromaLimit = g_2.b(
                                        1.0f,
                                        (1.0f - (chromaCandidate - 0.0f) / (chromaLimit - 0.0f)).pow(1 / (2.0f - alpha)),
                                        chromaLimit - 0.0f, 0.0f
                                    )
                                }
                                // Fine 0.5-step search, as in the hdrActive branch.
                                encodedColor = wrapTriplet(lchToSrgb(lightness, chromaLimit, pixelHue))
                                while (!encodedColor.isInGamut() && chromaLimit > 0.5f) {
                                    chromaLimit -= 0.5f
                                    encodedColor = wrapTriplet(lchToSrgb(lightness, chromaLimit, pixelHue))
                                }
                            }
                            val channelR = MathUtil.clamp(encodedColor.first, 0.0f, 1.0f)
                            val channelG = MathUtil.clamp(encodedColor.second, 0.0f, 1.0f)
                            val channelB = MathUtil.clamp(encodedColor.third, 0.0f, 1.0f)
                            val activeSettings = viewingConditions
                            // Each channel is raised to 1/kernelWeightB, scaled by kernelWeightA,
                            // clamped, then raised to 2.2; with both weights at 1 a channel c
                            // becomes c^2.2.
                            rgbaBuffer[0] = MathUtil.clamp(
                                channelR.pow(1.0f / activeSettings.kernelWeightB) * activeSettings.kernelWeightA, 0.0f, 1.0f
                            ).pow(2.2f)
                            rgbaBuffer[1] = MathUtil.clamp(
                                channelG.pow(1.0f / activeSettings.kernelWeightB) * activeSettings.kernelWeightA, 0.0f, 1.0f
                            ).pow(2.2f)
                            rgbaBuffer[2] = MathUtil.clamp(
                                channelB.pow(1.0f / activeSettings.kernelWeightB) * activeSettings.kernelWeightA, 0.0f, 1.0f
                            ).pow(2.2f)
                        } else {
                            rgbToLch(targetRed, targetGreen, targetBlue)
                            val pixelLightness = lchBuffer[0]
                            var pixelChroma = lchBuffer[1]
                            val pixelHue = lchBuffer[2]
                            val adjustedWheel = if (isGrey) wheelBw else findWheel(pixelHue)
                            // This is the same gamut search as the hdrActive path, but the probes
                            // go through lchToLinearRgb.
                            var chroma = 134.0f
                            var encodedColor = wrapTriplet(lchToLinearRgb(pixelLightness, 134.0f, pixelHue))
                            if (!isGrey) {
                                while (!encodedColor.isInGamut()) {
                                    if (!(chroma > 5.0f)) {
                                        chroma = 0.0f
                                        break
                                    }
                                    chroma -= 5.0f
                                    encodedColor = wrapTriplet(lchToLinearRgb(pixelLightness, chroma, pixelHue))
                                }
                                val maxChroma = 5.0f + chroma
                                adjustedWheel.alpha = MathUtil.clamp(adjustedWheel.alpha, 0.1f, 2.0f)
                                val beta = MathUtil.clamp(adjustedWheel.beta, -1.0f, 1.0f)
                                adjustedWheel.beta = beta
                                if (beta > 0.0f) {
                                    val chromaCandidate = if (pixelChroma < maxChroma) {
                                        ((pixelChroma - 0.0f) / (maxChroma - 0.0f)).pow(1.0f / ((beta + 1) * 1.0f)) *
                                                (maxChroma - 0.0f) + 0.0f
                                    } else {
                                        maxChroma
                                    }
                                    val hueWeight = MathUtil.clamp(
                                        pixelHue.pow(2.0f) * 6.03865e-05f - 0.00688406f * pixelHue + 0.73913f,
                                        0.0f, 1.0f
                                    )
                                    pixelChroma = MathUtil.lerp(
                                        chromaCandidate, pixelChroma,
                                        (MathUtil.clamp(
                                            0.191898f * pixelLightness + pixelLightness.pow(2.0f) * -0.00191898f - 2.17f,
                                            0.0f, 1.0f
                                        ) * hueWeight).pow(2.0f)
                                    )
                                }
                                val scaledChroma = MathUtil.clamp(
                                    (pixelChroma - 0.0f) / (maxChroma - 0.0f) * (adjustedWheel.alpha * maxChroma) +
                                            (pixelChroma - maxChroma) / (0.0f - maxChroma) * 0.0f,
                                    0.0f, maxChroma
                                )
                                val kneeStart = 0.2f * maxChroma
                                val kneeEnd = (adjustedWheel.beta + 1.0f) * kneeStart
                                val remainingChroma = adjustedWheel.alpha * maxChroma
                                chroma = MathUtil.clamp(
                                    lagrangeInterpolate(scaledChroma, kneeStart, kneeEnd, remainingChroma, remainingChroma),
                                    0.0f, maxChroma
                                )
                                encodedColor = wrapTriplet(lchToLinearRgb(pixelLightness, chroma, pixelHue))
                                while (!encodedColor.isInGamut() && chroma > 0.5f) {
                                    chroma -= 0.5f
                                    encodedColor = wrapTriplet(lchToLinearRgb(pixelLightness, chroma, pixelHue))
                                }
                            } else {
                                chroma = 0.0f
                            }
                            // LCh -> Lab -> XYZ (D65)
                            val hueRadians = Math.toRadians(pixelHue.toDouble())
                            val aAxis = cos(hueRadians).toFloat() * chroma
                            val bAxis = sin(hueRadians).toFloat() * chroma
                            val fy = (pixelLightness + 16.0f) / 116.0f
                            val fx = aAxis / 500.0f + fy
                            val fz = fy - bAxis / 200.0f
                            val yRel = if (fy.pow(3.0f) > 0.008856f) fy.pow(3.0f) else (fy - 0.13793103f) / 7.787f
                            val xRel = if (fx.pow(3.0f) > 0.008856f) fx.pow(3.0f) else (fx - 0.13793103f) / 7.787f
                            val zRel = if (fz.pow(3.0f) > 0.008856f) fz.pow(3.0f) else (fz - 0.13793103f) / 7.787f
                            val yValue = yRel * 100.0f / 100.0f
                            val zValue = zRel * 108.883f / 100.0f
                            rgbaBuffer[0] = xRel * 95.047f / 100.0f
                            rgbaBuffer[1] = yValue
                            rgbaBuffer[2] = zValue
                            // fromXyz converts rgbaBuffer in place into workingSpace.
                            workingSpace.fromXyz(rgbaBuffer)
                            // The copy into tripletScratch keeps these values intact while
                            // rgbaBuffer is overwritten below.
                            val resultTriplet = wrapTriplet(rgbaBuffer)
                            val linearR = adjustChannel(resultTriplet.first, adjustedWheel)
                            val linearG = adjustChannel(resultTriplet.second, adjustedWheel)
                            val linearB = adjustChannel(resultTriplet.third, adjustedWheel)
                            val brightnessSettings = viewingConditions
                            // gammaCurve with 0.9, then toLinear, then the quadratic through
                            // (0,0), (0.5,0.5) and (1.0, 0.9188661), clamped to 0..1.
                            if (!brightnessSettings.sdrMode) {
                                val encodeA = toLinear(ColorMatrices.gammaCurve(brightnessSettings.kernelWeightB, linearR, 0.9f))
                                val convertA = MathUtil.clamp(
                                    lagrangeInterpolate(encodeA, curveInput[1], curveOutput[1], curveInput[2], curveOutput[2]),
                                    0.0f, 1.0f
                                )
                                val encodeB = toLinear(ColorMatrices.gammaCurve(viewingConditions.kernelWeightB, linearG, 0.9f))
                                val convertB = MathUtil.clamp(
                                    lagrangeInterpolate(encodeB, curveInput[1], curveOutput[1], curveInput[2], curveOutput[2]),
                                    0.0f, 1.0f
                                )
                                val encodeC = toLinear(ColorMatrices.gammaCurve(viewingConditions.kernelWeightB, linearB, 0.9f))
                                val convertC = MathUtil.clamp(
                                    lagrangeInterpolate(encodeC, curveInput[1], curveOutput[1], curveInput[2], curveOutput[2]),
                                    0.0f, 1.0f
                                )
                                rgbaBuffer[0] = convertA
                                rgbaBuffer[1] = convertB
                                rgbaBuffer[2] = convertC
                            } else {
                                // gammaCurve with 0.2, scaled by kernelWeightA/10, shaped by
                                // ToneCurve.shape, clamped, then PQ-encoded with toPq.
                                val encodeA = toLinear(ColorMatrices.gammaCurve(brightnessSettings.kernelWeightB, linearR, 0.2f))
                                val encodeB = toLinear(ColorMatrices.gammaCurve(viewingConditions.kernelWeightB, linearG, 0.2f))
                                val encodeC = toLinear(ColorMatrices.gammaCurve(viewingConditions.kernelWeightB, linearB, 0.2f))
                                val fA = viewingConditions.kernelWeightA / 10.0f
                                val s2a = MathUtil.clamp(ToneCurve.shape(encodeA * fA), 0.0f, 1.0f)
                                val s2b = MathUtil.clamp(ToneCurve.shape(encodeB * fA), 0.0f, 1.0f)
                                val s2c = MathUtil.clamp(ToneCurve.shape(fA * encodeC), 0.0f, 1.0f)
                                rgbaBuffer[0] = MathUtil.clamp(toPq(s2a), 0.0f, 1.0f)
                                rgbaBuffer[1] = MathUtil.clamp(toPq(s2b), 0.0f, 1.0f)
                                rgbaBuffer[2] = MathUtil.clamp(toPq(s2c), 0.0f, 1.0f)
                            }
                        }
                    }
                    // Every branch leaves the texel's channels in rgbaBuffer, so this is the
                    // single place pixels is written.
                    pixels[bufferIndex] = rgbaBuffer[0]
                    pixels[bufferIndex + 1] = rgbaBuffer[1]
                    pixels[bufferIndex + 2] = rgbaBuffer[2]
                    pixels[bufferIndex + 3] = rgbaBuffer[3]
                }
            }
        }
    }

    /** sRGB to LCh, written to [lchBuffer]. */
    fun rgbToLch(r: Float, g: Float, b: Float) {
        // sRGB decode to linear light, scaled to 0..100 for the XYZ step.
        val red8 = if (r > 0.04045f) ((r + 0.055f) / 1.055f).pow(2.4f) else r / 12.92f
        val green8 = if (g > 0.04045f) ((g + 0.055f) / 1.055f).pow(2.4f) else g / 12.92f
        val blue8 = if (b > 0.04045f) ((b + 0.055f) / 1.055f).pow(2.4f) else b / 12.92f
        val red = red8 * 100.0f
        val green = green8 * 100.0f
        val blue = blue8 * 100.0f

        // Linear sRGB to XYZ, each axis divided by the D65 white so that sRGB white gives 1, 1, 1.
        val xRel = (0.1805f * blue + (0.3576f * green + 0.4124f * red)) / 95.047f
        val yRel = (0.0722f * blue + (0.7152f * green + 0.2126f * red)) / 100.0f
        val zRel = (blue * 0.9505f + (green * 0.1192f + red * 0.0193f)) / 108.883f
        // Lab transfer: cube root above 0.008856, otherwise the linear segment 7.787·t + 16/116.
        val fx = if (xRel > 0.008856f) xRel.pow(0.3333333f) else xRel * 7.787f + 0.13793103f
        val fy = if (yRel > 0.008856f) yRel.pow(0.3333333f) else yRel * 7.787f + 0.13793103f
        val fz = if (zRel > 0.008856f) zRel.pow(0.3333333f) else zRel * 7.787f + 0.13793103f

        val lightness = 116.0f * fy - 16.0f
        // pixelChroma holds the b axis and chromaPower3 the a axis; the true chroma is computed
        // below.
        val pixelChroma = (fy - fz) * 200.0f
        val chromaPower3 = (fx - fy) * 500.0f
        // atan2 returns radians in −π..π; positive angles map directly to degrees and the rest to
        // 360 minus their size.
        val angle = atan2(pixelChroma, chromaPower3)
        val chroma = sqrt(chromaPower3.pow(2.0f) + pixelChroma.pow(2.0f))
        // An angle of exactly 0, including greys where a and b are 0, gives 360 rather than 0;
        // −π/2 gives 270.
        val hue = if (angle > 0.0f) angle / Math.PI.toFloat() * 180.0f
        else 360.0f - abs(angle) / Math.PI.toFloat() * 180.0f
        lchBuffer[0] = lightness
        lchBuffer[1] = chroma
        lchBuffer[2] = hue
    }

    /**
     * Applies the same three jitter and three shift stages as the lightness path of renderRegion,
     * but to one channel value, with optional manual gamma first and a black-level remap last. In
     * the shift stages the power term is averaged 2:1 with MathUtil.powCurve before mixing. The
     * result is clamped to 0..1.
     */
    fun adjustChannel(color: Float, wheel: MotionParams): Float {
        var inputVal: Float
        var eased: Float
        var brightnessBase: Float
        var brightnessGain: Float
        val brightnessSize: Float
        val settings = viewingConditions
        inputVal = color
        // This step applies only when manualGamma is on and gammaExponent differs from 1. The value
        // is pulled toward 0.5 by stretch, scaled by gainScale and raised to gammaExponent.
        if (settings.manualGamma && settings.gammaExponent != 1.0f) {
            // stretch 0 leaves the value unchanged, and stretch 1 gives 0.5 for every input.
            val flip = MathUtil.lerp(inputVal, 0.5f, settings.stretch)
            inputVal = (flip * settings.gainScale).pow(settings.gammaExponent)
        }

        // Each jitter stage clamps the powered value before it sets the weight exp(jitterY·eased).
        eased = inputVal.pow(wheel.jitterAX)
        eased = MathUtil.clamp(eased, 0.0f, 1.0f)
        brightnessBase = exp(wheel.jitterAY * eased)
        brightnessGain = MathUtil.lerp(eased, inputVal, brightnessBase)

        eased = brightnessGain.pow(wheel.jitterBX)
        eased = MathUtil.clamp(eased, 0.0f, 1.0f)
        brightnessBase = exp(wheel.jitterBY * eased)
        brightnessGain = MathUtil.lerp(eased, brightnessGain, brightnessBase)

        eased = brightnessGain.pow(wheel.jitterCX)
        eased = MathUtil.clamp(eased, 0.0f, 1.0f)
        brightnessBase = exp(wheel.jitterCY * eased)
        brightnessGain = MathUtil.lerp(eased, brightnessGain, brightnessBase)

        // The shift weight exp(shiftY·(gain − 1)) equals 1 at gain 1.
        eased = (brightnessGain.pow(wheel.shiftAX) * 2.0f + MathUtil.powCurve(brightnessGain, wheel.shiftAX)) / 3.0f
        brightnessBase = exp(wheel.shiftAY * brightnessGain - wheel.shiftAY)
        brightnessGain = MathUtil.clamp(MathUtil.lerp(eased, brightnessGain, brightnessBase), 0.0f, 1.0f)

        eased = (brightnessGain.pow(wheel.shiftBX) * 2.0f + MathUtil.powCurve(brightnessGain, wheel.shiftBX)) / 3.0f
        brightnessBase = exp(wheel.shiftBY * brightnessGain - wheel.shiftBY)
        brightnessGain = MathUtil.clamp(MathUtil.lerp(eased, brightnessGain, brightnessBase), 0.0f, 1.0f)

        eased = (brightnessGain.pow(wheel.shiftCX) * 2.0f + MathUtil.powCurve(brightnessGain, wheel.shiftCX)) / 3.0f
        brightnessBase = exp(wheel.shiftCY * brightnessGain - wheel.shiftCY)
        brightnessGain = MathUtil.clamp(
            easeInOutPow(
                MathUtil.clamp(MathUtil.lerp(eased, brightnessGain, brightnessBase), 0.0f, 1.0f),
                wheel.zoom
            ),
            0.0f, 1.0f
        )

        // The second term is multiplied by 0, so the result is (g − s)/(1 − s). Saturation 1 gives
        // s = −0.1, so 0 maps to about 0.091 and 1 stays 1, raising black.
        brightnessSize = -viewingConditions.saturation * 0.1f

        return MathUtil.clamp(
            (brightnessGain - brightnessSize) / (1.0f - brightnessSize) * 1.0f +
                    (brightnessGain - 1.0f) / (brightnessSize - 1.0f) * 0.0f,
            0.0f, 1.0f
        )
    }

    /** Mixes two motion wheels. */
    @Suppress("NewApi")
    fun mixWheels(firstWheel: MotionParams, secondWheel: MotionParams, mixAmount: Float): MotionParams {
        // Slot 0 of wheelParams keeps the settings object, and slots 1 and 2 give the mixed wheel
        // a zero origin.
        val settings = viewingConditions
        wheelParams[0] = settings
        wheelParams[1] = 0.0f
        wheelParams[2] = 0.0f

        // Only slots present in both args arrays and in wheelParams are blended; entries from
        // index 3 must be Float or the cast throws ClassCastException.
        var endIdx = wheelParams.size
        val secondArgs = secondWheel.args
        if (endIdx > secondArgs.size) endIdx = secondArgs.size
        val firstArgs = firstWheel.args
        if (endIdx > firstArgs.size) endIdx = firstArgs.size

        for (idx in 3 until endIdx) {
            val firstVal = firstArgs[idx] as Float
            val secondVal = secondArgs[idx] as Float
            wheelParams[idx] = MathUtil.lerp(firstVal, secondVal, mixAmount)
        }
        // baseSize comes from the settings' photoDistance.
        wheelMixed.node = wheelParams[0] as VideoSettings?
        wheelMixed.originX = wheelParams[1] as Float
        wheelMixed.originY = wheelParams[2] as Float
        wheelMixed.baseSize = wheelMixed.node?.photoDistance ?: 0.0f
        wheelMixed.jitterA = if (wheelMixed.node != null) {
            VideoSettings.toExposureParams(MathUtil.clamp(0.5f, -1.0f, 1.0f))
        } else null
        wheelMixed.jitterB = if (wheelMixed.node != null) {
            VideoSettings.toExposureParams(MathUtil.clamp(-0.6f, -1.0f, 1.0f))
        } else null
        // Blended parameter 3 is split into ±0.4 chunks: shiftA takes up to 0.4, shiftB the part
        // between 0.4 and 0.8, and shiftC the part between 0.8 and 1.2. For 1.0 that gives 0.4,
        // 0.4 and 0.2; beyond ±1.2 only shiftA is non-zero.
        wheelMixed.shiftA = if (wheelMixed.node != null) {
            VideoSettings.toExposureParams(MathUtil.clamp(wheelParams[3] as Float, -0.4f, 0.4f))
        } else null

        wheelMixed.shiftB = if (wheelMixed.node != null) {
            val exposureCmd = wheelParams[3] as Float
            // At the shared bounds ±0.4 and ±0.8 the first matching range wins, and both sides
            // give the same value there.
            val brightnessY = when (exposureCmd) {
                in -1.2f..-0.8f -> -0.4f
                in -0.8f..-0.4f -> (wheelParams[3] as Float) + 0.4f
                in 0.4f..0.8f -> (wheelParams[3] as Float) - 0.4f
                in 0.8f..1.2f -> 0.4f
                else -> 0.0f
            }
            VideoSettings.toExposureParams(MathUtil.clamp(brightnessY, -0.4f, 0.4f))
        } else null

        wheelMixed.shiftC = if (wheelMixed.node != null) {
            val exposureCmd = wheelParams[3] as Float
            val shiftC = when (exposureCmd) {
                in -1.2f..-0.8f -> (wheelParams[3] as Float) + 0.8f
                in 0.8f..1.2f -> (wheelParams[3] as Float) - 0.8f
                else -> 0.0f
            }
            VideoSettings.toExposureParams(MathUtil.clamp(shiftC, -0.4f, 0.4f))
        } else null

        // Parameter 4 is split the same way, but each chunk is scaled by 2.2 and clamped to ±0.88.
        // For 0.5, scaleA is 1.1 clamped to 0.88, rotA is 0.22 and skewA is 0.
        wheelMixed.scaleA = if (wheelMixed.node != null) {
            VideoSettings.toShadowParams(MathUtil.clamp((wheelParams[4] as Float) * 2.2f, -0.88f, 0.88f))
        } else null

        wheelMixed.rotA = if (wheelMixed.node != null) {
            val shadowRotA = wheelParams[4] as Float
            val shadowRotB = when (shadowRotA) {
                in -1.2f..-0.8f -> -0.4f
                in -0.8f..-0.4f -> (wheelParams[4] as Float) + 0.4f
                in 0.4f..0.8f -> (wheelParams[4] as Float) - 0.4f
                in 0.8f..1.2f -> 0.4f
                else -> 0.0f
            }
            VideoSettings.toShadowParams(MathUtil.clamp(shadowRotB * 2.2f, -0.88f, 0.88f))
        } else null

        wheelMixed.skewA = if (wheelMixed.node != null) {
            val gentle = wheelParams[4] as Float
            val offsetC = when (gentle) {
                in -1.2f..-0.8f -> (wheelParams[4] as Float) + 0.8f
                in 0.8f..1.2f -> (wheelParams[4] as Float) - 0.8f
                else -> 0.0f
            }
            VideoSettings.toShadowParams(MathUtil.clamp(offsetC * 2.2f, -0.88f, 0.88f))
        } else null

        // Element 0 of each pair becomes a stage exponent and element 1 its exp factor: the pairs
        // from parameter 3 feed the jitter stages and those from parameter 4 feed the shift
        // stages.
        wheelMixed.jitterAX = wheelMixed.shiftA?.get(0) as Float
        wheelMixed.jitterAY = wheelMixed.shiftA?.get(1) as Float
        wheelMixed.jitterBX = wheelMixed.shiftB?.get(0) as Float
        wheelMixed.jitterBY = wheelMixed.shiftB?.get(1) as Float
        wheelMixed.jitterCX = wheelMixed.shiftC?.get(0) as Float
        wheelMixed.jitterCY = wheelMixed.shiftC?.get(1) as Float
        wheelMixed.jitterA?.get(0) as Float
        wheelMixed.jitterA?.get(1) as Float
        wheelMixed.jitterB?.get(0) as Float
        wheelMixed.jitterB?.get(1) as Float
        wheelMixed.shiftAX = wheelMixed.scaleA?.get(0) as Float
        wheelMixed.shiftAY = wheelMixed.scaleA?.get(1) as Float
        wheelMixed.shiftBX = wheelMixed.rotA?.get(0) as Float
        wheelMixed.shiftBY = wheelMixed.rotA?.get(1) as Float
        wheelMixed.shiftCX = wheelMixed.skewA?.get(0) as Float
        wheelMixed.shiftCY = wheelMixed.skewA?.get(1) as Float
        // Parameter 5 becomes zoom, clamped to 0.7..1.5; alpha and beta are stored unclamped and
        // clamped later by renderRegion.
        wheelMixed.zoom = MathUtil.clamp(wheelParams[5] as Float, 0.7f, 1.5f)
        wheelMixed.alpha = wheelParams[6] as Float
        wheelMixed.beta = wheelParams[7] as Float

        // With both origins at 0, left is baseSize − 3, right is −baseSize − 3 and bottom is
        // baseSize + 3; baseSize 10 gives 7, −13 and 13.
        wheelMixed.margin = 3.0f
        val leftStart = wheelMixed.originX + wheelMixed.baseSize - wheelMixed.margin
        wheelMixed.topLeft = leftStart..(wheelMixed.originY - wheelMixed.baseSize + wheelMixed.margin)
        wheelMixed.left = wheelMixed.topLeft.start
        val rightStart = wheelMixed.originY - wheelMixed.baseSize - wheelMixed.margin
        wheelMixed.bottomRight = rightStart..(wheelMixed.originY + wheelMixed.baseSize + wheelMixed.margin)
        wheelMixed.right = wheelMixed.bottomRight.start
        wheelMixed.bottom = wheelMixed.bottomRight.endInclusive
        // The same wheelMixed instance is returned on every call.
        return wheelMixed
    }

    /** Reuses triplet buffer. */
    fun wrapTriplet(values: FloatArray): ColorTriplet {
        // Copies the first three values, so later writes to the source array do not change the
        // triplet, but the next wrapTriplet call does.
        tripletScratch.first = values[0]
        tripletScratch.second = values[1]
        tripletScratch.third = values[2]
        return tripletScratch
    }

    /**
     * Finds the wheel for a hue in degrees: it first checks the core bands and returns that wheel
     * unchanged, otherwise it finds the transition band and returns a blend of that wheel and the
     * next through mixWheels.
     */
    fun findWheel(pixelHue: Float): MotionParams {
        var adjustedHue: Float

        adjustedHue = pixelHue
        // Hues below wheel1.left are shifted up by 360, so bands that cross 360 can be tested on
        // one increasing scale; with wheel1.left at 340, hue 10 becomes 370.
        if (adjustedHue < wheel1.left) adjustedHue += 360.0f
        // The first core band that contains the hue wins, so overlapping bands resolve in wheel
        // order.
        if (adjustedHue in wheel1.left..wheel1.top) return wheel1
        if (adjustedHue in wheel2.left..wheel2.top) return wheel2
        if (adjustedHue in wheel3.left..wheel3.top) return wheel3
        if (adjustedHue in wheel4.left..wheel4.top) return wheel4
        if (adjustedHue in wheel5.left..wheel5.top) return wheel5
        if (adjustedHue in wheel6.left..wheel6.top) return wheel6

        // hue lies in a transition band: blend the neighbouring wheels
        var start: Float
        var end: Float
        val mixAmount: Float
        start = wheel1.right
        end = wheel1.bottom
        // A hue found in no earlier transition band falls through to wheel6's band, which is
        // blended with wheel1.
        if (adjustedHue !in start..end) {
            start = wheel2.right
            end = wheel2.bottom
            if (adjustedHue !in start..end) {
                start = wheel3.right
                end = wheel3.bottom
                if (adjustedHue !in start..end) {
                    start = wheel4.right
                    end = wheel4.bottom
                    if (adjustedHue !in start..end) {
                        start = wheel5.right
                        end = wheel5.bottom
                        if (adjustedHue !in start..end) {
                            start = wheel6.right
                            end = wheel6.bottom
                        }
                    }
                }
            }
        }
        // The blend weight is the hue's position within the chosen right..bottom band.
        mixAmount = MathUtil.inverseLerp(start, end, adjustedHue)

        // The bands are tested again in the same order as above, so the wheel pair chosen here
        // matches the start and end used for mixAmount.
        return if (adjustedHue in wheel1.right..wheel1.bottom) mixWheels(wheel1, wheel2, mixAmount)
        else if (adjustedHue in wheel2.right..wheel2.bottom) mixWheels(wheel2, wheel3, mixAmount)
        else if (adjustedHue in wheel3.right..wheel3.bottom) mixWheels(wheel3, wheel4, mixAmount)
        else if (adjustedHue in wheel4.right..wheel4.bottom) mixWheels(wheel4, wheel5, mixAmount)
        else if (adjustedHue in wheel5.right..wheel5.bottom) mixWheels(wheel5, wheel6, mixAmount)
        else mixWheels(wheel6, wheel1, mixAmount)
    }

    /** LCh to XYZ, then through [xyzToP3Matrix] and a 1/2.6 power. */
    fun lchToLinearRgb(pixelLightness: Float, pixelChroma: Float, pixelHue: Float): FloatArray {
        // Lab comes from LCh as a = C·cos h and b = C·sin h, then the inverse Lab transfer and D65
        // scaling give XYZ with white at Y = 1.
        val hueRadians = Math.toRadians(pixelHue.toDouble())
        val aAxis = cos(hueRadians).toFloat() * pixelChroma
        val bAxis = sin(hueRadians).toFloat() * pixelChroma
        val fy = (pixelLightness + 16.0f) / 116.0f
        val fx = aAxis / 500.0f + fy
        val fz = fy - bAxis / 200.0f
        val yRel = if (fy.pow(3.0f) > 0.008856f) fy.pow(3.0f) else (fy - 0.13793103f) / 7.787f
        val xRel = if (fx.pow(3.0f) > 0.008856f) fx.pow(3.0f) else (fx - 0.13793103f) / 7.787f
        val zRel = if (fz.pow(3.0f) > 0.008856f) fz.pow(3.0f) else (fz - 0.13793103f) / 7.787f
        rgbaBuffer[0] = xRel * 95.047f / 100.0f
        rgbaBuffer[1] = yRel * 100.0f / 100.0f
        rgbaBuffer[2] = zRel * 108.883f / 100.0f

        // column-major 3x3 matrix times vector
        val matrix = xyzToP3Matrix
        val x = rgbaBuffer[0]
        val y = rgbaBuffer[1]
        val z = rgbaBuffer[2]
        rgbaBuffer[0] = matrix[6] * z + (matrix[3] * y + matrix[0] * x)
        rgbaBuffer[1] = matrix[7] * z + (matrix[4] * y + matrix[1] * x)
        rgbaBuffer[2] = matrix[8] * z + (matrix[5] * y + matrix[2] * x)

        // A negative component, which colours outside the P3 triangle produce, becomes NaN under
        // this fractional power, as Math.pow defines it.
        rgbaBuffer[0] = rgbaBuffer[0].pow(0.3846154f)
        rgbaBuffer[1] = rgbaBuffer[1].pow(0.3846154f)
        rgbaBuffer[2] = rgbaBuffer[2].pow(0.3846154f)
        return rgbaBuffer
    }

    /** LCh to XYZ, then into [outputSpace]. */
    fun lchToSrgb(pixelLightness: Float, pixelChroma: Float, pixelHue: Float): FloatArray {
        // The Lab-to-XYZ steps match lchToLinearRgb; only the final conversion differs.
        val hueRadians = Math.toRadians(pixelHue.toDouble())
        val aAxis = cos(hueRadians).toFloat() * pixelChroma
        val bAxis = sin(hueRadians).toFloat() * pixelChroma
        val fy = (pixelLightness + 16.0f) / 116.0f
        val fx = aAxis / 500.0f + fy
        val fz = fy - bAxis / 200.0f
        val yRel = if (fy.pow(3.0f) > 0.008856f) fy.pow(3.0f) else (fy - 0.13793103f) / 7.787f
        val xRel = if (fx.pow(3.0f) > 0.008856f) fx.pow(3.0f) else (fx - 0.13793103f) / 7.787f
        val zRel = if (fz.pow(3.0f) > 0.008856f) fz.pow(3.0f) else (fz - 0.13793103f) / 7.787f
        rgbaBuffer[0] = xRel * 95.047f / 100.0f
        rgbaBuffer[1] = yRel * 100.0f / 100.0f
        rgbaBuffer[2] = zRel * 108.883f / 100.0f
        // fromXyz converts rgbaBuffer in place, and the same array is returned, so the caller must
        // copy it before the next conversion.
        outputSpace.fromXyz(rgbaBuffer)

        return rgbaBuffer
    }

    companion object {
        /**
         * Symmetric power ease. Every pow gives 0.5 at x 0.5, and pow 1 is the identity; pow 2
         * maps 0.25 to 0.125 and 0.75 to 0.875.
         */
        @JvmStatic
        fun easeInOutPow(x: Float, pow: Float): Float =
            if (x <= 0.5f) (2 * x).pow(pow) / 2f else 1f - (2 * (1 - x)).pow(pow) / 2f

        /** Quadratic Lagrange interpolation through (0, 0), (x0, y0) and (x1, y1). */
        @JvmStatic
        fun lagrangeInterpolate(x: Float, x0: Float, y0: Float, x1: Float, y1: Float): Float {
            // Each term is a Lagrange basis polynomial times its y value; the origin's term is
            // multiplied by 0. x0 and x1 must be non-zero and distinct, otherwise the float
            // division yields infinity or NaN.
            val one = (x - x0) * (x - 0f) / (x1 - 0f) / (x1 - x0) * y1
            val two = (x - x1) * (x - 0f) / (x0 - 0f) / (x0 - x1) * y0
            val three = (x - x0) * (x0 - x1) / (0f - x0) / (0f - x1) * 0f
            return one + (two + three)
        }

        /**
         * Piecewise decode: values below 0.08145 are divided by 4.5, and higher values are offset
         * by 0.0993, divided by 1.0993 and raised to 2.2.
         */
        @JvmStatic
        fun toLinear(x: Float): Float =
            if (x < 0.08145f) x / 4.5f else ((x + 0.0993f) / 1.0993f).pow(2.2f)

        /**
         * SMPTE ST 2084 PQ encoding of a value normalised so that 1 maps to 1; input 0 yields
         * 0.8359375^78.84375, a small positive number rather than 0.
         */
        @JvmStatic
        fun toPq(v: Float): Float =
            ((0.8359375f + 18.851562f * v.pow(0.15930176f)) /
                    (1 + 18.6875f * v.pow(0.15930176f))).pow(78.84375f)
    }

}

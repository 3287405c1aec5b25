/*
 * Turns a VideoSettings object into per-channel grading arrays, an adapted white point, tone-curve
 * points, hue-band parameters and a direct FloatBuffer of vertex data. Two other constructors use
 * the same fields to wire a graph of providers that yields a SignalAggregator and a stage runner.
 * The constructor chosen fixes variant, and each public method casts the shared fields to the
 * types its variant stored. In variant 0 the constructor fills the base arrays and then calls
 * refresh, which derives every adjusted array from those bases plus the current levels in the
 * settings and hands the results to the BufferConfig in processor. In variants 1 and 2,
 * buildAggregator and stageRunner call h() on providers the constructor built.
 */
package app.motion

import android.content.Context
import android.content.pm.PackageInfo
import android.graphics.ColorSpace

import com.google.android.gms.internal.ads.ar
import com.google.android.gms.internal.ads.cm0
import com.google.android.gms.internal.ads.cv
import com.google.android.gms.internal.ads.dk
import com.google.android.gms.internal.ads.dl0
import com.google.android.gms.internal.ads.em0
import com.google.android.gms.internal.ads.fl0
import com.google.android.gms.internal.ads.fo
import com.google.android.gms.internal.ads.hl0
import com.google.android.gms.internal.ads.ie
import com.google.android.gms.internal.ads.jm0
import com.google.android.gms.internal.ads.kr0
import com.google.android.gms.internal.ads.l40
import com.google.android.gms.internal.ads.lc0
import com.google.android.gms.internal.ads.lk0
import com.google.android.gms.internal.ads.lw
import com.google.android.gms.internal.ads.nk0
import com.google.android.gms.internal.ads.nx0
import com.google.android.gms.internal.ads.ov
import com.google.android.gms.internal.ads.pa0
import com.google.android.gms.internal.ads.pe1
import com.google.android.gms.internal.ads.pl0
import com.google.android.gms.internal.ads.qr
import com.google.android.gms.internal.ads.rn
import com.google.android.gms.internal.ads.rr
import com.google.android.gms.internal.ads.sd
import com.google.android.gms.internal.ads.sj0
import com.google.android.gms.internal.ads.tn
import com.google.android.gms.internal.ads.tq0
import com.google.android.gms.internal.ads.ue1
import com.google.android.gms.internal.ads.uq0
import com.google.android.gms.internal.ads.vl0
import com.google.android.gms.internal.ads.wd
import com.google.android.gms.internal.ads.we1
import com.google.android.gms.internal.ads.wq0
import com.google.android.gms.internal.ads.y90
import com.google.android.gms.internal.ads.yj0
import com.google.android.gms.internal.ads.zu

import d6.UrlStages

import f4.ViewUtils

import f6.HttpStages

import util.MathUtil

import app.player.VideoSettings

import i5.FlagStore

import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.util.HashSet
import java.util.concurrent.ScheduledExecutorService

import l1.SignalAggregator

import m7.Checks
import m7.ProvidedChecks

import helpers.ColorMatrices

import r3.IndexedCallback

/**
 * Holds color grading state built from [VideoSettings] (variant 0), or the
 * provider graph of an ad signal component (variants 1 and 2) in the same slots.
 */
class ColorGrader {
    /**
     * Variant 0 holds FloatArray grading state and a BufferConfig in these slots, while variants
     * 1 and 2 hold graph providers. Only variant 0 may call refresh, and only variants 1 and 2 may
     * call buildAggregator or stageRunner, because each one casts these slots to its own types and
     * throws ClassCastException on the others.
     */
    @JvmField val variant: Int
    /**
     * In variants 1 and 2, shadowsBase holds the instance itself, contrastBase the ov graph and
     * settings the request parameters. The remaining fields hold providers laid out one field
     * later in variant 2 than in variant 1, with the nk0 provider moved from vertexBuffer to
     * highlightsBase.
     */
    @JvmField val shadowsBase: Any?
    @JvmField val contrastBase: Any?
    @JvmField val settings: Any?
    @JvmField val highlightsBase: Any?
    @JvmField val saturationBase: Any?
    @JvmField val hueBase: Any?
    @JvmField var luminosity: Any?
    @JvmField val contrast: Any?
    @JvmField val shadows: Any?
    @JvmField val highlights: Any?
    @JvmField val saturation: Any?
    @JvmField val hue: Any?
    @JvmField val processor: Any?
    @JvmField var vertexBuffer: Any?

    constructor(graph: ov, params: em0) {
        // Each assignment consumes the fields set just before it. The four stage providers feed
        // the l40 map, the map feeds ie, ie is the single collection given to ue1, and the chain
        // then runs on through wq0 to lc0, so the order of these steps matters.
        variant = 2
        shadowsBase = this
        contrastBase = graph
        settings = params
        // The same nk0(graph.r, 15) provider is built last in the variant 1 constructor.
        val signalsProvider: we1 = graph.r
        highlightsBase = pe1.b(nk0(signalsProvider, 15))
        saturationBase = lw(2, params)
        hueBase = pe1.b(ViewUtils.gmsSignals)
        luminosity = pe1.b(UrlStages.buildUrl)
        contrast = pe1.b(HttpStages.http)
        shadows = pe1.b(MathUtil.preProcess)
        // The l40 is created with 4 and receives exactly four R calls, one per tq0 stage, before
        // W0 produces the value stored in highlights.
        val stages = l40(4)
        stages.R(tq0.GMS_SIGNALS, hueBase as we1)
        stages.R(tq0.BUILD_URL, luminosity as we1)
        stages.R(tq0.HTTP, contrast as we1)
        stages.R(tq0.PRE_PROCESS, shadows as we1)
        highlights = stages.W0()
        val clock: cv = graph.d
        val provider: y90 = Checks.defaultProvider
        saturation = pe1.b(ie(saturationBase as we1, clock, provider, highlights as we1, 14))
        // individual is created with 0 and stays empty, while collections receives only the ie
        // provider. Both are handed to ue1.
        val individual = Checks.presizedList(0)
        val collections = Checks.presizedList(1)
        collections.add(saturation)
        hue = ue1(individual, collections)
        processor = wq0(hue as we1)
        vertexBuffer = pe1.b(lc0(provider, graph.f, processor as we1, 16))
    }

    /**
     * Builds the same chain as the variant 2 constructor, except that it passes lw 3 instead of 2
     * and builds nk0 last into vertexBuffer, so every node sits one field earlier.
     */
    constructor(graph: ov, params: jm0) {
        variant = 1
        shadowsBase = this
        contrastBase = graph
        settings = params
        highlightsBase = lw(3, params)
        saturationBase = pe1.b(ViewUtils.gmsSignals)
        hueBase = pe1.b(UrlStages.buildUrl)
        luminosity = pe1.b(HttpStages.http)
        contrast = pe1.b(MathUtil.preProcess)
        val stages = l40(4)
        stages.R(tq0.GMS_SIGNALS, saturationBase as we1)
        stages.R(tq0.BUILD_URL, hueBase as we1)
        stages.R(tq0.HTTP, luminosity as we1)
        stages.R(tq0.PRE_PROCESS, contrast as we1)
        shadows = stages.W0()
        val clock: cv = graph.d
        val provider: y90 = Checks.defaultProvider
        highlights = pe1.b(ie(highlightsBase as we1, clock, provider, shadows as we1, 14))
        val individual = Checks.presizedList(0)
        val collections = Checks.presizedList(1)
        collections.add(highlights)
        saturation = ue1(individual, collections)
        hue = wq0(saturation as we1)
        processor = pe1.b(lc0(provider, graph.f, hue as we1, 16))
        vertexBuffer = pe1.b(nk0(graph.r, 15))
    }

    /**
     * The per-channel saturation and hue values and the single luminosity value are copied from
     * settings only here, and refresh reads only these copies. Later changes to those settings
     * therefore need a new instance, while contrastLevel, shadowLevel, highlightLevel and
     * saturationOffset are read again on every refresh.
     */
    constructor(settings: VideoSettings) {
        variant = 0
        this.settings = settings
        // These three are neutral bases. After refresh, contrast holds 1 + contrastLevel in every
        // channel, and shadows and highlights hold the raw levels; for example, contrastLevel 0.2
        // gives seven entries of 1.2.
        contrastBase = floatArrayOf(1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f)
        shadowsBase = floatArrayOf(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f)
        highlightsBase = floatArrayOf(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f)
        // The index order red, yellow, green, cyan, blue, magenta, master matches the hue bands
        // refresh builds, and the master value at index 6 goes to wheelBw.
        saturationBase = floatArrayOf(
            settings.saturationRed, settings.saturationYellow, settings.saturationGreen,
            settings.saturationCyan, settings.saturationBlue, settings.saturationMagenta,
            settings.saturationMaster
        )
        hueBase = floatArrayOf(
            settings.hueRed, settings.hueYellow, settings.hueGreen,
            settings.hueCyan, settings.hueBlue, settings.hueMagenta,
            settings.hueMaster
        )
        // The one luminosity setting is copied into all seven channels.
        val levels = FloatArray(7)
        for (index in 0 until 7) {
            levels[index] = settings.luminosity
        }
        luminosity = levels
        // These derived arrays are allocated once and overwritten in place by refresh, so
        // processor keeps the same array objects across refreshes.
        contrast = floatArrayOf(1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f)
        shadows = floatArrayOf(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f)
        highlights = floatArrayOf(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f)
        saturation = floatArrayOf(1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f)
        hue = floatArrayOf(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f)
        processor = BufferConfig()
        vertexBuffer = null
        // Runs last because it casts and writes every array and processor, which must all exist by
        // then.
        refresh()
    }

    /**
     * Valid only for variant 0. Recomputes the derived arrays, then fills the BufferConfig with
     * adapted color spaces, an inverse P3 matrix, tone-curve points, one MotionParams per hue band
     * and a new vertexBuffer. It also writes gammaExponent, lutScale and lutOffset back into the
     * VideoSettings object.
     */
    fun refresh() {
        val contrastBase = this.contrastBase as FloatArray
        val contrast = this.contrast as FloatArray
        val settings = this.settings as VideoSettings
        offset(contrastBase, contrast, settings.contrastLevel)
        val shadowsBase = this.shadowsBase as FloatArray
        val shadows = this.shadows as FloatArray
        offset(shadowsBase, shadows, settings.shadowLevel)
        val highlightsBase = this.highlightsBase as FloatArray
        val highlights = this.highlights as FloatArray
        offset(highlightsBase, highlights, settings.highlightLevel)
        val saturationBase = this.saturationBase as FloatArray
        val saturation = this.saturation as FloatArray
        val saturationOffset = settings.saturationOffset
        for (index in saturation.indices) {
            // The first three channels are scaled down rather than shifted for negative offsets
            if (index in 0..2) {
                // Example with saturationBase 1.0: offset 0.2 gives 1.2 everywhere, and offset
                // -0.5 gives 0.5 everywhere. With base 2.0 and offset -0.5, the first three
                // channels get 1.0 while the others get 1.5.
                if (saturationOffset > 0.0f) {
                    saturation[index] = saturationBase[index] + saturationOffset
                } else {
                    saturation[index] = (1.0f + saturationOffset) * saturationBase[index]
                }
            } else {
                saturation[index] = saturationBase[index] + saturationOffset
            }
        }
        val hueBase = this.hueBase as FloatArray
        val args = arrayOfNulls<Any>(8)
        val hue = this.hue as FloatArray
        // Amount 0 makes hue a plain copy of hueBase, written into the same array that
        // processor.hue receives.
        offset(hueBase, hue, 0.0f)
        val processor = this.processor as BufferConfig
        // args carries the settings and the six derived arrays, which are unpacked further down by
        // index into processor fields.
        args[0] = 1
        args[1] = settings
        args[2] = shadows
        args[3] = saturation
        args[4] = contrast
        args[5] = hue
        args[6] = highlights
        args[7] = this.luminosity as FloatArray
        args[0] as Int
        processor.viewingConditions = args[1] as VideoSettings
        val kelvin = processor.viewingConditions.colorTemperature

        // CIE daylight locus approximation of the white point chromaticity
        val daylight = kelvin in 7000..25000
        val ten = 10.0
        val billion = Math.pow(ten, 9.0)
        val chromaBase: Float
        val chromaShift: Float
        // Both branches compute a·10^3/T + b·10^6/T^2 + c·10^9/T^3 + shift. At 10000 K the
        // daylight branch gives 0.024748 + 0.019018 - 0.0020064 + 0.23704, so x is about 0.2788.
        // At 6500 K the else branch gives 0.015248 + 0.070244 - 0.016776 + 0.244063, so x is about
        // 0.3128. Every kelvin value outside 7000..25000, above or below, takes the else branch.
        if (daylight) {
            val temperature = kelvin.toFloat()
            val higherTerms = Math.pow(ten, 6.0).toFloat() * 1.9018f / temperature / temperature +
                billion.toFloat() * -2.0064f / temperature / temperature / temperature
            chromaBase = Math.pow(ten, 3.0).toFloat() * 0.24748f / temperature + higherTerms
            chromaShift = 0.23704f
        } else {
            val temperature = kelvin.toFloat()
            val higherTerms = Math.pow(ten, 6.0).toFloat() * 2.9678f / temperature / temperature +
                billion.toFloat() * -4.607f / temperature / temperature / temperature
            chromaBase = Math.pow(ten, 3.0).toFloat() * 0.09911f / temperature + higherTerms
            chromaShift = 0.244063f
        }
        val chromaX = chromaBase + chromaShift
        // y follows from x by a fixed quadratic: x of about 0.3128 gives y of about 0.3292, and x
        // of about 0.2788 gives y of about 0.2920.
        val chromaY = 2.87f * chromaX + -3.0f * chromaX * chromaX - 0.275f
        val tint = processor.viewingConditions.tintStrength
        val whitePoint = processor.whitePoint
        // Tint moves x up by 2·tint/60 and y down by 3·tint/60, in the processor's own whitePoint
        // array. For example, tint 3 turns (0.3128, 0.3292) into (0.4128, 0.1792).
        whitePoint[0] = 2 * tint / 60.0f + chromaX
        whitePoint[1] = chromaY - tint * 3 / 60.0f
        // outputSpace and workingSpace keep the sRGB and Rec. 2020 spaces adapted to this white
        // point with CIECAT02. xyzToP3Matrix becomes the inverse of the P3 RGB-to-XYZ matrix for
        // the same point.
        processor.outputSpace = ColorSpace.adapt(processor.srgbSpace, whitePoint, ColorSpace.Adaptation.CIECAT02)
        ColorSpace.adapt(processor.linearSrgbSpace, whitePoint, ColorSpace.Adaptation.CIECAT02)
        processor.workingSpace = ColorSpace.adapt(processor.rec2020Space, whitePoint, ColorSpace.Adaptation.CIECAT02)
        ColorSpace.adapt(processor.p3Space, whitePoint, ColorSpace.Adaptation.CIECAT02)
        ColorMatrices.inverse3x3(ColorMatrices.rgbToXyz(processor.rec2020Primaries, whitePoint))
        processor.xyzToP3Matrix = ColorMatrices.inverse3x3(ColorMatrices.rgbToXyz(processor.p3Primaries, whitePoint))

        val prefs = processor.viewingConditions
        val extendedRange = prefs.extendedRange
        val hdr = prefs.autoHdr
        val curveInput = processor.curveInput
        val curveOutput = processor.curveOutput
        // HDR always forces a linear exponent of 1.0. peakNits is the display peak in
        // thousands of nits; with 1.0 and no extended range the outputs are 120/10000 and 0.1.
        if (hdr) {
            // This branch ignores manualGamma. Neither branch writes curveInput[0]. With extended
            // range and peakNits 1.0, the middle output here is 150/10000, or 0.015.
            prefs.gammaExponent = 1.0f
            curveOutput[0] = 0.0f
            curveInput[1] = 0.18f
            val reference = if (extendedRange) 150.0f else 120.0f
            val peakNits = prefs.peakNits
            curveOutput[1] = reference * peakNits / 10000
            curveInput[2] = 1.0f
            curveOutput[2] = peakNits / 10
        } else {
            // Extended range raises the 0.18 input point to 0.18^(2/3), about 0.319. With a 1000
            // nits peak (1.0) and no extended range, the top output is 1.25*940/1023, about 1.149,
            // and the middle output is 0.15.
            val exponent = if (extendedRange) 0.6666667f else 1.0f
            // With extended range and peakNits 1.0, the middle output is 150·1/10000·12.5 = 0.1875
            // at input 0.319. gammaExponent is written only when extended range is on and
            // manualGamma is off, so otherwise it keeps its earlier value, including a 1.0 left by
            // an earlier HDR refresh.
            curveInput[2] = 1.0f
            curveInput[1] = Math.pow(0.18f.toDouble(), exponent.toDouble()).toFloat()
            val current = processor.viewingConditions
            val peakNits = current.peakNits
            val maxNits = 10000f
            curveOutput[2] = 1000.0f * peakNits / maxNits * 12.5f * 940 / 1023.0f
            val currentExtended = current.extendedRange
            curveOutput[1] = (if (currentExtended) 150.0f else 120.0f) * peakNits / maxNits * 12.5f
            if (currentExtended && !current.manualGamma) {
                current.gammaExponent = exponent
            }
        }

        // All six slots are FloatArray, so the indices here must match the packing order above.
        // Swapping two would hand one adjustment to another without any error.
        processor.shadows = args[2] as FloatArray
        processor.saturation = args[3] as FloatArray
        processor.contrast = args[4] as FloatArray
        processor.hue = args[5] as FloatArray
        processor.highlights = args[6] as FloatArray
        processor.luminosity = args[7] as FloatArray

        // Hue bands in degrees: start, end, then the per-band adjustments
        processor.wheel1 = MotionParams(arrayOf<Any>(
            processor.viewingConditions, 0.0f, 60.0f,
            processor.shadows[0], processor.highlights[0], processor.contrast[0],
            processor.saturation[0], processor.hue[0], processor.luminosity[0]
        ))
        // Each band passes the settings, its start and end degrees, and then channel n-1 of
        // shadows, highlights, contrast, saturation, hue and luminosity, in that order. The six
        // bands tile 0 to 360 with widths 60, 60, 60, 70, 70 and 40.
        processor.wheel2 = MotionParams(arrayOf<Any>(
            processor.viewingConditions, 60.0f, 120.0f,
            processor.shadows[1], processor.highlights[1], processor.contrast[1],
            processor.saturation[1], processor.hue[1], processor.luminosity[1]
        ))
        processor.wheel3 = MotionParams(arrayOf<Any>(
            processor.viewingConditions, 120.0f, 180.0f,
            processor.shadows[2], processor.highlights[2], processor.contrast[2],
            processor.saturation[2], processor.hue[2], processor.luminosity[2]
        ))
        processor.wheel4 = MotionParams(arrayOf<Any>(
            processor.viewingConditions, 180.0f, 250.0f,
            processor.shadows[3], processor.highlights[3], processor.contrast[3],
            processor.saturation[3], processor.hue[3], processor.luminosity[3]
        ))
        processor.wheel5 = MotionParams(arrayOf<Any>(
            processor.viewingConditions, 250.0f, 320.0f,
            processor.shadows[4], processor.highlights[4], processor.contrast[4],
            processor.saturation[4], processor.hue[4], processor.luminosity[4]
        ))
        processor.wheel6 = MotionParams(arrayOf<Any>(
            processor.viewingConditions, 320.0f, 360.0f,
            processor.shadows[5], processor.highlights[5], processor.contrast[5],
            processor.saturation[5], processor.hue[5], processor.luminosity[5]
        ))
        // Uses index 6, the master channel, with a 0 to 0 range.
        processor.wheelBw = MotionParams(arrayOf<Any>(
            processor.viewingConditions, 0.0f, 0.0f,
            processor.shadows[6], processor.highlights[6], processor.contrast[6],
            processor.saturation[6], processor.hue[6], processor.luminosity[6]
        ))
        // Repeats the band and the index 5 values of wheel6.
        processor.wheelMixed = MotionParams(arrayOf<Any>(
            processor.viewingConditions, 320.0f, 360.0f,
            processor.shadows[5], processor.highlights[5], processor.contrast[5],
            processor.saturation[5], processor.hue[5], processor.luminosity[5]
        ))

        val lutPrefs = processor.viewingConditions
        val lutSize = 33f
        // Scale 32/33 is about 0.9697 and offset 0.5/33 is about 0.01515. Through c·scale + offset
        // they send c = 0 to 0.01515 and c = 1 to 0.98485, the centers of the first and last of 33
        // entries.
        lutPrefs.lutScale = 32 / lutSize
        lutPrefs.lutOffset = 0.5f / lutSize
        val hdrOutput = lutPrefs.autoHdr
        // hdrActive is only set to true here, so turning autoHdr off leaves an earlier true in
        // place.
        if (hdrOutput) {
            processor.hdrActive = hdrOutput
        }
        // processor.pixels is read only after renderRegion has run on indexRange.
        processor.renderRegion(processor.indexRange)
        val vertices = processor.pixels
        // Allocates four bytes per float in native byte order. flip sets the limit to the floats
        // written and the position to 0, so a reader starts at the first vertex. Calling it
        // through Buffer binds the call to the Buffer.flip signature.
        val buffer: FloatBuffer = ByteBuffer.allocateDirect(vertices.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
        buffer.put(vertices)
        (buffer as Buffer).flip()
        vertexBuffer = buffer
    }

    /**
     * Variant 1 builds an aggregator over one source, and every other variant takes the second
     * path. That path casts params to em0 and contrastBase to ov, so only variant 2 gets past its
     * casts. Both paths pass the context from component.b, rr.a as executor, a kr0 from the nk0
     * provider and a pa0 from component.E.
     */
    fun buildAggregator(): SignalAggregator {
        val variant = this.variant
        val params = this.settings
        val graph = this.contrastBase
        return when (variant) {
            1 -> {
                val component = graph as ov
                val context = component.b.q_2 as Context
                ProvidedChecks.checkProvided(context)
                val signalSource = dk(null)
                val executor: qr = rr.a
                ProvidedChecks.checkProvided(executor)
                val tag = ((params as jm0).p as tn).t
                ProvidedChecks.checkProvided(tag)
                // The single source is built from dk(null), rr.a and the tn tag of params.p, then
                // wrapped by hl0 with 0 and a scheduler from component.f, and placed in a HashSet.
                val source = fl0(signalSource, executor, tag, 5)
                val scheduler = component.f.h() as ScheduledExecutorService
                val taskRunner = (vertexBuffer as we1).h() as kr0
                val reporter = component.E.h() as pa0
                val sources = HashSet<Any>()
                sources.add(hl0(source, 0L, scheduler))
                SignalAggregator(context, executor, sources, taskRunner, reporter)
            }
            else -> {
                val component = graph as ov
                val context = component.b.q_2 as Context
                ProvidedChecks.checkProvided(context)
                val executor: qr = rr.a
                ProvidedChecks.checkProvided(executor)
                val request = params as em0
                // request.n() is called four times on this path, and each result goes through
                // checkProvided before use.
                ProvidedChecks.checkProvided(request.n())
                val emptySource = dl0()
                val schedulerProvider: we1 = component.f
                val scheduler = schedulerProvider.h() as ScheduledExecutorService
                // Every hl0 wrapper here gets 0 as its second argument except contextTimed, and
                // each one takes its own schedulerProvider.h() call.
                val emptyTimed = hl0(emptySource, 0L, scheduler)
                val contextSignal = dk(null)
                val contextScheduler = schedulerProvider.h() as ScheduledExecutorService
                val adsContext: zu = component.b
                val contextForSource = adsContext.q_2 as Context
                ProvidedChecks.checkProvided(contextForSource)
                val contextSource = fl0(contextSignal, contextScheduler, contextForSource, 7)
                val timeoutScheduler = schedulerProvider.h() as ScheduledExecutorService
                val timeoutFlag: sd = wd.A3
                // A null or non-Long value from the reader makes this cast throw.
                val timeout = FlagStore.instance.reader.get(timeoutFlag) as Long
                val contextTimed = hl0(contextSource, timeout, timeoutScheduler)
                val deviceSignal = dk(null)
                val deviceContext = adsContext.q_2 as Context
                ProvidedChecks.checkProvided(deviceContext)
                val deviceScheduler = schedulerProvider.h() as ScheduledExecutorService
                val requestCount = request.j()
                val firstFlag = request.p()
                val secondFlag = request.q()
                val deviceSource = cm0(deviceSignal, deviceContext, deviceScheduler, executor, requestCount, firstFlag, secondFlag)
                val deviceTimedScheduler = schedulerProvider.h() as ScheduledExecutorService
                val deviceTimed = hl0(deviceSource, 0L, deviceTimedScheduler)
                val executorSource = lk0(executor, 4)
                val executorScheduler = schedulerProvider.h() as ScheduledExecutorService
                val executorTimed = hl0(executorSource, 0L, executorScheduler)
                val appContext = adsContext.q_2 as Context
                ProvidedChecks.checkProvided(appContext)
                val adUnit = request.n()
                ProvidedChecks.checkProvided(adUnit)
                val appSource = fl0(appContext, adUnit, executor)
                // Entries 0 to 5 are filled below. nx0.q receives the five fixed sources first and
                // then these six spread after them, eleven in all.
                val sources = arrayOfNulls<vl0>(6)
                val contextCallback = IndexedCallback(12)
                val callbackContext = adsContext.q_2 as Context
                ProvidedChecks.checkProvided(callbackContext)
                sources[0] = fl0(contextCallback, executor, callbackContext, 4)
                val listCallback = IndexedCallback(21)
                val holder = request.q_2
                val mode = request.o
                // Mode 0 reads holder as rn and any other mode reads it as fo. entries and
                // packageInfo both come from this one holder, so mode and holder type must agree
                // or the cast throws.
                val entries = when (mode) {
                    0 -> (holder as rn).u
                    else -> (holder as fo).s
                }
                ProvidedChecks.checkProvided(entries)
                sources[1] = fl0(listCallback, executor, entries, 6)
                val packageSignal = dk(null)
                val packageName = request.o()
                ProvidedChecks.checkProvided(packageName)
                val packageInfo: PackageInfo? = when (mode) {
                    0 -> (holder as rn).q
                    else -> (holder as fo).t
                }
                // packageInfo may be null and is passed to yj0 without checkProvided.
                sources[2] = yj0(packageSignal, executor, packageName, packageInfo)
                val locationSignal = dk(null)
                val locationContext = adsContext.q_2 as Context
                ProvidedChecks.checkProvided(locationContext)
                // component.L is asked twice, once for pl0 and once for sj0, each time by its own
                // h() call.
                val sharedProvider: we1 = component.L
                val sharedValue = sharedProvider.h() as ar
                val locationScheduler = schedulerProvider.h() as ScheduledExecutorService
                val locationUnit = request.n()
                ProvidedChecks.checkProvided(locationUnit)
                sources[3] = pl0(locationSignal, locationContext, sharedValue, locationScheduler, executor, locationUnit)
                // Entry 4 is taken ready-made from the component.m0 provider rather than built
                // here.
                sources[4] = component.m0.h() as vl0
                val lastUnit = request.n()
                ProvidedChecks.checkProvided(lastUnit)
                val lastCallback = IndexedCallback(11)
                val lastShared = sharedProvider.h() as ar
                val lastScheduler = schedulerProvider.h() as ScheduledExecutorService
                sources[5] = sj0(lastUnit, lastCallback, lastShared, lastScheduler, executor)
                val combined = nx0.q(emptyTimed, contextTimed, deviceTimed, executorTimed, appSource, *sources)
                val taskRunner = (highlightsBase as we1).h() as kr0
                val reporter = component.E.h() as pa0
                SignalAggregator(context, executor, combined, taskRunner, reporter)
            }
        }
    }

    /**
     * Both branches reach the lc0 provider built by the constructors, found in processor for
     * variant 1 and in vertexBuffer otherwise. Variant 0 falls into the else branch and throws,
     * since its vertexBuffer holds a FloatBuffer or null.
     */
    fun stageRunner(): uq0 {
        return when (variant) {
            1 -> (processor as we1).h() as uq0
            else -> (vertexBuffer as we1).h() as uq0
        }
    }

    companion object {
        @JvmStatic
        fun offset(source: FloatArray, target: FloatArray, amount: Float) {
            val length = target.size
            for (index in 0 until length) {
                target[index] = source[index] + amount
            }
        }
    }
}

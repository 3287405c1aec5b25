/*
 * Builds the overlay's sliders, buttons and media controls into square panels sized from the
 * screen dimensions, hands them to a ControlPanel, and later recolors, shows, hides and restacks
 * them. Kotlin runs the initializers in declaration order: smallAxis first, then the first init
 * block that fixes largeAxis, then the grid values, then the second init block that creates each
 * widget the VideoSettings flags ask for. applyAmbientLight tints the widgets gathered in
 * allSliders and allButtons, while showControls and toggleControls share the isHidden flag. As an
 * orientation listener it turns device angles into a stored rotation and tells the activity when
 * that rotation changes.
 */
package app.hdr.controls

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.SystemClock
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.OrientationEventListener
import android.view.View
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.d0_2
import androidx.constraintlayout.widget.ConstraintLayout

import com.bistarma.hdrvideo.MainActivity
import com.bistarma.hdrvideo.R
import graphics.ColorMixer
import common.GlDebug as DebugLog
import app.player.OverlayLayout
import app.player.SourceType
import app.player.VideoSettings
import timebar.ColoredTimeBar
import ui.ViewUtils

/**
 * The MainActivity is passed to the OrientationEventListener superclass as its Context and also
 * kept as activity. serviceLayout and the three panels are the parents into which the widgets
 * built in the init block are added.
 */
class OrientationLayoutController(
    val serviceLayout: OverlayLayout,
    m: MainActivity,
    val mainPanel: ConstraintLayout,
    val playerPanel: ConstraintLayout,
    val advancedPanel: ConstraintLayout,
    val videoSettings: VideoSettings
) : OrientationEventListener(m) {
    /**
     * Only showControls sets it to false and only toggleControls sets it to true; toggleControls
     * reads it to choose between the two. Construction leaves it false, even on the path where the
     * init block hides the panels, so the first toggleControls call always takes the hiding
     * branch.
     */
    var isHidden = false
    val activity: MainActivity = m

    // Screen width and height used for layout sizes
    val smallAxis: Int = serviceLayout.getScreenWidth()
    /**
     * Assigned once in the first init block below. It has to be declared before unitScale and
     * maxDim because their initializers read it, and Kotlin runs initializers from top to bottom.
     */
    val largeAxis: Int

    /**
     * The display height is measured at most once and cached on serviceLayout. A later
     * construction with the same serviceLayout reuses that first value without measuring again.
     * The !! cannot fail, because the cache was filled just above whenever it was null.
     */
    init {
        val windowManager = serviceLayout.activity.windowManager
        if (serviceLayout.cachedHeight == null) {
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metrics)
            serviceLayout.cachedHeight = metrics.heightPixels
        }
        largeAxis = serviceLayout.cachedHeight!!
    }

    /**
     * One eighth of smallAxis in integer pixels, e.g. 1080 gives 135, and halfUnit is then 67.
     * These sizes set slider heights, button sizes and the width of the player controls.
     */
    val gridUnit = smallAxis / 8
    val halfUnit = gridUnit / 2
    /**
     * Twice gridUnit as a share of the shorter side. A 1080 by 2340 screen gives 270 / 1080 =
     * 0.25. With the axes swapped (2340 by 1080), gridUnit is 292 and the scale is 584 / 1080,
     * about 0.54, so every value from sliderPosition grows with it.
     */
    val unitScale = (gridUnit * 2).toFloat() / (if (smallAxis > largeAxis) largeAxis else smallAxis)

    /**
     * maxDim and minDim copy largeAxis and smallAxis unchanged. In this class they are read only
     * by the layoutHeight and layoutWidth aliases at the end.
     */
    val maxDim = largeAxis
    val minDim = smallAxis

    // Sliders of the advanced panel
    var kelvinSlider: ProgressRow? = null
    /**
     * Like kelvinSlider, each of these stays null unless useAdvancedPanel is set, because the init
     * block creates them only inside that branch.
     */
    var peakSlider: ProgressRow? = null
    var midSlider: ProgressRow? = null
    var gammaSmallSlider: ProgressRow? = null
    var tatminSmallSlider: ProgressRow? = null
    var blackSmallSlider: ProgressRow? = null
    var shadowSmallSlider: ProgressRow? = null
    var brightSmallSlider: ProgressRow? = null
    var contrastSmallSlider: ProgressRow? = null
    var saturationSlider: ProgressRow? = null
    var jitterSlider: ProgressRow? = null

    // Toggle buttons of the advanced panel
    var redToggle: ControlButton? = null
    /**
     * Created only when useAdvancedPanel is set. redToggle is flipped once right after creation,
     * so it starts in the opposite state to the other five color toggles.
     */
    var yellowToggle: ControlButton? = null
    var greenToggle: ControlButton? = null
    var blackToggle: ControlButton? = null
    var blueToggle: ControlButton? = null
    var macToggle: ControlButton? = null
    var zeroScreenButton: ControlButton? = null
    var zeroColorButton: ControlButton? = null
    var exitButton: ControlButton? = null
    var saveBackupButton: ControlButton? = null
    var loadBackupButton: ControlButton? = null

    // Sliders of the main panel
    @JvmField var spinner: Spinner? = null
    /**
     * Created when the advanced panel is off or showBasicPanel is set, and null otherwise. In that
     * case allSliders holds nothing but nulls.
     */
    var basicKelvinSlider: ProgressRow? = null
    var brightnessSlider: ProgressRow? = null
    var gammaSlider: ProgressRow? = null
    var shadowMidSlider: ProgressRow? = null
    var brightMidSlider: ProgressRow? = null
    var contrastSlider: ProgressRow? = null
    var basicSaturationSlider: ProgressRow? = null
    var speedSlider: ProgressRow? = null

    // Optional effect sliders
    var sharpenSlider: ProgressRow? = null
    /**
     * Each is built only when anyEffect and its own flag are both set. histogramSlider and
     * claheSlider share the hq flag.
     */
    var localContrastSlider: ProgressRow? = null
    var volumeSlider: ProgressRow? = null
    var histogramSlider: ProgressRow? = null
    var claheSlider: ProgressRow? = null
    var noiseSlider: ProgressRow? = null
    var tintSlider: ProgressRow? = null
    var gammaEffectSlider: ProgressRow? = null

    // Buttons
    var noiseToggle: ControlButton? = null
    /**
     * noiseToggle, aspectButton and menuButton exist only under anyEffect, and the first two also
     * need their own flags. The two ad buttons exist only while adsRemoved is false. The rest of
     * this group is always created.
     */
    var aspectButton: ControlButton? = null
    var menuButton: ControlButton? = null
    var placeholderButton: ControlButton? = null
    var rotateButton: ControlButton? = null
    var menuToggle: ControlButton? = null
    var speedZeroButton: ControlButton? = null
    var screenZeroButton: ControlButton? = null
    var histogramToggle: ControlButton? = null
    var refWhiteLabel: ControlButton? = null
    var refGrayLabel: ControlButton? = null
    var adButton: ControlButton? = null
    var adSmallButton: ControlButton? = null
    var settingsButton: ControlButton? = null

    /**
     * Created through serviceLayout.createMediaControl in the init block, smallAxis minus one
     * gridUnit wide.
     */
    var playerControls: ControlsView? = null

    /**
     * Filled once in the init block. applyAmbientLight walks allSliders and allButtons, and
     * allToggles is passed on to ControlPanel.
     */
    var allSliders: Array<ProgressRow?>? = null
    var allButtons: Array<ControlButton?>? = null
    var allToggles: Array<ControlButton?>? = null

    /**
     * Assigned near the end of the init block. Reading it earlier throws
     * UninitializedPropertyAccessException, so the panel alias below works only because it is
     * declared after the init block.
     */
    lateinit var layoutListeners: ControlPanel

    /**
     * Runs after the grid values above exist, because every size and position in it is derived
     * from them.
     */
    init {
        // Side icons are sized relative to the screen width
        val views = arrayOf(
            m.binding.firstIcon, m.binding.secondIcon, m.binding.thirdIcon, m.binding.fourthIcon,
            m.binding.fifthIcon, m.binding.sixthIcon, m.binding.seventhIcon, m.binding.eighthIcon,
            m.binding.ninthIcon, m.binding.tenthIcon
        )
        // Each icon becomes a square of smallAxis / 7 pixels, e.g. 154 for 1080. The params are
        // assigned back to the view, which requests a new layout pass; changing the object alone
        // would not.
        for (view in views) {
            val layoutParams = view.layoutParams
            layoutParams.width = smallAxis / 7
            layoutParams.height = smallAxis / 7
            view.layoutParams = layoutParams
        }

        // Panels are square with the shorter screen side
        val mainParams = mainPanel.layoutParams
        // The same shorter-side length is used for all four panels, so each is a square. A 1080 by
        // 2340 screen gives 1080 by 1080 panels whatever the orientation.
        val mainSide = if (smallAxis > largeAxis) largeAxis else smallAxis
        mainParams.width = mainSide
        mainParams.height = mainSide
        mainPanel.layoutParams = mainParams

        val playerParams = playerPanel.layoutParams
        val playerSide = if (smallAxis > largeAxis) largeAxis else smallAxis
        playerParams.width = playerSide
        playerParams.height = playerSide
        playerPanel.layoutParams = playerParams

        val advancedParams = advancedPanel.layoutParams
        val advancedSide = if (smallAxis > largeAxis) largeAxis else smallAxis
        advancedParams.width = advancedSide
        advancedParams.height = advancedSide
        advancedPanel.layoutParams = advancedParams

        // The effect panel, which holds the effect sliders and toggles built below, gets the same
        // square size.
        val effectParams = m.binding.arayZCmd.layoutParams
        val effectSide = if (smallAxis > largeAxis) largeAxis else smallAxis
        effectParams.width = effectSide
        effectParams.height = effectSide
        m.binding.arayZCmd.layoutParams = effectParams

        // getMetrics writes the default display's metrics into the resources' own DisplayMetrics
        // object before scaledDensity is read. textSize is 30 divided by that density, e.g. 10 at
        // a density of 3, and the two reference labels use it divided by 1.3.
        val displayMetrics = m.resources.displayMetrics
        m.windowManager.defaultDisplay.getMetrics(displayMetrics)
        val textSize = 30.0f / displayMetrics.scaledDensity

        // Widths are half of smallAxis for the first three sliders and a third for the rest, e.g.
        // 540 and 360 pixels for 1080. With a unitScale of 0.25, sliderPosition(-1.5f) for
        // kelvinSlider works out to exactly 0.
        if (videoSettings.useAdvancedPanel) {
            val halfWidth = smallAxis / 2
            Color.rgb(0, 0, 0)
            kelvinSlider = ProgressRow(activity, advancedPanel, serviceLayout, halfWidth, halfUnit, 0.2f, sliderPosition(-1.5f),
                20, 100, 65, R.drawable.sicak_kaydirgaci, "6500 K")
            Color.rgb(0, 0, 0)
            peakSlider = ProgressRow(activity, advancedPanel, serviceLayout, halfWidth, halfUnit, 0.2f, sliderPosition(-0.5f),
                0, 3000, 0, R.drawable.tepe_kaydirgaci, "1.00")
            Color.rgb(0, 0, 0)
            midSlider = ProgressRow(activity, advancedPanel, serviceLayout, halfWidth, halfUnit, 0.2f, sliderPosition(0.5f),
                0, 3000, 0, R.drawable.ort_kaydirgaci, "1.00")
            val thirdWidth = smallAxis / 3
            Color.rgb(0, 0, 0)
            gammaSmallSlider = ProgressRow(activity, advancedPanel, serviceLayout, thirdWidth, halfUnit, 0.45f, sliderPosition(3.5f),
                -6, 6, 0, R.drawable.gamma_kaydirgaci_kucuk, "0")
            Color.rgb(0, 0, 0)
            tatminSmallSlider = ProgressRow(activity, advancedPanel, serviceLayout, thirdWidth, halfUnit, 0.45f, sliderPosition(2.5f),
                -4, 4, 0, R.drawable.tatmin_kaydirgaci_kucuk, "0")
            Color.rgb(0, 0, 0)
            blackSmallSlider = ProgressRow(activity, advancedPanel, serviceLayout, thirdWidth, halfUnit, 0.03f, sliderPosition(3.5f),
                -6, 6, 0, R.drawable.siya_kaydirgaci_kucuk, "0")
            Color.rgb(0, 0, 0)
            shadowSmallSlider = ProgressRow(activity, advancedPanel, serviceLayout, thirdWidth, halfUnit, 0.03f, sliderPosition(1.5f),
                -8, 8, 0, R.drawable.golge_kaydirgaci_kucuk, "0")
            Color.rgb(0, 0, 0)
            brightSmallSlider = ProgressRow(activity, advancedPanel, serviceLayout, thirdWidth, halfUnit, 0.45f, sliderPosition(1.5f),
                -8, 8, 0, R.drawable.acik_kaydirgaci_kucuk, "0")
            Color.rgb(0, 0, 0)
            contrastSmallSlider = ProgressRow(activity, advancedPanel, serviceLayout, thirdWidth, halfUnit, 0.03f, sliderPosition(2.5f),
                -4, 4, 0, R.drawable.karsi_kaydirgaci_kucuk, "0")
            Color.rgb(0, 0, 0)
            saturationSlider = ProgressRow(activity, advancedPanel, serviceLayout, thirdWidth, halfUnit, 0.45f, sliderPosition(6.0f),
                -50, 50, 0, R.drawable.tatmin_kaydirgaci_kucuk, "0")
            Color.rgb(0, 0, 0)
            jitterSlider = ProgressRow(activity, advancedPanel, serviceLayout, thirdWidth, halfUnit, 0.03f, sliderPosition(6.0f),
                -50, 50, 0, R.drawable.titrek_kaydirgac_kucuk, "0")

            // The six color toggles share sliderPosition(4.5f) and differ only in the float before
            // it, which runs from 1.0 to 6.0 in a different order from the field order.
            redToggle = ControlButton(activity, serviceLayout, advancedPanel, gridUnit, 1.0f, sliderPosition(4.5f), 8388659,
                R.drawable.kirmiz_kapali, R.drawable.kirmiz_acik)
            yellowToggle = ControlButton(activity, serviceLayout, advancedPanel, gridUnit, 6.0f, sliderPosition(4.5f), 8388659,
                R.drawable.sari_kapali, R.drawable.sari_acik)
            greenToggle = ControlButton(activity, serviceLayout, advancedPanel, gridUnit, 2.0f, sliderPosition(4.5f), 8388659,
                R.drawable.yesi_kapali, R.drawable.yesi_acik)
            blackToggle = ControlButton(activity, serviceLayout, advancedPanel, gridUnit, 4.0f, sliderPosition(4.5f), 8388659,
                R.drawable.siya_kapali, R.drawable.siya_acik)
            blueToggle = ControlButton(activity, serviceLayout, advancedPanel, gridUnit, 3.0f, sliderPosition(4.5f), 8388659,
                R.drawable.mav_kapali, R.drawable.mav_acik)
            macToggle = ControlButton(activity, serviceLayout, advancedPanel, gridUnit, 5.0f, sliderPosition(4.5f), 8388659,
                R.drawable.mac_kapali, R.drawable.mac_acik)
            // These buttons use buttonPosition instead of sliderPosition. For example,
            // buttonPosition(7.0f) with 135 and 1080 is 945 / 1080 = 0.875.
            zeroScreenButton = ControlButton(activity, serviceLayout, advancedPanel, gridUnit, 0.0f, buttonPosition(3.5f), 8388693,
                R.drawable.ekran_sifir, R.drawable.ekran_sifir)
            zeroColorButton = ControlButton(activity, serviceLayout, advancedPanel, gridUnit, 0.0f, buttonPosition(2.5f), 8388693,
                R.drawable.reng_sifir, R.drawable.reng_sifir)
            exitButton = ControlButton(activity, serviceLayout, advancedPanel, gridUnit, 7.0f, buttonPosition(7.0f), 8388693,
                R.drawable.cik, R.drawable.cik)
            saveBackupButton = ControlButton(activity, serviceLayout, advancedPanel, gridUnit, 0.0f, buttonPosition(7.0f), 8388693,
                R.drawable.kayd_yedek, R.drawable.kayd_yedek)
            loadBackupButton = ControlButton(activity, serviceLayout, advancedPanel, gridUnit, 0.0f, buttonPosition(6.0f), 8388693,
                R.drawable.yukle_yedek, R.drawable.yukle_yedek)
            redToggle?.toggle()
        }

        // The main panel is built when the advanced panel is off or when showBasicPanel asks for
        // both, so the advanced and main sets can exist at the same time.
        if (!videoSettings.useAdvancedPanel || videoSettings.showBasicPanel) {
            val halfWidth = smallAxis / 2
            // The cast throws if addChildView returns anything other than a Spinner.
            val createdSpinner = serviceLayout.addChildView(activity, mainPanel, serviceLayout.typeSpinner, halfWidth,
                halfUnit, 8388659, 0.13f, sliderPosition(-1.0f)) as Spinner
            // spinner is a @JvmField so Java reads it directly. It stays null when this branch is
            // skipped, and applyAmbientLight and ControlPanel both receive it as nullable.
            spinner = createdSpinner
            OverlayLayout.setUpSpinner(createdSpinner, m)
            Color.rgb(0, 0, 0)
            basicKelvinSlider = ProgressRow(activity, mainPanel, serviceLayout, halfWidth, halfUnit, 0.03f, sliderPosition(0.0f),
                20, 100, 65, R.drawable.sicak_kaydirgaci, "6500 K")
            Color.rgb(0, 0, 0)
            brightnessSlider = ProgressRow(activity, mainPanel, serviceLayout, halfWidth, halfUnit, 0.03f, sliderPosition(1.0f),
                0, 3000, 0, R.drawable.parla_kaydirgaci, "1.00")
            Color.rgb(0, 0, 0)
            gammaSlider = ProgressRow(activity, mainPanel, serviceLayout, halfWidth, halfUnit, 0.03f, sliderPosition(2.0f),
                0, 3000, 2, R.drawable.gamma_kaydirgaci, "1.00")
            val thirdWidth = smallAxis / 3
            Color.rgb(0, 0, 0)
            shadowMidSlider = ProgressRow(activity, mainPanel, serviceLayout, thirdWidth, halfUnit, 0.03f, sliderPosition(3.0f),
                -8, 8, 0, R.drawable.golge_kaydirgaci_kucuk, "0")
            Color.rgb(0, 0, 0)
            brightMidSlider = ProgressRow(activity, mainPanel, serviceLayout, thirdWidth, halfUnit, 0.45f, sliderPosition(3.0f),
                -8, 8, 0, R.drawable.acik_kaydirgaci_kucuk, "0")
            Color.rgb(0, 0, 0)
            contrastSlider = ProgressRow(activity, mainPanel, serviceLayout, thirdWidth, halfUnit, 0.03f, sliderPosition(4.0f),
                -4, 4, 0, R.drawable.karsi_kaydirgaci_kucuk, "0")
            Color.rgb(0, 0, 0)
            basicSaturationSlider = ProgressRow(activity, mainPanel, serviceLayout, thirdWidth, halfUnit, 0.45f, sliderPosition(4.0f),
                -4, 4, 0, R.drawable.tatmin_kaydirgaci_kucuk, "0")
            Color.rgb(0, 0, 0)
            speedSlider = ProgressRow(activity, mainPanel, serviceLayout, halfWidth, halfUnit, 0.03f, sliderPosition(5.5f),
                1, 300, 100, R.drawable.hiz_kaydirgaci, "1.00x")
        }

        // Each enabled effect slider takes the next row at an offset of row × 0.7 − 1.4. The
        // first, second and third enabled sliders get −1.4, −0.7 and 0, which with a unitScale of
        // 0.25 give 0.01, 0.08 and 0.15.
        if (videoSettings.anyEffect) {
            // Enabled effect sliders are stacked one row after another
            var row = 0
            if (videoSettings.sharpen) {
                val panel = activity.binding.arayZCmd
                Color.rgb(0, 0, 0)
                sharpenSlider = ProgressRow(activity, panel, serviceLayout, smallAxis / 2, halfUnit, 0.03f,
                    sliderPosition(row * 0.7f + -1.4f), -100, 100, 100, R.drawable.tatmin_kaydirgaci_kucuk, "sharpen")
                // Setting row to 1 here matches row++ because sharpen is always the first
                // candidate and row starts at 0.
                row = 1
            }
            if (videoSettings.lcEnabled) {
                val panel = activity.binding.arayZCmd
                Color.rgb(0, 0, 0)
                localContrastSlider = ProgressRow(activity, panel, serviceLayout, smallAxis / 2, halfUnit, 0.03f,
                    sliderPosition(row * 0.7f + -1.4f), 0, 200, 0, R.drawable.tatmin_kaydirgaci_kucuk, "local contrast")
                row++
            }
            if (videoSettings.volume) {
                val panel = activity.binding.arayZCmd
                Color.rgb(0, 0, 0)
                volumeSlider = ProgressRow(activity, panel, serviceLayout, smallAxis / 2, halfUnit, 0.03f,
                    sliderPosition(row * 0.7f + -1.4f), 0, 100, 100, R.drawable.tatmin_kaydirgaci_kucuk, "volume")
                row++
            }
            // histogramSlider and claheSlider both depend on hq, so enabling hq uses up two rows.
            val histogramEnabled = videoSettings.hq
            if (histogramEnabled) {
                val panel = activity.binding.arayZCmd
                Color.rgb(0, 0, 0)
                histogramSlider = ProgressRow(activity, panel, serviceLayout, smallAxis / 2, halfUnit, 0.03f,
                    sliderPosition(row * 0.7f + -1.4f), 0, 100, 50, R.drawable.tatmin_kaydirgaci_kucuk, "histogram eq")
                row++
            }
            if (histogramEnabled) {
                val panel = activity.binding.arayZCmd
                Color.rgb(0, 0, 0)
                claheSlider = ProgressRow(activity, panel, serviceLayout, smallAxis / 2, halfUnit, 0.03f,
                    sliderPosition(row * 0.7f + -1.4f), 0, 200, 30, R.drawable.tatmin_kaydirgaci_kucuk, "hq clahe")
                row++
            }
            if (videoSettings.noise) {
                val panel = activity.binding.arayZCmd
                Color.rgb(0, 0, 0)
                noiseSlider = ProgressRow(activity, panel, serviceLayout, smallAxis / 2, halfUnit, 0.03f,
                    sliderPosition(row * 0.7f + -1.4f), 0, 30, 0, R.drawable.tatmin_kaydirgaci_kucuk, "noise")
                row++
            }
            if (videoSettings.tint) {
                val panel = activity.binding.arayZCmd
                Color.rgb(0, 0, 0)
                tintSlider = ProgressRow(activity, panel, serviceLayout, smallAxis / 2, halfUnit, 0.03f,
                    sliderPosition(row * 0.7f + -1.4f), -600, 600, 0, R.drawable.tatmin_kaydirgaci_kucuk, "tint")
                row++
            }
            // gammaEffectSlider is the last candidate, so row is not advanced after it.
            if (videoSettings.manualGamma) {
                val panel = activity.binding.arayZCmd
                Color.rgb(0, 0, 0)
                gammaEffectSlider = ProgressRow(activity, panel, serviceLayout, smallAxis / 2, halfUnit, 0.03f,
                    sliderPosition(row * 0.7f + -1.4f), 100, 500, 100, R.drawable.gamma_kaydirgaci_kucuk, "gamma")
            }
            // The noise toggle and the aspect button both use buttonPosition(0.0f) and differ only
            // in their first float, 0 and 1.
            if (videoSettings.noise) {
                val panel = activity.binding.arayZCmd
                noiseToggle = ControlButton(activity, serviceLayout, panel, gridUnit, 0.0f, buttonPosition(0.0f), 8388693,
                    R.drawable.parazit_kapali, R.drawable.parazit_acik)
            }
            // The aspect toggle (options "43"/"aspect") sits beside the noise toggle.
            if (videoSettings.aspect43) {
                aspectButton = ControlButton(activity, serviceLayout, activity.binding.arayZCmd, gridUnit, 1.0f, buttonPosition(0.0f), 8388693,
                    R.drawable.en_boy, R.drawable.en_boy)
            }
            val constraintLayout = activity.binding.constraintLayout
            // menuButton goes into the root constraintLayout rather than the effect panel, so
            // hiding arayZCmd leaves it visible; toggleControls hides it separately.
            menuButton = ControlButton(activity, serviceLayout, constraintLayout, gridUnit, 0.0f, buttonPosition(0.0f), 8388661,
                R.drawable.menu_kapali, R.drawable.menu_acik)
        }

        // Both buttons are created without drawables, so placeholderButton is hidden at once and
        // rotateButton is given its background directly.
        placeholderButton = ControlButton(activity, serviceLayout, playerPanel, gridUnit, 0.0f, buttonPosition(2.0f), 8388693,
            null, null).also { it.hide() }
        rotateButton = ControlButton(activity, serviceLayout, playerPanel, gridUnit, 0.0f, buttonPosition(1.0f), 8388693,
            null, null).also { it.view?.setBackgroundResource(R.drawable.don) }
        menuToggle = ControlButton(activity, serviceLayout, playerPanel, gridUnit, 0.0f, buttonPosition(0.0f), 8388693,
            R.drawable.menu_kapali, R.drawable.menu_acik)
        speedZeroButton = ControlButton(activity, serviceLayout, mainPanel, gridUnit, 0.0f, buttonPosition(3.0f), 8388693,
            R.drawable.hiz_sifir, null)
        screenZeroButton = ControlButton(activity, serviceLayout, mainPanel, gridUnit, 0.0f, buttonPosition(4.0f), 8388693,
            R.drawable.ekran_sifir, null)
        histogramToggle = ControlButton(activity, serviceLayout, mainPanel, gridUnit, 7.0f, buttonPosition(0.0f), 8388693,
            R.drawable.histeri_kapali, R.drawable.histeri_acik)

        // The two reference labels are text swatches with black text at textSize / 1.3: the first
        // on a 230 gray background, the second on 127 gray.
        refWhiteLabel = ControlButton(activity, serviceLayout, mainPanel, gridUnit, 0.0f, buttonPosition(6.0f), 8388693,
            null, null).also { it.view?.text = m.getString(R.string.refbeyaz) }
        refWhiteLabel?.view?.setTextColor(Color.rgb(0, 0, 0))
        refWhiteLabel?.view?.textSize = textSize / 1.3f
        refWhiteLabel?.view?.setBackgroundColor(Color.rgb(230, 230, 230))

        refGrayLabel = ControlButton(activity, serviceLayout, mainPanel, gridUnit, 1.0f, buttonPosition(6.0f), 8388693,
            null, null).also { it.view?.text = m.getString(R.string.refgri) }
        refGrayLabel?.view?.setTextColor(Color.rgb(0, 0, 0))
        refGrayLabel?.view?.textSize = textSize / 1.3f
        refGrayLabel?.view?.setBackgroundColor(Color.rgb(127, 127, 127))

        // The two ad buttons, like the ad view that showControls shows, depend on adsRemoved being
        // false.
        if (!videoSettings.adsRemoved) {
            adButton = ControlButton(activity, serviceLayout, mainPanel, gridUnit, 0.0f, buttonPosition(7.0f), 8388693,
                R.drawable.reklo, R.drawable.reklo)
        }
        if (!videoSettings.adsRemoved) {
            adSmallButton = ControlButton(activity, serviceLayout, mainPanel, gridUnit, 1.0f, buttonPosition(7.0f), 8388693,
                R.drawable.reklo_kurta, R.drawable.reklo_kurta)
        }
        // Three quarters of a grid unit in integer arithmetic, e.g. 135 × 3 / 4 = 101 pixels.
        settingsButton = ControlButton(activity, serviceLayout, mainPanel, gridUnit * 3 / 4, 0.0f, buttonPosition(0.0f), 8388659,
            R.drawable.ayarlar, R.drawable.ayarlar)

        // Next, previous, rewind, fast-forward and shuffle are switched off and subtitles on right
        // after the view is created.
        val controls = serviceLayout.createMediaControl(activity, playerPanel, smallAxis - gridUnit)
        playerControls = controls
        controls.setShowNextButton(false)
        playerControls?.setShowPreviousButton(false)
        playerControls?.setShowRewindButton(false)
        playerControls?.setShowFastForwardButton(false)
        playerControls?.setShowSubtitleButton(true)
        playerControls?.setShowShuffleButton(false)
        playerControls?.setRepeatToggleModes(1)

        // allSliders gets only the main-panel sliders, so applyAmbientLight never tints the
        // advanced or effect sliders; those reach ControlPanel only through advancedSliders.
        val basicSliders = arrayOf(
            basicKelvinSlider, shadowMidSlider, brightMidSlider, contrastSlider, basicSaturationSlider,
            brightnessSlider, speedSlider, gammaSlider
        )
        allSliders = basicSliders
        // A null entry is either a widget this configuration did not build or the fixed gap at
        // index 3. ControlPanel receives the array in exactly this order.
        val basicButtons = arrayOf(
            placeholderButton, rotateButton, menuToggle, null, speedZeroButton, adButton, adSmallButton,
            settingsButton, screenZeroButton, histogramToggle, noiseToggle, menuButton, aspectButton
        )
        allButtons = basicButtons
        // This array mixes the advanced-panel sliders with the effect sliders and is not kept in a
        // field, so ControlPanel is its only holder.
        val advancedSliders = arrayOf(
            kelvinSlider, peakSlider, midSlider, gammaSmallSlider, shadowSmallSlider, brightSmallSlider,
            contrastSmallSlider, saturationSlider, jitterSlider, tatminSmallSlider, blackSmallSlider,
            sharpenSlider, histogramSlider, noiseSlider, tintSlider, claheSlider, gammaEffectSlider,
            localContrastSlider, volumeSlider
        )
        allToggles = arrayOf(
            redToggle, yellowToggle, greenToggle, blackToggle, blueToggle, macToggle, null,
            zeroScreenButton, exitButton, zeroColorButton, saveBackupButton, loadBackupButton
        )
        // ControlPanel is built last, once every widget it is given exists. The !! on allToggles
        // cannot fail because it was assigned just above.
        layoutListeners = ControlPanel(basicSliders, basicButtons, advancedSliders, allToggles!!, spinner, activity,
            videoSettings, activity.playerState)

        // When the activity starts with its controls hidden, the menu toggle and three panels are
        // hidden here, but the effect panel is left as it is.
        if (m.controlsHidden) {
            menuToggle?.hide()
            ViewUtils.hide(mainPanel)
            ViewUtils.hide(advancedPanel)
            ViewUtils.hide(playerPanel)
        }
    }

    /**
     * Turns a light level into one gray and multiplies it over the controls, so lower levels
     * darken them. The level is scaled by 500 and clamped to 20..255: 0.1 gives 50, 0 or less
     * gives 20, and 0.51 or more gives 255.
     */
    fun applyAmbientLight(level: Float) {
        // Clamp the light level to a visible gray
        val clamped = (level * 500).coerceIn(20.0f, 255.0f)
        val shade = clamped.toInt()
        val rgb = Color.rgb(shade, shade, shade)
        // allSliders!! throws if this runs before the init block has assigned it. Null entries are
        // skipped.
        for (row in allSliders!!) {
            if (row != null) {
                val seekBar = row.seekBar
                // labelShade works out to the same value as shade. The label color drops the blue
                // channel, so labels take a yellow tint at that level.
                val labelShade = (clamped / 255.0f * 255).toInt()
                // A failure while tinting one slider is logged, and the loop carries on with the
                // next slider.
                try {
                    row.label?.setTextColor(Color.rgb(labelShade, labelShade, 0))
                    ViewUtils.setColorFilter(seekBar, Color.rgb(shade, shade, shade), PorterDuff.Mode.MULTIPLY)
                    ViewUtils.setDrawableColorFilter(seekBar.thumb, Color.rgb(shade, shade, shade), PorterDuff.Mode.SRC_ATOP)
                    ViewUtils.setDrawableColorFilter(seekBar.progressDrawable, Color.rgb(shade, shade, shade), PorterDuff.Mode.MULTIPLY)
                } catch (e: Exception) {
                    DebugLog.log("m\u00f6\u00f6 stacktrace")
                    e.printStackTrace()
                }
            }
        }
        for (button in allButtons!!) {
            if (button != null) {
                // Each button records the shade it was given in tinted and tintLevel, as well as
                // getting the color filter on its view.
                button.tinted = true
                button.tintLevel = shade
                ViewUtils.setColorFilter(button.view, Color.rgb(shade, shade, shade), PorterDuff.Mode.MULTIPLY)
            }
        }
        // The property is copied to a local so the null check holds for the call. After that, the
        // selected item's text is recolored only when it is a TextView.
        val spinner = spinner
        if (spinner != null) {
            ViewUtils.setColorFilter(spinner, rgb, PorterDuff.Mode.MULTIPLY)
        }
        if (this.spinner?.selectedView is TextView) {
            val selectedView = this.spinner?.selectedView
            (selectedView as TextView).setTextColor(rgb)
        }
        val binding = activity.binding
        binding.seventhIcon.setColorFilter(rgb, PorterDuff.Mode.MULTIPLY)
        binding.thirdIcon.setColorFilter(rgb, PorterDuff.Mode.MULTIPLY)
        binding.eighthIcon.setColorFilter(rgb, PorterDuff.Mode.MULTIPLY)
        binding.fourthIcon.setColorFilter(rgb, PorterDuff.Mode.MULTIPLY)
        binding.ninthIcon.setColorFilter(rgb, PorterDuff.Mode.MULTIPLY)
        binding.fifthIcon.setColorFilter(rgb, PorterDuff.Mode.MULTIPLY)
        binding.tenthIcon.setColorFilter(rgb, PorterDuff.Mode.MULTIPLY)
        binding.sixthIcon.setColorFilter(rgb, PorterDuff.Mode.MULTIPLY)
        binding.firstIcon.setColorFilter(rgb, PorterDuff.Mode.MULTIPLY)
        binding.secondIcon.setColorFilter(rgb, PorterDuff.Mode.MULTIPLY)
        (if (videoSettings.primaryMode) binding.primaryModeIcon else binding.secondaryModeIcon)
            .setColorFilter(rgb, PorterDuff.Mode.MULTIPLY)

        // The array holds nulls when there are no player controls or a button is missing; null
        // fails the type check in the loop below.
        val controls = playerControls
        val views = arrayOf<View?>(
            controls?.playPauseButton, controls?.settingsButton, controls?.subtitleButton,
            controls?.previousButton, controls?.nextButton
        )
        if (controls != null) {
            controls.positionView?.setTextColor(rgb)
            controls.durationView?.setTextColor(rgb)
            val timeBar = controls.timeBar
            // Each time bar color blends the gray with a fixed color through ColorMixer.mix at
            // weight 0.05 or 0.052. Nothing is changed when the time bar is not a ColoredTimeBar.
            if (timeBar is ColoredTimeBar) {
                timeBar.setPlayedColor(ColorMixer.mix(0.05f, rgb, -1))
                timeBar.setUnplayedColor(ColorMixer.mix(0.052f, rgb, 872415231))
                timeBar.setBufferedColor(ColorMixer.mix(0.05f, rgb, -855638017))
                timeBar.setScrubberColor(ColorMixer.mix(0.05f, rgb, -1))
                timeBar.setAdMarkerColor(ColorMixer.mix(0.05f, rgb, -1291845888))
                timeBar.setPlayedAdMarkerColor(ColorMixer.mix(0.05f, rgb, 872414976))
            }
        }
        // Only views of type d0_2 get the image tint, and others in the array are left unchanged.
        for (view in views) {
            if (view is d0_2) {
                view.imageTintMode = PorterDuff.Mode.MULTIPLY
                view.imageTintList = ColorStateList.valueOf(rgb)
            }
        }
    }

    /**
     * Shows the temporary controls and restores their stacking order. The menu toggle and menu
     * button are shown only while activity.controlsHidden is false. For Video sources the player
     * controls are made visible and focused on play/pause if not fully visible, and the hide timer
     * is reset either way.
     */
    fun showControls() {
        SystemClock.uptimeMillis()
        if (!videoSettings.adsRemoved) {
            ViewUtils.show(activity.binding.nakdiver)
        }
        val rotate = rotateButton
        if (rotate != null) {
            ViewUtils.show(rotate.view)
        }
        if (!activity.controlsHidden) {
            val toggle = menuToggle
            if (toggle != null) {
                ViewUtils.show(toggle.view)
            }
        }
        if (!activity.controlsHidden) {
            val menu = menuButton
            if (menu != null) {
                ViewUtils.show(menu.view)
            }
        }
        // The source type is read through the ControlPanel's activity, so this needs
        // layoutListeners to be initialized.
        if (layoutListeners.activity.sourceType == SourceType.Video) {
            val controls = playerControls
            if (controls != null) {
                val manager = controls.layoutManager
                val controlsView = manager.controlsView
                if (!controlsView.isFullyVisible()) {
                    controlsView.visibility = View.VISIBLE
                    controlsView.updateAll()
                    controlsView.playPauseButton?.requestFocus()
                }
                manager.resetHideTimer()
            }
        }
        // Each bringToFront puts its view above the earlier ones, so the last call wins: the main
        // or advanced panel ends on top, with the player controls just below it.
        activity.binding.primaryModeIcon.bringToFront()
        activity.binding.secondaryModeIcon.bringToFront()
        playerPanel.bringToFront()
        rotateButton?.view?.bringToFront()
        menuToggle?.view?.bringToFront()
        menuButton?.view?.bringToFront()
        playerControls?.bringToFront()
        (if (!videoSettings.useAdvancedPanel) mainPanel else advancedPanel).bringToFront()
        isHidden = false
    }

    /**
     * Switches between showControls and hiding. Any menu toggle that is on is switched off while
     * it hides, so the next show starts with both off. The main, advanced and effect panels are
     * hidden here, but showControls only restacks them and does not show them again. playerPanel
     * itself stays visible, and only the player controls inside it are hidden.
     */
    fun toggleControls() {
        if (isHidden) {
            showControls()
        } else {
            rotateButton?.hide()
            menuToggle?.hide()
            val toggle = menuToggle
            if (toggle != null && toggle.isOn) {
                toggle.toggle()
            }
            menuButton?.hide()
            val menu = menuButton
            if (menu != null && menu.isOn) {
                menu.toggle()
            }
            ViewUtils.hide(mainPanel)
            ViewUtils.hide(advancedPanel)
            ViewUtils.hide(activity.binding.arayZCmd)
            playerControls?.hide()
            isHidden = true
            ViewUtils.hide(activity.binding.nakdiver)
        }
    }

    /**
     * Turns a row offset into offset × unitScale × 0.4 plus unitScale × 0.6. With a unitScale of
     * 0.25 each whole step adds 0.1: −1.5 gives 0, 0.5 gives 0.2 and 6.0 gives 0.75.
     */
    fun sliderPosition(offset: Float): Float {
        return offset * unitScale / 2 * 0.8f + unitScale / 2 * 1.2f
    }

    /**
     * Converts grid steps into a share of smallAxis as offset × gridUnit / smallAxis, e.g. 3.0
     * with 135 and 1080 gives 0.375. Because gridUnit is truncated, eight steps come to slightly
     * under 1 when smallAxis is not a multiple of 8, e.g. 1080 / 1084.
     */
    fun buttonPosition(offset: Float): Float {
        return offset * gridUnit / smallAxis
    }

    /**
     * Runs only when system auto-rotate is on and the setting is not locked. The four bands leave
     * gaps (31–59, 121–149, 211–249, 311–329) where rotation keeps its last value, so a device
     * held near a diagonal does not flip back and forth. Rotation is stored as 0, -90, -180 or
     * -270, and delta is the signed change, e.g. from -270 to upright gives delta 270.
     */
    override fun onOrientationChanged(orientation: Int) {
        val contentResolver = activity.contentResolver
        var delta = 0
        // The auto-rotate setting is read on every callback, with 0 used when it is missing, so
        // turning it off takes effect at once.
        if (Settings.System.getInt(contentResolver, "accelerometer_rotation", 0) == 1) {
            val settings = videoSettings
            // While a restart is pending, every reading is ignored and rotation stays as it is.
            if (!settings.pendingRestart) {
                // OrientationEventListener reports 0..359, plus -1 when the device lies flat; -1
                // falls in no band, so a flat device keeps its rotation. The upright band wraps
                // round 0 (330..359 and 0..30), and only it also clears frameCount.
                if (orientation in 0..30 || orientation >= 330) {
                    delta = -settings.rotation
                    settings.rotation = 0
                    // frameCount is cleared on every upright reading, even when rotation was
                    // already 0 and no callback follows.
                    settings.frameCount = 0
                } else if (orientation in 60..120) {
                    // Example: with rotation at −180, an angle of 90 gives delta −90 − (−180) =
                    // 90.
                    delta = -90 - settings.rotation
                    settings.rotation = -90
                } else if (orientation in 150..210) {
                    delta = -180 - settings.rotation
                    settings.rotation = -180
                } else if (orientation in 250..310) {
                    delta = -270 - settings.rotation
                    settings.rotation = -270
                }
                // delta stays 0 when the angle falls in a gap or in the band already stored, so
                // onRotationChanged runs only when the band really changes.
                if (delta != 0) {
                    activity.onRotationChanged()
                }
            }
        }
    }

    // The names Java callers read through MainActivity.controls()/getControls()/controlsView()/
    // getScreenInfo()/getPlayerBinding(); each is the widget or value named on the right.
    @JvmField val panel: ControlPanel = layoutListeners
    /**
     * These initializers run after the init block, so each alias is a copy of the value at that
     * point; reassigning the original var later does not update it.
     */
    @JvmField val controlsView: ControlsView? = playerControls
    @JvmField val child: ControlsView? = playerControls
    @JvmField val playerView: ControlsView? = playerControls
    @JvmField val minRow: ProgressRow? = brightnessSlider
    @JvmField val maxRow: ProgressRow? = gammaSlider
    @JvmField val zCommandButton: ControlButton? = menuButton
    @JvmField val tonButton: ControlButton? = placeholderButton
    @JvmField val whiteBox: ControlButton? = refWhiteLabel
    @JvmField val grayBox: ControlButton? = refGrayLabel
    /**
     * cctButton and sunButton refer to the same widgets as whiteBox and grayBox.
     */
    @JvmField val cctButton: ControlButton? = refWhiteLabel
    @JvmField val sunButton: ControlButton? = refGrayLabel
    @JvmField val firstButton: ControlButton? = adButton
    @JvmField val secondButton: ControlButton? = adSmallButton
    /**
     * screenWidth and layoutWidth both equal smallAxis, and screenHeight and layoutHeight both
     * equal largeAxis, whatever the orientation was at construction.
     */
    @JvmField val screenWidth: Int = smallAxis
    @JvmField val screenHeight: Int = largeAxis
    @JvmField val layoutWidth: Int = minDim
    @JvmField val layoutHeight: Int = maxDim
    /** Size of the HDR output probe surface. */
    @JvmField val anchorA: Int = gridUnit
    @JvmField val anchorB: Int = gridUnit

    /** The picture's output level dims the controls like ambient light does. */
    fun setOutputLevel(level: Float) = applyAmbientLight(level)
    /**
     * Hands off to ControlPanel with no level, unlike setOutputLevel, which tints the controls in
     * this class.
     */
    fun applyOutputLevel() = layoutListeners.applyOutputLevel()
}

/*
 * Reads video and grading preferences in the constructor from two ErrorDialogs preference files:
 * cameraFile for the ad-removal flag and counters, and selectionFile for rendering choices. Many
 * flags are case-sensitive substring tests on one stored options string. Several numbers are read
 * from storage only when the matching option is present. The remaining fields start at fixed
 * values and several stay mutable. nextJetonCount keeps a persistent counter, and the two static
 * helpers turn a slider value into exposure/highlight and shadow parameter pairs.
 */
package app.player;

import android.provider.Settings;

import com.bistarma.hdrvideo.MainActivity;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import storage.ErrorDialogs;

public final class VideoSettings {
    public final String cameraFile;
    public final String selectionFile;
    /**
     * Read from the camera file under "çiftTıkArazisi"; it is 0.25 when unset.
     */
    public final float edgeFraction;
    public final int defaultTemperature;
    public float sharpness;
    /**
     * Set from 1 to 6 by the first of "hq1" through "hq6" found in the options string; otherwise
     * 3.
     */
    public final int hqLevel;

    public float noiseLevel;
    public final float saturationRed;
    public final float saturationYellow;
    public final float saturationGreen;
    public final float saturationCyan;
    public final float saturationBlue;
    public final float saturationMagenta;
    public final float saturationMaster;
    public final float hueRed;
    public final float hueGreen;
    public final float hueCyan;
    public final float hueBlue;
    public final float hueMagenta;
    public final float hueMaster;
    public final float luminosity;
    public float saturation;
    public float gammaExponent;
    public float stretch;
    public float gainScale;
    public float maxGain;
    public float peakNits;
    public float kernelWeightA;
    public float kernelWeightB;
    public float kernelWeightC;
    public float kernelWeightD;
    public float kernelWeightE;
    public float gammaInverse;
    public final float photoDistance;
    /**
     * True when at least one of noise, hq, sharpen, tint, aspect43, lcEnabled, volume or
     * manualGamma is on.
     */
    public final boolean anyEffect;
    public final boolean manualGamma;
    public float lutScale;
    public final float hueYellow;
    public float midpoint;
    public float threshold;

    public int frameCount;

    public final MainActivity activity;
    public final ErrorDialogs prefs;
    public RenderMode mode;
    public final boolean wideSpace;

    public final boolean hq;
    public final boolean tint;
    public final boolean noise;
    /**
     * True unless the options string contains "pq".
     */
    public final boolean sdrMode;

    public boolean deleteEnabled;
    public final boolean focusEnabled;
    public final boolean extendedRange;
    public final boolean holdEnabled;
    public int recordCount;

    public final boolean doubleShoot;
    public final boolean aspect43;
    public final boolean sharpen;
    /**
     * Holds the value that nextJetonCount last read, before its increment.
     */
    public int tokenCount;
    public int colorTemperature;
    public int rotation;
    /**
     * One of "highp", "lowp" or "mediump", picked from the stored "bıçakKeski" choice.
     */
    public final String precision;

    public float saturationOffset;
    public boolean calibrate;
    public boolean pendingRestart;
    public boolean lowQuality;
    public float gammaCurve;
    public final float scale;
    public float whiteBalanceOffset;
    public float shadowLevel;
    public float lutOffset;
    public float highlightLevel;
    public final boolean autoHdr;
    public float volumeLevel;
    public float tintStrength;
    public final boolean lcEnabled;
    public float noiseAmount;
    public float contrastLevel;
    public final boolean volume;

    // Values the controls and render tasks keep here that no stored preference backs.
    /** Colour-profile gain set by the profile rows (1, 1/1.3 or 0.5). */
    public float profileGain = 1.0f;
    /** Playback speed from the speed row, 1 = normal. */
    public float playbackSpeed = 1.0f;
    public boolean showBasicPanel;
    public boolean primaryMode;
    /** Grading offsets GlRunnable rebuilds active values from before each regrade. */
    public float baseValue1;
    public float baseValue2;
    public float baseValue3;
    public float baseValue4;
    public float activeValue1;
    public float activeValue2;
    public float activeValue3;
    public float activeValue4;

    /** The advanced (calibration) panel is the one shown while calibrate is on. */
    public boolean getUseAdvancedPanel() {
        return calibrate;
    }

    /** deleteEnabled ("kaldırım") records the ad-removal purchase. */
    public boolean getAdsRemoved() {
        return deleteEnabled;
    }

    public VideoSettings(MainActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "context");
        this.activity = activity;
        this.prefs = ErrorDialogs.INSTANCE;
        this.cameraFile = "kam_dosya";
        this.selectionFile = "seçim_dosya";
        // A choice of 2 gives "highp" and 0 gives "lowp". The default 1, or any other number,
        // gives "mediump".
        int choice = ErrorDialogs.getInt(1, activity, "bıçakKeski", this.selectionFile);
        this.precision = choice == 2 ? "highp" : choice == 0 ? "lowp" : "mediump";
        this.recordCount = ErrorDialogs.getInt(0, activity, "taklaKayd", this.cameraFile);
        this.edgeFraction = ErrorDialogs.getFloat("çiftTıkArazisi", 0.25f, activity, this.cameraFile);
        this.deleteEnabled = ErrorDialogs.getBoolean("kaldırım", false, activity, this.cameraFile);
        // If the system setting "firebase.test.lab" reads "true", deleteEnabled is forced on,
        // whatever value was stored.
        if (Intrinsics.areEqual("true", Settings.System.getString(activity.getContentResolver(), "firebase.test.lab"))) {
            this.deleteEnabled = true;
        }
        // defaultTemperature comes from storage with a default of 65. colorTemperature always
        // starts at 6500 and is not read from storage.
        this.defaultTemperature = ErrorDialogs.getInt(65, activity, "beyazVar2", this.selectionFile);
        this.scale = 1.0f;
        this.colorTemperature = 6500;
        this.mode = RenderMode.Hdr;
        this.photoDistance = ErrorDialogs.getFloat("fotoğraflarımGeçişler", 14.0f, activity, this.selectionFile);
        this.autoHdr = ErrorDialogs.getBoolean("otoHdr", false, activity, this.selectionFile);
        this.wideSpace = ErrorDialogs.getBoolean("genişUzay", true, activity, this.selectionFile);
        // This is the same "kalib" flag that CallbackAdapter kind 0 clears.
        this.calibrate = ErrorDialogs.getBoolean("kalib", false, activity, this.selectionFile);
        this.focusEnabled = ErrorDialogs.getBoolean("odak", true, activity, this.selectionFile);
        this.extendedRange = ErrorDialogs.getBoolean("parlak", true, activity, this.selectionFile);
        this.holdEnabled = ErrorDialogs.getBoolean("tut", true, activity, this.selectionFile);
        String options = ErrorDialogs.getOptions(activity, this.selectionFile);
        // A missing options string becomes empty, so every test below fails: no effect flags are
        // set, sdrMode is true and hqLevel is 3.
        String str = options == null ? "" : options;
        // The tests are plain substring matches, so "lc" anywhere in the string, even inside a
        // longer option, turns doubleShoot and sharpen off.
        this.doubleShoot = StringsKt.contains(str, "twice", false) && !StringsKt.contains(str, "lc", false);
        this.sharpen = StringsKt.contains(str, "sharpen", false) && !StringsKt.contains(str, "lc", false);
        StringsKt.contains(str, "haptics", false);
        this.sharpness = ErrorDialogs.getFloat("kesski", 1.0f, activity, this.selectionFile);
        this.tint = StringsKt.contains(str, "tint", false);
        boolean hasNoise = StringsKt.contains(str, "noise", false);
        this.noise = hasNoise;
        // noiseLevel comes from storage only with the "noise" option. Otherwise any stored value
        // is ignored and noiseLevel is 0.
        this.noiseLevel = hasNoise ? ErrorDialogs.getFloat("noyyys", 0.0f, activity, this.selectionFile) : 0.0f;
        this.hq = StringsKt.contains(str, "hq", false);
        this.lcEnabled = StringsKt.contains(str, "lc", false);
        this.volume = StringsKt.contains(str, "volume", false);
        this.sdrMode = !StringsKt.contains(str, "pq", false);
        this.manualGamma = StringsKt.contains(str, "gamma", false);
        // The checks run from hq1 to hq6 and the first hit wins, so "hq5,hq2" gives 2. Any hqN
        // also contains "hq", so it sets hq as well.
        this.hqLevel = StringsKt.contains(str, "hq1", false) ? 1 : StringsKt.contains(str, "hq2", false) ? 2 : StringsKt.contains(str, "hq3", false) ? 3 : StringsKt.contains(str, "hq4", false) ? 4 : StringsKt.contains(str, "hq5", false) ? 5 : StringsKt.contains(str, "hq6", false) ? 6 : 3;
        this.midpoint = 0.5f;
        this.threshold = 0.003f;
        boolean z = StringsKt.contains(str, "43", false) || StringsKt.contains(str, "aspect", false);
        this.aspect43 = z;
        // doubleShoot and sdrMode do not count toward anyEffect.
        this.anyEffect = hasNoise || this.hq || this.sharpen || this.tint || z || this.lcEnabled || this.volume || this.manualGamma;
        this.lutScale = 1.0f;
        this.saturationRed = ErrorDialogs.getFloat("tatmin1", 1.3f, activity, this.selectionFile);
        this.saturationYellow = ErrorDialogs.getFloat("tatmin2", 1.3f, activity, this.selectionFile);
        this.saturationGreen = ErrorDialogs.getFloat("tatmin3", 1.3f, activity, this.selectionFile);
        this.saturationCyan = ErrorDialogs.getFloat("tatmin4", 1.0f, activity, this.selectionFile);
        this.saturationBlue = ErrorDialogs.getFloat("tatmin5", 1.0f, activity, this.selectionFile);
        this.saturationMagenta = ErrorDialogs.getFloat("tatmin6", 1.0f, activity, this.selectionFile);
        this.saturationMaster = ErrorDialogs.getFloat("tatmin7", 1.0f, activity, this.selectionFile);
        this.hueRed = ErrorDialogs.getFloat("tonaj1", 0.0f, activity, this.selectionFile);
        this.hueYellow = ErrorDialogs.getFloat("tonaj2", 0.0f, activity, this.selectionFile);
        this.hueGreen = ErrorDialogs.getFloat("tonaj3", 0.0f, activity, this.selectionFile);
        this.hueCyan = ErrorDialogs.getFloat("tonaj4", 0.0f, activity, this.selectionFile);
        this.hueBlue = ErrorDialogs.getFloat("tonaj5", 0.0f, activity, this.selectionFile);
        this.hueMagenta = ErrorDialogs.getFloat("tonaj6", 0.0f, activity, this.selectionFile);
        this.hueMaster = ErrorDialogs.getFloat("tonaj7", 0.0f, activity, this.selectionFile);
        this.luminosity = ErrorDialogs.getFloat("gam1", 0.0f, activity, this.selectionFile);
        this.saturation = ErrorDialogs.getFloat("siy1", 0.0f, activity, this.selectionFile);
        // gammaExponent is read only with the "gamma" option, and is 1.0 otherwise.
        this.gammaExponent = this.manualGamma ? ErrorDialogs.getFloat("aug", 1.0f, activity, this.selectionFile) : 1.0f;
        // From here on the values are fixed starting points, not stored ones, so later changes to
        // them last only as long as this instance.
        this.stretch = 1.0f;
        this.gainScale = 1.0f;
        this.maxGain = 8.0f;
        this.peakNits = 0.6f;
        this.kernelWeightA = 1.0f;
        this.kernelWeightB = 1.0f;
        this.kernelWeightC = 1.0f;
        this.kernelWeightD = 1.0f;
        this.kernelWeightE = 1.0f;
        this.gammaInverse = 0.45454544f;
    }

    /** Returns the stored "jeton" count and stores it incremented by one. */
    public final int nextJetonCount() {
        ErrorDialogs errorDialogs = this.prefs;
        errorDialogs.getClass();
        MainActivity mainActivity = this.activity;
        String str = this.cameraFile;
        // With the default of 1, the first call returns 1 and stores 2, and the next call returns
        // 2 and stores 3. At Integer.MAX_VALUE, the stored value wraps to Integer.MIN_VALUE.
        this.tokenCount = ErrorDialogs.getInt(1, mainActivity, "jeton", str);
        Integer next = this.tokenCount + 1;
        errorDialogs.getClass();
        ErrorDialogs.putInt(mainActivity, "jeton", next, str);
        return this.tokenCount;
    }

    /**
     * Turns a slider value f2 into {exposureValue, highlightValue}. exposureValue is 100 divided
     * by a scale s, and s is chosen by the range of i = 100·f2.
     */
    public static float[] toExposureParams(float f2) {
        float s;
        // The cast truncates toward zero, so 0.009 and -0.009 both give i = 0 and land in the
        // fallback branch.
        int i = (int) (100 * f2);
        if (-100 <= i && i < 0) {
            s = g0.k_2.K(-100, -1, 50.0d, 100.0d, i);
        } else if (1 <= i && i < 101) {
            s = g0.k_2.K(1, 100, 100.0d, 140.0d, i);
        } else {
            // The fallback covers i = 0 and |i| > 100, where s is i + 100 with a floor of 1. So i
            // = 0 gives an exposure of 1.0, i = 200 gives 100/300, and i = -150 gives 100.
            s = i + 100 <= 1 ? 1.0f : i + 100.0f;
        }
        float exposureValue = 100.0f / s;
        float highlightValue;
        if (1 <= i && i < 101) {
            highlightValue = g0.k_2.K(1, 100, -6.0d, -1.5d, g0.k_2.s(i, 100));
        } else {
            if (-100 <= i && i < 0) {
                highlightValue = g0.k_2.K(-1, -100, -6.0d, -2.5d, g0.k_2.s(i, -100));
            } else {
                // The highlight stays at -6 for i = 0 and for |i| > 100.
                highlightValue = -6.0f;
            }
        }
        return new float[]{exposureValue, highlightValue};
    }

    /**
     * Returns {1 + a scaled offset, s}. The sign of f2 is flipped first, so a negative slider
     * value takes the 1..100 branch.
     */
    public static float[] toShadowParams(float f2) {
        float s;
        int i = (int) (-f2 * 100);
        if (1 <= i && i < 101) {
            s = g0.k_2.K(1, 100, 18.0d, 3.0d, g0.k_2.s(i, 100));
        } else if (-100 <= i && i < 0) {
            s = g0.k_2.K(-1, -100, 18.0d, 6.0d, g0.k_2.s(i, -100));
        } else {
            // Both i = 0 and |i| > 100 give s = 3.
            s = 3.0f;
        }
        float f3 = 0.9f;
        // For i > 0, the first value is 1 + 0.9·i/100; for example, f2 = -0.5 gives i = 50 and a
        // first value of 1.45.
        return new float[]{1.0f + (i > 0 ? f3 * i : g0.k_2.s(i, -100)) / 100.0f, s};
    }
}

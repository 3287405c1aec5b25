/*
 * Loads one player session's settings from SharedPreferences in the constructor and writes them
 * back through small put helpers. Two preference files are named by the VideoSettings instance:
 * mode, event, the time values and the rotation live in cameraFile, while the counts and pairs
 * read here come from selectionFile. Most selectionFile keys and defaults depend on the current
 * autoHdr and wideSpace flags, so each combination of those flags keeps its own values. Fields are
 * filled only at construction, so later changes to the flags do not reload them.
 */
package app.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.bistarma.hdrvideo.MainActivity;

import kotlin.jvm.internal.Intrinsics;
import storage.ErrorDialogs;

public final class SessionConfig {
    public final MainActivity activity;
    /**
     * Supplies the ErrorDialogs helper, the autoHdr, wideSpace and calibrate flags, the rotation,
     * and the cameraFile and selectionFile names used by every read and write here.
     */
    public final VideoSettings prefs;

    public String mode;
    public String event;
    public boolean flag;

    public final int bembeyaCount;
    public int golCount;
    public int gunCount;
    public int bulCount;
    public int doyCount;
    public int parlakliCount;
    public int parlakliOrtaCount;
    public boolean histokrat;
    public int profilCount;

    public final Integer[] bembeyaPairs;
    public final Integer[] parlakliPairs;
    public final Integer[] parlakliOrtaPairs;
    public final Integer[] gamPairs;
    public final Integer[] golPairs;
    public final Integer[] gunPairs;
    public final Integer[] bulPairs;
    public final Integer[] doyPairs;
    public final Integer[] tonPairs;
    public final Integer[] doyyPairs;
    public final Integer[] siyPairs;

    public long totalTime;
    public long elapsedTime;
    public Uri videoUri;
    public Uri sourceUri;

    public SessionConfig(MainActivity activity, VideoSettings prefs) {
        Intrinsics.checkNotNullParameter(activity, "c");
        this.activity = activity;
        this.prefs = prefs;

        ErrorDialogs errorDialogs = prefs.prefs;
        // getClass() throws NullPointerException when prefs.prefs is null, before any preference
        // is read; the lookups themselves are static calls.
        errorDialogs.getClass();
        // mode and event are read from cameraFile under the same keys that saveTimes writes them
        // back to.
        this.mode = ErrorDialogs.getString(activity, "çeşd", "", prefs.cameraFile);
        errorDialogs.getClass();
        this.event = ErrorDialogs.getString(activity, "olay", "", prefs.cameraFile);

        // Each count reads selectionFile with a fallback chosen by the flags; for example,
        // gunCount falls back to 0 under autoHdr and to 6 otherwise, and parlakliCount falls back
        // to 1500 or 1450.
        this.bembeyaCount = resolveCount(65, 65, 65, "bembeya");

        this.golCount = resolveCount(0, 0, 0, "göl");
        this.gunCount = resolveCount(0, 6, 6, "gün");
        this.bulCount = resolveCount(0, 0, 0, "bul");
        this.doyCount = resolveCount(0, 0, 0, "doy");

        this.parlakliCount = resolveCount(1500, 1450, 1450, "parlakli");
        this.parlakliOrtaCount = resolveCount(1500, 912, 912, "parlakliOrta");

        boolean autoHdr = prefs.autoHdr;
        boolean wideSpace = prefs.wideSpace;
        // wideOnly is true only when autoHdr is off and wideSpace is on, and it is passed to the
        // boolean lookup along with the histokrat key; a set calibrate flag makes histokrat false
        // whatever is stored.
        boolean wideOnly = !autoHdr && wideSpace;
        String key = "histokrat" + autoHdr + wideSpace;
        errorDialogs.getClass();
        this.histokrat = ErrorDialogs.getBoolean(activity, key, prefs.selectionFile, wideOnly) && !prefs.calibrate;

        this.profilCount = resolveCount(1, 1, 1, "profil");

        // Pairs ignore the mode flags, and doyPairs and tonPairs below are the only arrays keyed
        // by wideSpace.
        this.bembeyaPairs = loadPair(65, 65, "cBembeya");
        this.parlakliPairs = loadPair(1500, 1500, "cParlakli");
        this.parlakliOrtaPairs = loadPair(1500, 1500, "cParlakliOrta");
        this.gamPairs = loadPair(0, 0, "cGam");
        this.golPairs = loadPair(0, 0, "cGöl");
        this.gunPairs = loadPair(0, 0, "cGün");
        this.bulPairs = loadPair(0, 0, "cBul");

        this.doyPairs = loadSevenCounters("cDoy");
        this.tonPairs = loadSevenCounters("cTon");
        this.doyyPairs = loadPair(0, 0, "cDoyy");
        this.siyPairs = loadPair(0, 0, "cSiy");
    }

    /**
     * Picks the fallback by checking autoHdr first and wideSpace second: autoHdr true gives
     * autoAuto, otherwise wideSpace true gives autoManual and false gives manualManual. For
     * resolveCount(1500, 912, 912, "parlakliOrta") that is 1500 under autoHdr and 912 in both
     * other cases. The key is keyBase passed through g_2.i with both flags appended, built the
     * same way as in putStateInt, so a value saved there under the same flags is the one returned
     * here.
     */
    public final int resolveCount(int autoAuto, int autoManual, int manualManual, String keyBase) {
        VideoSettings s = this.prefs;
        boolean autoHdr = s.autoHdr;
        boolean wideSpace = s.wideSpace;
        int fallback = autoHdr ? autoAuto : (wideSpace ? autoManual : manualManual);
        String key = com.google.android.material.datepicker.g_2.i(keyBase).append(s.autoHdr).append(wideSpace).toString();
        s.prefs.getClass();
        return ErrorDialogs.getInt(fallback, this.activity, key, s.selectionFile);
    }

    /**
     * Reads seven ints from selectionFile, each defaulting to 0, under baseKey passed through
     * g_2.i with wideSpace appended and then the suffixes "1" to "7"; suffix n lands at index n-1.
     */
    public final Integer[] loadSevenCounters(String baseKey) {
        String prefix = com.google.android.material.datepicker.g_2.i(baseKey).append(this.prefs.wideSpace).toString();
        Integer[] result = new Integer[7];
        VideoSettings s = this.prefs;

        ErrorDialogs ad = s.prefs;
        ad.getClass();
        MainActivity c = this.activity;
        String sel = s.selectionFile;
        result[0] = ErrorDialogs.getInt(0, c, prefix + "1", sel);
        ad.getClass();
        result[1] = ErrorDialogs.getInt(0, c, prefix + "2", sel);
        ad.getClass();
        result[2] = ErrorDialogs.getInt(0, c, prefix + "3", sel);
        ad.getClass();
        result[3] = ErrorDialogs.getInt(0, c, prefix + "4", sel);
        ad.getClass();
        result[4] = ErrorDialogs.getInt(0, c, prefix + "5", sel);
        ad.getClass();
        result[5] = ErrorDialogs.getInt(0, c, prefix + "6", sel);
        ad.getClass();
        result[6] = ErrorDialogs.getInt(0, c, prefix + "7", sel);
        return result;
    }

    /**
     * Index 0 is read under keyBase + "true" with trueDefault and index 1 under keyBase + "false"
     * with falseDefault; for "cBembeya" these are cBembeyatrue and cBembeyafalse, both falling
     * back to 65.
     */
    public final Integer[] loadPair(int trueDefault, int falseDefault, String keyBase) {
        Integer[] result = new Integer[2];
        VideoSettings s = this.prefs;
        ErrorDialogs ad = s.prefs;
        ad.getClass();
        result[0] = ErrorDialogs.getInt(trueDefault, this.activity, keyBase.concat("true"), s.selectionFile);
        s.prefs.getClass();
        result[1] = ErrorDialogs.getInt(falseDefault, this.activity, keyBase.concat("false"), s.selectionFile);
        return result;
    }

    /**
     * Writes the session to cameraFile, with videoUri concatenated into both time keys so times
     * are kept per video; a null videoUri gives keys ending in "null".
     */
    public final void saveTimes() {
        String keyTime = "zamanBağı" + videoUri;
        long elapsed = elapsedTime;
        Intrinsics.checkNotNullParameter(keyTime, "key");
        VideoSettings s = this.prefs;
        ErrorDialogs ad = s.prefs;
        Long elapsedValue = elapsed;
        ad.getClass();
        MainActivity context = this.activity;
        Intrinsics.checkNotNullParameter(context, "context");
        String file = s.cameraFile;
        Intrinsics.checkNotNullParameter(file, "file");
        if (elapsedValue != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(file, 0);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so the method returns before the data is on disk.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong(keyTime, elapsedValue);
            editor.apply();
        }

        String keyTotal = "zamanBağıToplam" + videoUri;
        long total = totalTime;
        Intrinsics.checkNotNullParameter(keyTotal, "key");
        VideoSettings s2 = this.prefs;
        ErrorDialogs ad2 = s2.prefs;
        Long totalValue = total;
        ad2.getClass();
        Intrinsics.checkNotNullParameter(context, "context");
        String file2 = s2.cameraFile;
        Intrinsics.checkNotNullParameter(file2, "file");
        if (totalValue != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(file2, 0);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong(keyTotal, totalValue);
            editor.apply();
        }

        putString("çeşd", this.mode);
        putString("bağ", String.valueOf(this.sourceUri));
        putString("olay", this.event);

        VideoSettings s3 = this.prefs;
        SessionConfig s4 = this;
        StringBuilder builder;
        Uri uri;
        // The rotation key follows the source: videoUri when the activity's source type is Video
        // and sourceUri for any other type, so each source keeps its own rotation.
        if (s4.activity.sourceType != SourceType.Video) {
            builder = new StringBuilder("döngü");
            uri = s4.sourceUri;
        } else {
            builder = new StringBuilder("döngü");
            uri = s4.videoUri;
        }
        putKeyInt(builder.append(uri).toString(), s3.rotation);
    }

    /**
     * putFloat and putInt write to selectionFile under the exact key given, without any mode
     * flags.
     */
    public final void putFloat(String key, float value) {
        Intrinsics.checkNotNullParameter(key, "key");
        VideoSettings s = this.prefs;
        ErrorDialogs ad = s.prefs;
        ad.getClass();
        ErrorDialogs.putFloat(this.activity, key, Float.valueOf(value), s.selectionFile);
    }

    public final void putInt(String key, int value) {
        Intrinsics.checkNotNullParameter(key, "key");
        VideoSettings s = this.prefs;
        ErrorDialogs ad = s.prefs;
        ad.getClass();
        ErrorDialogs.putInt(this.activity, key, Integer.valueOf(value), s.selectionFile);
    }

    /**
     * Builds the key the same way resolveCount does, so the value is read back only while autoHdr
     * and wideSpace match the flags in effect when it was saved.
     */
    public final void putStateInt(String keyBase, int value) {
        VideoSettings s = this.prefs;
        ErrorDialogs ad = s.prefs;
        String key = com.google.android.material.datepicker.g_2.i(keyBase).append(s.autoHdr).append(s.wideSpace).toString();
        ad.getClass();
        ErrorDialogs.putInt(this.activity, key, Integer.valueOf(value), s.selectionFile);
    }

    /**
     * The key carries wideSpace alone, the same prefix loadSevenCounters builds before adding its
     * digit suffixes.
     */
    public final void putModeInt(String keyBase, int value) {
        VideoSettings s = this.prefs;
        ErrorDialogs ad = s.prefs;
        String key = com.google.android.material.datepicker.g_2.i(keyBase).append(s.wideSpace).toString();
        ad.getClass();
        ErrorDialogs.putInt(this.activity, key, Integer.valueOf(value), s.selectionFile);
    }

    /**
     * Unlike putInt, this writes to cameraFile, the file saveTimes uses for the rotation.
     */
    public final void putKeyInt(String key, int value) {
        Intrinsics.checkNotNullParameter(key, "key");
        VideoSettings s = this.prefs;
        ErrorDialogs ad = s.prefs;
        ad.getClass();
        ErrorDialogs.putInt(this.activity, key, Integer.valueOf(value), s.cameraFile);
    }

    public final void putString(String key, String value) {
        VideoSettings s = this.prefs;
        s.prefs.getClass();
        ErrorDialogs.putString(this.activity, key, value, s.cameraFile);
    }

    /**
     * Reads a long from cameraFile in private mode and returns 0 when the key is absent; with the
     * keys from saveTimes it returns the stored elapsed or total time.
     */
    public final long getLong2(String key) {
        VideoSettings s = this.prefs;
        s.prefs.getClass();
        Context context = this.activity;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");
        String _file = s.cameraFile;
        Intrinsics.checkNotNullParameter(_file, "file");
        return context.getSharedPreferences(_file, 0).getLong(key, 0L);
    }
}

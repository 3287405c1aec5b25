/*
 * Bundles many small callbacks into one object that holds an integer kind and a target. One class
 * can therefore act as a settings-restore result handler, an HTTP upload step, several event-store
 * jobs, player listener dispatch, a frame timer update, a time converter, a codec scorer and a
 * billing result handler. Each interface method casts target to the type it needs. apply, invoke
 * and execute branch on kind, while the other methods ignore it. The caller must pair each kind
 * with a target of the matching type, since a mismatch fails with ClassCastException when the
 * method is called.
 */
package app.dispatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;
import android.util.Xml;
import android.view.Display;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.player.BillingManager;
import app.player.OptionSwitcher;

import callbacks.ValueConsumer;

import codec.CodecInfo;
import codec.CodecScorer;
import codec.CodecUtil;

import encoding.EncodingFailureException;

import errors.ErrorListener;

import frames.FrameSink;

import metrics.MetricsReportBuilder;

import graphics.AudioStreamInfo;
import graphics.DisplayHelperListener;

import storage.CleanUpTransaction;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import logging.Logging;

import mediautil.EventHandler;
import mediautil.MediaLog;
import mediautil.MediaUtils;
import mediautil.TimestampConverter;

import metrics.MetricsReport;

import org.xmlpull.v1.XmlPullParser;

import player.HdrPlayer;
import playback.PlayerHolder;

import player.DeviceDetails;
import player.IndexedFunction;
import player.MediaInfo;
import player.PlaybackSettings;
import player.PlayerListener;
import player.Format;
import player.TrackParameters;
import player.VideoDimensions;

import e4.h_2;
import e4.e_2;

import reports.DroppedEventsReader;

import response.ResponseParser;

import common.GlDebug;
import kotlin.jvm.internal.Intrinsics;

import scheduling.ScheduleRestorer;
import scheduling.UploadScheduler;
import scheduling.WorkScheduler;

import serialization.EncodingType;

import storage.SQLiteEventStore;
import storage.EventMetadata;
import storage.StoreFunction;
import storage.StoreTask;

import sync.SyncBlock;

import target.TransportTarget;

import time.TimeSource;

import transport.UploadBackend;
import transport.UploadRequest;
import transport.UploadResponse;

import com.bistarma.hdrvideo.MainActivity;

import video.FrameReleaseTimer;

// Shared callback object; kind selects which behaviour applies to target.
public final class DispatchTask implements TimestampConverter, EventHandler, CodecScorer, DisplayHelperListener, ActivityResultCallback, SyncBlock, StoreFunction, ValueConsumer {
    /**
     * Selects the branch in apply, invoke and execute; the other methods never read it. Handled
     * values are 1 to 7 in invoke, 17 in apply and 18 to 20 in execute, and any other value takes
     * that switch's default branch.
     */
    public final int kind;
    /**
     * Receiver or payload for the chosen behaviour, typed only as Object; every method casts it,
     * so its real type must match the method and kind used.
     */
    public final Object target;

    public DispatchTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }


    /**
     * Restores saved settings from an XML file the user picked. The ActivityResult code and intent
     * decide whether a file exists, its content URI is opened through the host activity's content
     * resolver, and each value found is written into a private shared preferences file. A single
     * message string records the outcome and is shown as a toast at the end.
     */
    @Override
    public final void onActivityResult(Object result) {
        // Target must be the OptionSwitcher host; its context is cast to MainActivity for the
        // content resolver and used as a plain Context for preferences and the toast.
        OptionSwitcher host = (OptionSwitcher) this.target;
        ActivityResult activityResult = (ActivityResult) result;
        Intrinsics.checkNotNullParameter(host, "this$0");
        Intrinsics.checkNotNullParameter(activityResult, "result");
        String message;
        // Only RESULT_OK leads to a restore attempt. Any other value reports that no file was
        // selected.
        if (activityResult.o == Activity.RESULT_OK) {
            // An empty message means no failure so far; the later checks only overwrite it while
            // it is still empty, so the first failure text wins.
            message = "";
            Intent intent = activityResult.p;
            if (intent != null) {
                Uri data = intent.getData();
                if (data != null) {
                    try {
                        // If the URI can't be opened this throws, lands in the outer catch and
                        // yields the unknown-error message.
                        InputStream inputStream = ((MainActivity) ((Context) host.context)).getContentResolver().openInputStream(data);
                        Throwable th = null;
                        try {
                            try {
                                XmlPullParser newPullParser = Xml.newPullParser();
                                // Namespace processing is off, so getName returns tag names
                                // exactly as written, prefix included, and they must equal the
                                // type words literally.
                                newPullParser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
                                newPullParser.setInput(inputStream, "UTF-8");
                                // nextTag moves to the first start tag; a file that does not begin
                                // with an element throws here and is reported as damaged.
                                newPullParser.nextTag();
                                // Both the current type and the key persist across events: a type
                                // stays in force until another type tag appears, and a key until
                                // another non-type tag appears.
                                String valueType = "";
                                String key = "";
                                int eventType = newPullParser.getEventType();
                                // The loop runs until END_DOCUMENT. START_TAG updates the type or key,
                                // and TEXT stores a value.
                                for (; eventType != XmlPullParser.END_DOCUMENT; eventType = newPullParser.next()) {
                                    if (eventType != XmlPullParser.START_TAG) {
                                        // Any TEXT event, including whitespace between tags, is
                                        // stored under the current key with the current type. Text
                                        // seen before any type tag leaves valueType empty, which
                                        // matches no case, so that text is dropped.
                                        if (eventType == XmlPullParser.TEXT) {
                                            String text = newPullParser.getText();
                                            // The switch on hashCode plus the equals check is how
                                            // a string switch works: the constants are the hash
                                            // codes of the five type words, and equals confirms
                                            // the actual match.
                                            switch (valueType.hashCode()) {
                                                case -891985903:
                                                    if (!valueType.equals("string")) {
                                                        break;
                                                    } else {
                                                        Context context0 = (Context) host.context;
                                                        Intrinsics.checkNotNullParameter(context0, "context");
                                                        Intrinsics.checkNotNullParameter(key, "key");
                                                        if (text != null) {
                                                            // Mode 0 is private mode; every branch writes to the
                                                            // same named preferences file and commits each value
                                                            // separately with apply.
                                                            SharedPreferences sharedPreferences0 = context0.getSharedPreferences("seçim_dosya", 0);
                                                            Intrinsics.checkNotNullExpressionValue(sharedPreferences0, "getSharedPreferences(...)");
                                                            SharedPreferences.Editor edit0 = sharedPreferences0.edit();
                                                            edit0.putString(key, text);
                                                            edit0.apply();
                                                        }
                                                        break;
                                                    }
                                                case 104431:
                                                    if (!valueType.equals("int")) {
                                                        break;
                                                    } else {
                                                        // parseInt throws NumberFormatException on
                                                        // non-numeric text, which ends the loop through the
                                                        // catch below with the damaged-file message; values
                                                        // stored before that point stay written. Example: a
                                                        // key tag volume, then an int tag, then text 5
                                                        // stores volume as the int 5.
                                                        Integer valueOf = Integer.valueOf(Integer.parseInt(text));
                                                        Context context = (Context) host.context;
                                                        Intrinsics.checkNotNullParameter(context, "context");
                                                        Intrinsics.checkNotNullParameter(key, "key");
                                                        if (valueOf != null) {
                                                            SharedPreferences sharedPreferences = context.getSharedPreferences("seçim_dosya", 0);
                                                            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                                                            SharedPreferences.Editor edit = sharedPreferences.edit();
                                                            edit.putInt(key, valueOf.intValue());
                                                            edit.apply();
                                                            break;
                                                        }
                                                    }
                                                case 3029738:
                                                    if (!valueType.equals("bool")) {
                                                        break;
                                                    } else {
                                                        // parseBoolean never throws: only text equal to
                                                        // true, ignoring case, gives true, and anything else
                                                        // gives false.
                                                        Boolean valueOf2 = Boolean.parseBoolean(text);
                                                        Context context2 = (Context) host.context;
                                                        Intrinsics.checkNotNullParameter(context2, "context");
                                                        Intrinsics.checkNotNullParameter(key, "key");
                                                        if (valueOf2 != null) {
                                                            SharedPreferences sharedPreferences2 = context2.getSharedPreferences("seçim_dosya", 0);
                                                            Intrinsics.checkNotNullExpressionValue(sharedPreferences2, "getSharedPreferences(...)");
                                                            SharedPreferences.Editor edit2 = sharedPreferences2.edit();
                                                            edit2.putBoolean(key, valueOf2.booleanValue());
                                                            edit2.apply();
                                                            break;
                                                        }
                                                    }
                                                case 3327612:
                                                    if (!valueType.equals("long")) {
                                                        break;
                                                    } else {
                                                        // Like parseInt, parseLong throws on malformed text
                                                        // and ends the restore with the damaged-file
                                                        // message.
                                                        Long valueOf3 = Long.parseLong(text);
                                                        Context context3 = (Context) host.context;
                                                        Intrinsics.checkNotNullParameter(context3, "context");
                                                        Intrinsics.checkNotNullParameter(key, "key");
                                                        if (valueOf3 != null) {
                                                            SharedPreferences sharedPreferences3 = context3.getSharedPreferences("seçim_dosya", 0);
                                                            Intrinsics.checkNotNullExpressionValue(sharedPreferences3, "getSharedPreferences(...)");
                                                            SharedPreferences.Editor edit3 = sharedPreferences3.edit();
                                                            edit3.putLong(key, valueOf3.longValue());
                                                            edit3.apply();
                                                            break;
                                                        }
                                                    }
                                                case 97526364:
                                                    if (!valueType.equals("float")) {
                                                        break;
                                                    } else {
                                                        // parseFloat accepts forms such as 1.5 or 2e3 and
                                                        // throws on text it can't read, ending the restore
                                                        // the same way.
                                                        Float valueOf4 = Float.parseFloat(text);
                                                        Context context4 = (Context) host.context;
                                                        Intrinsics.checkNotNullParameter(context4, "context");
                                                        Intrinsics.checkNotNullParameter(key, "key");
                                                        if (valueOf4 != null) {
                                                            SharedPreferences sharedPreferences4 = context4.getSharedPreferences("seçim_dosya", 0);
                                                            Intrinsics.checkNotNullExpressionValue(sharedPreferences4, "getSharedPreferences(...)");
                                                            SharedPreferences.Editor edit4 = sharedPreferences4.edit();
                                                            edit4.putFloat(key, valueOf4.floatValue());
                                                            edit4.apply();
                                                            break;
                                                        }
                                                    }
                                                default:
                                                    break;
                                            }
                                        }
                                    } else {
                                        // A type tag selects how the following text is stored; any other tag names the key.
                                        String tagName = newPullParser.getName();
                                        if (tagName != null) {
                                            switch (tagName) {
                                                case "string":
                                                    valueType = "string";
                                                    continue;
                                                case "int":
                                                    valueType = "int";
                                                    continue;
                                                case "bool":
                                                    valueType = "bool";
                                                    continue;
                                                case "long":
                                                    valueType = "long";
                                                    continue;
                                                case "float":
                                                    valueType = "float";
                                                    continue;
                                                default:
                                                    break;
                                            }
                                        }
                                        // Reached for any tag that is not one of the five type
                                        // words; its name becomes the key for the text that
                                        // follows.
                                        String name = newPullParser.getName();
                                        Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                                        key = name;
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception while parsing or storing, including number format
                                // errors, lands here; the loop stops at the first one.
                                message = " Couldn't restore backup. Selected file is damaged or not compatible.";
                                GlDebug.printLine("möö stacktrace");
                                e.printStackTrace();
                            }
                            if (inputStream != null) {
                                inputStream.close();
                            }
                        } catch (Throwable th2) {
                            th = th2;
                            throw th2;
                        } finally {
                            GlDebug.closeFinally(inputStream, th);
                        }
                        // Reaching this point with no message set means the whole document was
                        // read without an exception.
                        if (Intrinsics.areEqual(message, "")) {
                            message = "Backup restored successfully. ";
                        }
                    } catch (Exception e) {
                        // Fills the message only when none is set, so a damaged-file message from
                        // the inner catch is kept if a later close fails.
                        if (Intrinsics.areEqual(message, "")) {
                            message = "Couldn't restore backup due unknown error.";
                        }
                    }
                } else {
                    // A RESULT_OK intent that carries no data URI is treated as an unknown error.
                    message = "Couldn't restore backup due unknown error.";
                }
            }
        } else {
            message = "No file selected. Backup is not restored.";
        }
        Context context = (Context) host.context;
        Intrinsics.checkNotNullParameter(context, "context");
        // The toast always shows, using the long duration, whatever the outcome.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }


    /**
     * Runs a single step for this object's kind. Kind 17 sends one upload request over HTTP and
     * returns an UploadResponse. Any other kind groups cursor rows into the target map and returns
     * null. Every throwable, checked ones included, is rethrown unchanged through sneakyThrow.
     */
    @Override
    public final Object apply(Object result) {
        try {
            switch (this.kind) {
                case 17:
                    UploadBackend backend = (UploadBackend) this.target;
                    UploadRequest request = (UploadRequest) result;
                    backend.getClass();
                    URL url = request.url;
                    String tag = Logging.formatTag("CctTransportBackend");
                    if (Log.isLoggable(tag, 4)) {
                        Log.i(tag, String.format("Making request to: %s", url));
                    }
                    HttpURLConnection httpURLConnection = (HttpURLConnection) request.url.openConnection();
                    // The connect timeout is fixed at 30000 ms, while the read timeout comes from
                    // the backend instance.
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(backend.readTimeout);
                    httpURLConnection.setDoOutput(true);
                    // Redirects are not followed automatically; a 301, 302 or 307 is handed back
                    // to the caller as a response carrying the Location URL.
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"));
                    // The request body is sent as gzip-compressed JSON and a gzip reply is
                    // accepted; the reply handling below decodes it when the server marks it so.
                    httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.apiKey;
                    // The API key header is added only when the request carries a key; a null key
                    // sends none.
                    if (apiKey != null) {
                        httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    try {
                        OutputStream outputStream = httpURLConnection.getOutputStream();
                        try {
                            GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream);
                            try {
                                // The encoder writes the body through a buffered writer into the
                                // gzip stream. Closing the gzip stream afterwards finishes the
                                // compressed data before the output stream is closed. On failure
                                // each stream is still closed, and any close error is attached as
                                // suppressed to the first throwable.
                                backend.encoder.encode(request.body, new BufferedWriter(new OutputStreamWriter(gZIPOutputStream)));
                            } catch (Throwable th3) {
                                try {
                                    gZIPOutputStream.close();
                                } catch (Throwable th4) {
                                    th3.addSuppressed(th4);
                                }
                                throw th3;
                            }
                            gZIPOutputStream.close();
                        } catch (Throwable th5) {
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (Throwable th6) {
                                    th5.addSuppressed(th6);
                                }
                            }
                            throw th5;
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (ConnectException | UnknownHostException e) {
                        Logging.logFailure("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new UploadResponse(500, null, 0L);
                    } catch (EncodingFailureException | IOException e) {
                        Logging.logFailure("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new UploadResponse(400, null, 0L);
                    }
                    // Errors from here on, such as an IOException from getResponseCode, are not
                    // caught locally and leave through sneakyThrow.
                    int responseCode = httpURLConnection.getResponseCode();
                    String statusTag = Logging.formatTag("CctTransportBackend");
                    if (Log.isLoggable(statusTag, Log.INFO)) {
                        Log.i(statusTag, String.format("Status Code: %d", responseCode));
                    }
                    Logging.logValue(httpURLConnection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s");
                    Logging.logValue(httpURLConnection.getHeaderField("Content-Encoding"), "CctTransportBackend", "Content-Encoding: %s");
                    // Status 301, 302 and 307 fall through to the redirect return at the end. Any
                    // other code except 200 returns at once without reading the body. Only 200
                    // parses the reply.
                    if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                        if (responseCode != 200) {
                            return new UploadResponse(responseCode, null, 0L);
                        }
                        UploadResponse uploadResponse;
                        try (InputStream inputStream = httpURLConnection.getInputStream()) {
                            InputStream stream;
                            // The reply is unzipped only when the server's Content-Encoding header
                            // is exactly gzip; otherwise the raw stream is read.
                            if ("gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))) {
                                stream = new GZIPInputStream(inputStream);
                            } else {
                                stream = inputStream;
                            }
                            try {
                                // Only nextRequestMillis is taken from the parsed reply; the
                                // redirect URL stays null for a successful response.
                                uploadResponse = new UploadResponse(responseCode, null, ResponseParser.parse(new BufferedReader(new InputStreamReader(stream))).nextRequestMillis);
                            } catch (Throwable th) {
                                if (stream != null) {
                                    try {
                                        stream.close();
                                    } catch (Throwable th2) {
                                        th.addSuppressed(th2);
                                    }
                                }
                                throw th;
                            }
                            if (stream != null) {
                                stream.close();
                            }
                        }
                        return uploadResponse;
                    }
                    // The Location header becomes the redirect URL; the URL constructor throws if
                    // that header is absent or malformed, and that throwable leaves through
                    // sneakyThrow.
                    return new UploadResponse(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
                default:
                    // Treats the target as a map from row id to a set of EventMetadata. The
                    // argument is a cursor whose column 0 is a long id and whose columns 1 and 2
                    // are the two metadata strings.
                    Map map = (Map) this.target;
                    Cursor cursor = (Cursor) result;
                    EncodingType encoding = SQLiteEventStore.DEFAULT_ENCODING;
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(0);
                        // Each id gets its own set, created the first time the id is seen, and
                        // later rows with the same id add to it. For rows (7,a,b), (7,c,d) and
                        // (9,e,f), key 7 ends up holding two entries and key 9 one.
                        Set set = (Set) map.get(id);
                        if (set == null) {
                            set = new HashSet();
                            map.put(Long.valueOf(id), set);
                        }
                        set.add(new EventMetadata(cursor.getString(1), cursor.getString(2)));
                    }
                    // The result reaches the caller only through the mutated target map.
                    return null;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Derives the vsync period and release offset of the target timer from the display's refresh
     * rate. At 60 Hz the period is 1e9 / 60, truncated to 16666666 ns. The offset is 80 percent of
     * that, 16666666 * 80 / 100 = 13333332 ns; multiplying before dividing keeps integer
     * precision.
     */
    public final void updateRefreshRate(Display display) {
        FrameReleaseTimer timer = (FrameReleaseTimer) this.target;
        timer.getClass();
        // Default offset when no display is available; in that case the period gets the same
        // value, one above Long.MIN_VALUE, so both fields hold the same non-computed marker.
        long offset = -9223372036854775807L;
        if (display != null) {
            long refreshRate = (long) (1.0E9d / display.getRefreshRate());
            timer.vsyncDurationNs = refreshRate;
            offset = (refreshRate * 80) / 100;
        } else {
            MediaLog.log("VideoFrameReleaseHelper", "Unable to query display refresh rate");
            timer.vsyncDurationNs = -9223372036854775807L;
        }
        timer.vsyncOffsetNs = offset;
    }

    /**
     * Forwards the payload held in target to a PlayerListener, with kind choosing which listener
     * callback receives it. Kind 4 differs from the others: it reads the media info from the
     * holder's player at the moment of the call rather than passing target itself. Any kind
     * outside 1 to 7 is delivered as a video dimensions change.
     */
    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 1:
                int mode = HdrPlayer.mode;
                ((PlayerListener) obj).onMediaInfoChanged((MediaInfo) this.target);
                return;
            case 2:
                int currentMode = HdrPlayer.mode;
                ((PlayerListener) obj).onTrackParametersChanged((TrackParameters) this.target);
                return;
            case 3:
                ((PlayerListener) obj).onCues((List) this.target);
                return;
            case 4:
                ((PlayerListener) obj).onMediaInfoChanged(((PlayerHolder) this.target).player.mediaInfo);
                return;
            case 5:
                ((PlayerListener) obj).onPlaybackSettingsChanged((PlaybackSettings) this.target);
                return;
            case 6:
                ((PlayerListener) obj).onFrameSinkChanged((FrameSink) this.target);
                return;
            case 7:
                ((PlayerListener) obj).onDeviceDetailsChanged((DeviceDetails) this.target);
                return;
            default:
                ((PlayerListener) obj).onVideoDimensionsChanged((VideoDimensions) this.target);
                return;
        }
    }

    /**
     * Runs the store job chosen by kind and returns its result, or null for jobs with none. Kind
     * 18 runs a clean-up transaction with an age cutoff, 19 runs a store task, and 20 builds a
     * metrics report from the dropped-events table. Any other kind re-registers schedules for
     * transport targets.
     */
    @Override
    public final Object execute() {
        int intValue;
        switch (this.kind) {
            case 18:
                SQLiteEventStore store = (SQLiteEventStore) this.target;
                // The cutoff is the current clock time minus the configured cleanup age. With now
                // at 1000000000 ms and an age of 86400000 ms, the transaction receives 913600000.
                // The Integer the transaction returns is passed back unchanged.
                long cutoff = ((TimeSource) store.clock).now() - store.config.cleanupAgeMs;
                intValue = ((Integer) store.runInTransaction(new CleanUpTransaction(store, cutoff, 1))).intValue();
                return Integer.valueOf(intValue);
            case 19:
                SQLiteEventStore eventStore = (SQLiteEventStore) ((UploadScheduler) this.target).eventStore;
                eventStore.getClass();
                // Runs the store task inside a transaction and discards whatever it returns.
                eventStore.runInTransaction(new StoreTask(eventStore, 0));
                return null;
            case 20:
                SQLiteEventStore metricsStore = (SQLiteEventStore) this.target;
                metricsStore.getClass();
                int defaultValue = MetricsReport.defaultValue;
                MetricsReportBuilder reportBuilder = new MetricsReportBuilder(10);
                HashMap hashMap = new HashMap();
                SQLiteDatabase database = metricsStore.getDatabase();
                database.beginTransaction();
                MetricsReport report;
                try {
                    // The query and the reader run inside an explicit transaction. It is marked
                    // successful only if withCursor returns normally. endTransaction in the
                    // finally block runs on every path and rolls back when the success mark is
                    // missing.
                    report = (MetricsReport) SQLiteEventStore.withCursor(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            new String[0]), new DroppedEventsReader(metricsStore, hashMap, reportBuilder, 4));
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return report;

            default:
                ScheduleRestorer restorer = (ScheduleRestorer) this.target;
                SQLiteEventStore restoreStore = (SQLiteEventStore) restorer.store;
                restoreStore.getClass();
                // The transaction yields an iterable of transport targets; each one is passed to
                // the scheduler with the arguments 1 and false, in the iterable's order.
                Iterator it = ((Iterable) restoreStore.runInTransaction(new IndexedFunction(27))).iterator();
                while (it.hasNext()) {
                    ((WorkScheduler) restorer.scheduler).schedule((TransportTarget) it.next(), 1, false);
                }
                return null;
        }
    }

    /**
     * Delivers the exception held in target to the given ErrorListener; kind is not consulted.
     */
    @Override
    public final void accept(Object obj) {
        Exception exception = (Exception) this.target;
        ((ErrorListener) obj).onError(exception);
    }

    /**
     * Converts a time in microseconds to a sample position of the target stream as timeUs *
     * sampleRate / 1000000. The result is passed to MediaUtils.clamp with the bounds 0 and
     * totalSamples - 1. At 48000 Hz, 1500000 us gives 72000 before the clamp.
     */
    @Override
    public final long toTargetTime(long timeUs) {
        AudioStreamInfo streamInfo = (AudioStreamInfo) this.target;
        return MediaUtils.clamp((timeUs * streamInfo.sampleRate) / 1000000, 0L, streamInfo.totalSamples - 1);
    }

    /**
     * Scores a codec for the target format. It returns 1 when the codec's MIME type equals the
     * format's own MIME type or its alternate type, and the codec reports the format as supported
     * with the false flag; otherwise it returns 0. The support check is skipped when the MIME type
     * differs.
     */
    @Override
    public final int score(Object obj) {
        boolean equals;
        Format config = (Format) this.target;
        CodecInfo codecInfo = (CodecInfo) obj;
        Pattern pattern = CodecUtil.pattern;
        String str2 = config.mimeType;
        String str = codecInfo.mimeType;
        equals = str.equals(str2);
        if (!equals) {
            equals = str.equals(CodecUtil.alternateMimeType(config));
        }

        boolean supported = equals && codecInfo.isFormatSupported(config, false);
        return supported ? 1 : 0;
    }

    /**
     * Keeps the first entry of the returned list as the manager's product details. An empty list
     * leaves any earlier value in place, and entries after the first are ignored.
     */
    public final void onResultsReceived(e_2 purchaseResult, ArrayList arrayList) {
        BillingManager manager = (BillingManager) this.target;
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNullParameter(purchaseResult, "<anonymous parameter 0>");
        if (!arrayList.isEmpty()) {
            manager.productDetails = (h_2) arrayList.get(0);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable is thrown as it is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...); the method
        // never returns.
        throw (T) thrown;
    }

}

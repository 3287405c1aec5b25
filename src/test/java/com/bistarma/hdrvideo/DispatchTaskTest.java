/*
 * Exercises DispatchTask, where the integer kind chooses which single operation an instance
 * performs on the object it wraps. The operations are an HTTP upload through UploadBackend,
 * cleanup and metrics on SQLiteEventStore, scheduling helpers, and small forwarders for frame
 * timing, player callbacks, errors, audio time and codec scoring. The upload test runs a loopback
 * HttpServer with three endpoints and checks the codes and fields put into UploadResponse. The
 * store test writes rows straight into the store's database, then runs kinds 18, 20, 19, 21 and 0
 * in an order where each step relies on the tables the previous one left.
 */
package com.bistarma.hdrvideo;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.Display;
import android.view.WindowManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import app.dispatch.DispatchTask;
import codec.CodecInfo;
import encoding.EncodingFailureException;
import graphics.AudioStreamInfo;
import metrics.MetricsReport;
import player.MediaInfo;
import player.PlayerListener;
import player.Format;
import player.VideoDimensions;
import playback.PlayerHolder;
import scheduling.ScheduleRestorer;
import scheduling.UploadScheduler;
import storage.SQLiteEventStore;
import storage.EventMetadata;
import storage.StoreConfig;
import target.TransportTarget;
import transport.UploadBackend;
import transport.UploadRequest;
import transport.UploadResponse;
import video.FrameReleaseTimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** DispatchTask's library calls: the HTTP upload, the event store SQL and the small forwarders. */
@RunWith(RobolectricTestRunner.class)
public class DispatchTaskTest {

    /**
     * Kind 17 wraps the backend. Its apply uploads an UploadRequest carrying the URL, the fixed
     * body value "events" and the key, which may be null. The cast holds because the tests expect
     * an UploadResponse back.
     */
    static UploadResponse upload(UploadBackend backend, URL url, String key) {
        return (UploadResponse) new DispatchTask(17, backend).apply(new UploadRequest(url, "events", key));
    }

    @Test
    public void uploadPostsGzipWithTheKeyAndReadsTheAnswer() throws Exception {
        // Port 0 makes the system pick a free port, which is read back through getAddress below. A
        // backlog of 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Each request to /ok adds one entry: the body, the key header and Content-Encoding joined
        // by "|". The test can then count the uploads and inspect them in order.
        List<String> seen = new ArrayList<>();
        server.createContext("/ok", exchange -> {
            // The body goes through GZIPInputStream, so an upload that is not gzip-encoded throws
            // here and never reaches the list.
            byte[] body = new GZIPInputStream(exchange.getRequestBody()).readAllBytes();
            seen.add(new String(body, StandardCharsets.UTF_8) + "|" + exchange.getRequestHeaders().getFirst("X-Goog-Api-Key")
                    + "|" + exchange.getRequestHeaders().getFirst("Content-Encoding"));
            // The reply is gzip-compressed too and flagged with Content-Encoding, so 1234 only
            // reaches nextRequestMillis if the response is unzipped.
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (OutputStream out = new GZIPOutputStream(zipped)) {
                out.write("{\"nextRequestWaitMillis\": 1234}".getBytes(StandardCharsets.UTF_8));
            }
            exchange.getResponseHeaders().add("Content-Encoding", "gzip");
            exchange.sendResponseHeaders(200, zipped.size());
            exchange.getResponseBody().write(zipped.toByteArray());
            exchange.close();
        });
        // Replies 302 with a Location header and no body (length -1). The test expects that code
        // back and the Location as redirectUrl, so the redirect is not followed.
        server.createContext("/moved", exchange -> {
            // The request body is read in full before the response starts.
            exchange.getRequestBody().readAllBytes();
            exchange.getResponseHeaders().add("Location", "http://127.0.0.1/ok");
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.createContext("/busy", exchange -> {
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            // The encoder wraps the value in brackets, which is why the server records "[events]".
            UploadBackend backend = new UploadBackend((value, writer) -> {
                writer.write("[" + value + "]");
                writer.flush();
            }, 5000);
            UploadResponse ok = upload(backend, new URL(base + "/ok"), "secret");
            assertEquals(200, ok.code);
            assertEquals(1234L, ok.nextRequestMillis);
            assertEquals(Collections.singletonList("[events]|secret|gzip"), seen);
            // With a null key the header is absent, so getFirst returns null and the joined entry
            // holds the text "null".
            upload(backend, new URL(base + "/ok"), null);
            assertEquals("[events]|null|gzip", seen.get(1));

            UploadResponse moved = upload(backend, new URL(base + "/moved"), null);
            assertEquals(302, moved.code);
            assertEquals(new URL("http://127.0.0.1/ok"), moved.redirectUrl);
            // A 503 comes back as the response code rather than as an exception.
            assertEquals(503, upload(backend, new URL(base + "/busy"), null).code);

            // An encoder that throws EncodingFailureException is expected to yield code 400.
            UploadBackend broken = new UploadBackend((value, writer) -> {
                throw new EncodingFailureException("no encoder");
            }, 5000);
            assertEquals(400, upload(broken, new URL(base + "/ok"), null).code);
        } finally {
            server.stop(0);
        }
        // A socket is bound to a free loopback port and closed at once, leaving a port with no
        // listener. An upload there cannot connect, and the test expects code 500.
        int closed;
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            closed = socket.getLocalPort();
        }
        assertEquals(500, upload(new UploadBackend((v, w) -> { }, 5000), new URL("http://127.0.0.1:" + closed + "/"), null).code);
    }

    @Test
    public void eventStoreCleansUpReportsDropsResetsAndRestoresSchedules() {
        // A one-element array lets the clock lambda read the current value, while the test moves
        // time by assigning now[0].
        long[] now = {100_000_000L};
        // The 86,400,000 ms in StoreConfig is the age limit used in the cutoff below, one day.
        SQLiteEventStore store = new SQLiteEventStore(RuntimeEnvironment.getApplication(), null, () -> now[0], new StoreConfig(86_400_000L));
        SQLiteDatabase db = store.getDatabase();
        ContentValues context = new ContentValues();
        context.put("backend_name", "cct");
        context.put("priority", 1);
        // The "cct" context owns all three events. The "idle" row reuses the same values with only
        // the name changed and gets no events, which the schedule-restore check relies on.
        long contextId = db.insert("transport_contexts", null, context);
        context.put("backend_name", "idle");
        db.insert("transport_contexts", null, context);
        // All three events are for source "app". 10,000,000 and 13,000,000 fall before the
        // 13,600,000 cutoff; 50,000,000 stays.
        for (long time : new long[] {10_000_000L, 13_000_000L, 50_000_000L}) {
            ContentValues values = new ContentValues();
            values.put("context_id", contextId);
            values.put("log_source", "app");
            values.put("timestamp_ms", time);
            db.insert("events", null, values);
        }

        // Events before 100,000,000 - 86,400,000 = 13,600,000 go and count as dropped for age.
        assertEquals(2, new DispatchTask(18, store).execute());
        // The clock moves to 200,000,000. The report window then runs from 100,000,000, the clock
        // value when the store was built, to the new time.
        now[0] = 200_000_000L;
        MetricsReport report = (MetricsReport) new DispatchTask(20, store).execute();
        assertEquals(100_000_000L, report.windowStartMs);
        assertEquals(200_000_000L, report.windowEndMs);
        // The two aged-out events appear as one DroppedCount for "app", with reason
        // REASON_MESSAGE_TOO_OLD and count 2.
        MetricsReport.DroppedCount dropped = report.logSources.get("app").get(0);
        assertEquals(SQLiteEventStore.REASON_MESSAGE_TOO_OLD, dropped.reason);
        assertEquals(2L, dropped.count);

        // Kind 19 with an UploadScheduler resets the metrics. The next report starts its window at
        // the reset time, 200,000,000, and lists no log sources.
        new DispatchTask(19, new UploadScheduler(store)).execute();
        MetricsReport after = (MetricsReport) new DispatchTask(20, store).execute();
        assertEquals(200_000_000L, after.windowStartMs);
        assertEquals(0, after.logSources.size());

        // Each scheduling callback records backend name, attempt and force flag concatenated. Only
        // "cct" still has an event, so a single "cct1false" is expected and "idle" is not
        // scheduled.
        List<String> scheduled = new ArrayList<>();
        new DispatchTask(21, new ScheduleRestorer(store, (target, attempt, force) ->
                scheduled.add(target.backendName + attempt + force))).execute();
        assertEquals(Collections.singletonList("cct1false"), scheduled);

        Map<Long, java.util.Set<EventMetadata>> grouped = new HashMap<>();
        // UNION ALL adds a row for context 7 whose timestamp column holds the text 'y'. Kind 0
        // with the map groups cursor rows by context_id into sets of EventMetadata built from log
        // source and timestamp text.
        Cursor cursor = db.rawQuery("SELECT context_id, log_source, timestamp_ms FROM events UNION ALL SELECT 7, 'x', 'y'", null);
        new DispatchTask(0, grouped).apply(cursor);
        // Context 7 becomes a key as well. Under contextId only the surviving 50,000,000 event
        // remains, because the two older rows were deleted above.
        assertEquals(new HashSet<>(Arrays.asList(contextId, 7L)), grouped.keySet());
        assertEquals(Collections.singleton(new EventMetadata("app", "50000000")), grouped.get(contextId));
    }

    @Test
    public void smallForwardersComputeTheirResults() {
        FrameReleaseTimer timer = new FrameReleaseTimer();
        // Kind 0 with a FrameReleaseTimer reads the display's refresh rate. At 60 Hz, vsync is 1e9
        // / 60 = 16,666,666 ns and the offset is 80 % of that, 16,666,666 * 80 / 100 = 13,333,332
        // ns.
        Display display = RuntimeEnvironment.getApplication().getSystemService(WindowManager.class).getDefaultDisplay();
        new DispatchTask(0, timer).updateRefreshRate(display);
        long vsync = (long) (1e9 / display.getRefreshRate());
        assertEquals(vsync, timer.vsyncDurationNs);
        assertEquals(vsync * 80 / 100, timer.vsyncOffsetNs);
        // A null display sets both fields to -9223372036854775807, which is Long.MIN_VALUE + 1.
        new DispatchTask(0, timer).updateRefreshRate(null);
        assertEquals(-9223372036854775807L, timer.vsyncDurationNs);
        assertEquals(-9223372036854775807L, timer.vsyncOffsetNs);

        List<Object> heard = new ArrayList<>();
        // Each callback records its argument, so the order in heard shows which kind forwarded
        // what.
        PlayerListener listener = new PlayerListener() {
            public void onMediaInfoChanged(MediaInfo m) { heard.add(m); }
            public void onCues(List cues) { heard.add(cues); }
            public void onVideoDimensionsChanged(VideoDimensions d) { heard.add(d); }
        };
        MediaInfo info = new MediaInfo("clip", "me");
        PlayerHolder.PlayerState state = new PlayerHolder.PlayerState();
        state.mediaInfo = info;
        List<Object> cues = new ArrayList<>();
        VideoDimensions size = new VideoDimensions(1920, 1080);
        // Kinds 1, 3, 4 and 9 reach onMediaInfoChanged, onCues, onMediaInfoChanged and
        // onVideoDimensionsChanged in that order. Kind 4 takes mediaInfo from the PlayerHolder's
        // state, so info appears twice.
        new DispatchTask(1, info).invoke(listener);
        new DispatchTask(3, cues).invoke(listener);
        new DispatchTask(4, new PlayerHolder(state)).invoke(listener);
        new DispatchTask(9, size).invoke(listener);
        assertEquals(Arrays.asList(info, cues, info, size), heard);
        // Kinds 2, 5, 6 and 7 with a null payload reach none of the three overridden callbacks, so
        // heard keeps four entries.
        for (int kind : new int[] {2, 5, 6, 7}) {
            new DispatchTask(kind, null).invoke(listener);
        }
        assertEquals(4, heard.size());

        Exception error = new Exception("x");
        List<Exception> reported = new ArrayList<>();
        // Kind 0 wrapping an Exception passes that same instance to the ErrorListener through
        // accept.
        new DispatchTask(0, error).accept((errors.ErrorListener) reported::add);
        assertSame(error, reported.get(0));

        // toTargetTime scales microseconds by the rate: 1,500,000 * 44,100 / 1,000,000 = 66,150.
        // 60,000,000 would give 2,646,000, so it is clamped to 100,000 - 1 = 99,999, and a
        // negative time clamps to 0.
        DispatchTask flac = new DispatchTask(0, new AudioStreamInfo(44_100, 100_000));
        assertEquals(66_150L, flac.toTargetTime(1_500_000L));
        assertEquals(99_999L, flac.toTargetTime(60_000_000L));
        assertEquals(0L, flac.toTargetTime(-5L));

        // score is 1 when the codec's MIME type matches and its size covers the format's.
        // 4096x2304 covers 3840x2160, 1920x1080 does not, and an avc codec fails on type. A
        // dolby-vision format scores 1 on an hevc codec.
        DispatchTask hevc = new DispatchTask(0, new Format("video/hevc", 3840, 2160));
        assertEquals(1, hevc.score(new CodecInfo("c2.hevc", "video/hevc", 4096, 2304)));
        assertEquals(0, hevc.score(new CodecInfo("c2.small", "video/hevc", 1920, 1080)));
        assertEquals(0, hevc.score(new CodecInfo("c2.avc", "video/avc", 4096, 2304)));
        assertEquals(1, new DispatchTask(0, new Format("video/dolby-vision", 0, 0))
                .score(new CodecInfo("c2.hevc", "video/hevc", 4096, 2304)));
    }
}

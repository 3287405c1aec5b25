// Stand-in for media3 ExoPlayerImpl (the one player class): keeps playlist, prepared state, position, seeks, play/pause, volume, listeners and surface; reads duration and video size from the container metadata; decodes nothing.
package f1;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

import app.media.MediaItem;
import g1.y_2;
import media.common.Player;
import y0.j0_2;

public final class f0_2 extends player.HdrPlayer implements s_2 {

    /** Stand-in for media3 PlaybackInfo: the playback state and position (r, in µs) at the last update. */
    public static final class PlaybackInfo {
        public final int playbackState;
        public final long r;

        PlaybackInfo(int playbackState, long positionUs) {
            this.playbackState = playbackState;
            this.r = positionUs;
        }
    }

    /** Stand-in for media3 AudioFocusManager without audio attributes: focus is not handled, so playback may always go on. */
    public static final class AudioFocus {
        public int lastPlaybackState = STATE_IDLE;

        /** Returns the player command: 1 = play when ready, -1 = do not play. */
        public int e(int playbackState, boolean playWhenReady) {
            lastPlaybackState = playbackState;
            return playWhenReady ? 1 : -1;
        }
    }

    /** media3 C.TIME_UNSET. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
    public static final int REPEAT_MODE_OFF = 0;
    public static final int REPEAT_MODE_ONE = 1;
    public static final int REPEAT_MODE_ALL = 2;

    /** Player listeners (media.common.Player.Listener). */
    public final ListenerSet l = new ListenerSet();
    /** Analytics collector, registered as a player listener. */
    public final y_2 r = new y_2();
    public final AudioFocus A = new AudioFocus();
    public PlaybackInfo Z = new PlaybackInfo(STATE_IDLE, 0L);

    public final Context context;
    private final Looper applicationLooper;
    private final List<MediaItem> playlist = new ArrayList<>();
    private int currentIndex;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private boolean released;
    private int repeatMode = REPEAT_MODE_OFF;
    /** Position at positionBaseRealtimeMs; while playing the position runs on with the clock. */
    private long positionBaseMs;
    private long positionBaseRealtimeMs;
    private float speed = 1f;
    private Surface videoSurface;
    private int surfaceWidth;
    private int surfaceHeight;
    private int videoWidth;
    private int videoHeight;

    public f0_2(r_2 builder) {
        this.context = builder.context;
        this.applicationLooper = builder.looper;
        this.listeners = r;
        l.a(r);
    }

    // ---- R8-named members ----

    /** verifyApplicationThread. */
    public void Z() {
        checkThread();
    }

    /** Sets the video output surface (null clears it). */
    public void S(Surface surface) {
        videoSurface = surface;
    }

    /** Records the output surface size and reports a change to the listeners. */
    public void L(int width, int height) {
        if (width != surfaceWidth || height != surfaceHeight) {
            surfaceWidth = width;
            surfaceHeight = height;
            l.send(Player.Listener.class, x -> x.onSurfaceSizeChanged(width, height));
        }
    }

    public void M() {
        prepare();
    }

    public void N() {
        release();
    }

    public void T(float volume) {
        setVolume(volume);
    }

    /** getPlayWhenReady. */
    public boolean E() {
        return playWhenReady;
    }

    /** Stops playback (error may be null): the player goes IDLE, keeping playlist and position. */
    public void U(Object error) {
        long position = getCurrentPosition();
        boolean wasPlaying = isPlaying();
        positionBaseMs = position;
        positionBaseRealtimeMs = SystemClock.elapsedRealtime();
        setState(STATE_IDLE, wasPlaying);
    }

    @Override
    public void a(j0_2 mediaItem) {
        addMediaItem(mediaItem);
    }

    // ---- readable members ----

    @Override
    public void checkThread() {
        if (Looper.myLooper() != applicationLooper) {
            throw new IllegalStateException("Player is accessed on the wrong thread. Current thread: '"
                    + Thread.currentThread().getName() + "', expected thread: '"
                    + applicationLooper.getThread().getName() + "'");
        }
    }

    /** Appends an item to the playlist. */
    public void addMediaItem(MediaItem mediaItem) {
        checkThread();
        playlist.add(mediaItem);
        if (playlist.size() == 1) {
            currentIndex = 0;
            positionBaseMs = 0L;
            positionBaseRealtimeMs = SystemClock.elapsedRealtime();
            l.send(Player.Listener.class, x -> x.onMediaItemTransition(mediaItem, 3));
            if (playbackState == STATE_ENDED) {
                setState(STATE_READY, false);
            }
        }
    }

    @Override
    public void setMediaItem(MediaItem mediaItem) {
        checkThread();
        boolean wasPlaying = isPlaying();
        playlist.clear();
        playlist.add(mediaItem);
        currentIndex = 0;
        positionBaseMs = 0L;
        positionBaseRealtimeMs = SystemClock.elapsedRealtime();
        l.send(Player.Listener.class, x -> x.onMediaItemTransition(mediaItem, 3));
        // A player that is not IDLE is READY with the new item at once in this stub, while media3
        // moves to BUFFERING while the item loads.
        if (playbackState != STATE_IDLE) {
            setState(STATE_READY, wasPlaying);
        }
    }

    /** Prepares the playlist: READY with items (nothing to load), ENDED without. */
    @Override
    public void prepare() {
        checkThread();
        if (playbackState != STATE_IDLE) {
            return;
        }
        // The player goes straight from IDLE to READY here, while media3 passes through BUFFERING
        // while the media loads.
        setState(playlist.isEmpty() ? STATE_ENDED : STATE_READY, false);
    }

    public void play() {
        setPlayWhenReady(true);
    }

    public void pause() {
        setPlayWhenReady(false);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        checkThread();
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        boolean wasPlaying = isPlaying();
        positionBaseMs = getCurrentPosition();
        positionBaseRealtimeMs = SystemClock.elapsedRealtime();
        this.playWhenReady = playWhenReady;
        notifyIsPlaying(wasPlaying);
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public boolean isPlaying() {
        return playWhenReady && playbackState == STATE_READY && !released;
    }

    /** Position in ms; it advances with the clock, times the speed, while playing. */
    public long getCurrentPosition() {
        if (isPlaying()) {
            // Nothing stops this clock at the item's end, so the position runs past the duration
            // and the player never turns ENDED on its own, unlike media3, which ends the item or
            // moves to the next one.
            return positionBaseMs + (long) ((SystemClock.elapsedRealtime() - positionBaseRealtimeMs) * speed);
        }
        return positionBaseMs;
    }

    /** Playback speed (1 = normal); the position runs on from where it is at the new speed. */
    public void setPlaybackSpeed(float speed) {
        checkThread();
        positionBaseMs = getCurrentPosition();
        positionBaseRealtimeMs = SystemClock.elapsedRealtime();
        this.speed = speed;
    }


    /** Duration of the current item in ms, read from its container's metadata; C.TIME_UNSET when unknown. */
    public long getDuration() {
        if (playlist.isEmpty()) {
            return TIME_UNSET;
        }
        // Each call opens a MediaMetadataRetriever on the current item's uri, even while IDLE,
        // while media3 takes the duration from its timeline, which stays unknown until the media
        // is loaded.
        String duration = metadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION)[0];
        return duration == null ? TIME_UNSET : Long.parseLong(duration);
    }

    /** Values of the current item's container metadata, one retriever for all keys; null where it has none or cannot be read. */
    private String[] metadata(int... keys) {
        String[] values = new String[keys.length];
        android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, playlist.get(currentIndex).uri);
            for (int i = 0; i < keys.length; i++) {
                values[i] = retriever.extractMetadata(keys[i]);
            }
        } catch (RuntimeException e) {
            // unreadable: the values not read stay unknown
        } finally {
            try {
                retriever.release();
            } catch (java.io.IOException e) {
                // nothing held
            }
        }
        return values;
    }

    /** Reports the current item's video size, read from its container's metadata, to the listeners when it changes. */
    private void reportVideoSize() {
        String[] size = metadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH,
                android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        if (size[0] == null || size[1] == null) {
            return;
        }
        int width = Integer.parseInt(size[0]);
        int height = Integer.parseInt(size[1]);
        if (width != videoWidth || height != videoHeight) {
            videoWidth = width;
            videoHeight = height;
            l.send(Player.Listener.class, x -> x.onVideoSizeChanged(width, height));
        }
    }

    @Override
    public long getPosition() {
        return getCurrentPosition();
    }

    /** Seeks in the current item; negative positions become 0. An ENDED player with items becomes READY. */
    @Override
    public void seekTo(int command, long positionMs) {
        checkThread();
        boolean wasPlaying = isPlaying();
        positionBaseMs = Math.max(0L, positionMs);
        positionBaseRealtimeMs = SystemClock.elapsedRealtime();
        if (playbackState == STATE_ENDED && !playlist.isEmpty()) {
            // A seek out of ENDED lands on READY in this stub, while media3 moves to BUFFERING
            // while it loads again.
            setState(STATE_READY, wasPlaying);
        } else {
            Z = new PlaybackInfo(playbackState, positionBaseMs * 1000L);
        }
    }

    public void seekTo(long positionMs) {
        seekTo(5, positionMs);
    }

    /** Moves to another playlist item at the given position. */
    public void seekToMediaItem(int mediaItemIndex, long positionMs) {
        checkThread();
        if (mediaItemIndex < 0 || mediaItemIndex >= playlist.size()) {
            throw new IndexOutOfBoundsException("index " + mediaItemIndex + " of " + playlist.size());
        }
        boolean changed = mediaItemIndex != currentIndex;
        currentIndex = mediaItemIndex;
        seekTo(5, positionMs);
        if (changed) {
            MediaItem item = playlist.get(mediaItemIndex);
            l.send(Player.Listener.class, x -> x.onMediaItemTransition(item, 2));
            if (playbackState == STATE_READY) {
                reportVideoSize();
            }
        }
    }

    public int getMediaItemCount() {
        return playlist.size();
    }

    public MediaItem getMediaItemAt(int index) {
        return playlist.get(index);
    }

    public int getCurrentMediaItemIndex() {
        return currentIndex;
    }

    public MediaItem getCurrentMediaItem() {
        return playlist.isEmpty() ? null : playlist.get(currentIndex);
    }

    public boolean hasNextMediaItem() {
        return currentIndex + 1 < playlist.size() || (repeatMode == REPEAT_MODE_ALL && !playlist.isEmpty());
    }

    public boolean hasPreviousMediaItem() {
        return currentIndex > 0 || (repeatMode == REPEAT_MODE_ALL && !playlist.isEmpty());
    }

    public void seekToNextMediaItem() {
        if (hasNextMediaItem()) {
            seekToMediaItem((currentIndex + 1) % playlist.size(), 0L);
        }
    }

    public void seekToPreviousMediaItem() {
        if (hasPreviousMediaItem()) {
            seekToMediaItem((currentIndex - 1 + playlist.size()) % playlist.size(), 0L);
        }
    }

    public void setRepeatMode(int repeatMode) {
        checkThread();
        this.repeatMode = repeatMode;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    /** Volume is clamped to 0..1. */
    @Override
    public void setVolume(float volume) {
        checkThread();
        float clamped = Math.max(0.0f, Math.min(1.0f, volume));
        if (clamped == this.volume) {
            return;
        }
        this.volume = clamped;
        l.send(Player.Listener.class, x -> x.onVolumeChanged(clamped));
    }

    public float getVolume() {
        return volume;
    }

    /** Sets (or with null clears) the output surface, as media3 setVideoSurface does. */
    public void setVideoSurface(Surface surface) {
        Z();
        S(surface);
        int size = surface == null ? 0 : -1;
        L(size, size);
    }

    public Surface getVideoSurface() {
        return videoSurface;
    }

    public void stop() {
        Z();
        A.e(STATE_IDLE, E());
        U(null);
    }

    /** Releases the player: IDLE, no surface, no listeners. Calls after this change nothing. */
    public void release() {
        checkThread();
        if (released) {
            return;
        }
        U(null);
        released = true;
        videoSurface = null;
        l.clear();
    }

    public boolean isReleased() {
        return released;
    }

    public void addListener(Player.Listener listener) {
        l.a(listener);
    }

    public void removeListener(Player.Listener listener) {
        l.remove(listener);
    }

    private void setState(int state, boolean wasPlaying) {
        if (released) {
            return;
        }
        boolean changed = state != playbackState;
        playbackState = state;
        Z = new PlaybackInfo(state, positionBaseMs * 1000L);
        if (changed) {
            l.send(Player.Listener.class, x -> x.onPlaybackStateChanged(state));
        }
        if (state == STATE_READY) {
            // The video size is read from container metadata each time the player turns READY,
            // while media3 reports it from the decoded video format.
            reportVideoSize();
        }
        notifyIsPlaying(wasPlaying);
    }

    private void notifyIsPlaying(boolean wasPlaying) {
        boolean playing = isPlaying();
        if (playing != wasPlaying) {
            l.send(Player.Listener.class, x -> x.onIsPlayingChanged(playing));
        }
    }
}

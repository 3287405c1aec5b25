// Stand-in for media3 Player.Listener (the callbacks DispatchTask forwards); each has an empty default.
package player;

import java.util.List;

import frames.FrameSink;

public interface PlayerListener {
    default void onMediaInfoChanged(MediaInfo mediaInfo) {}
    default void onTrackParametersChanged(TrackParameters parameters) {}
    default void onCues(List cues) {}
    default void onPlaybackSettingsChanged(PlaybackSettings settings) {}
    default void onFrameSinkChanged(FrameSink sink) {}
    default void onDeviceDetailsChanged(DeviceDetails details) {}
    default void onVideoDimensionsChanged(VideoDimensions dimensions) {}
}

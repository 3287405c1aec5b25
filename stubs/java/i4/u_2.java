// Stand-in for media3-ui PlayerControlView under its R8 name (the app's ControlsView extends it): time bar, position and the play/pause, previous, next, repeat, subtitle and settings buttons for one player.
package i4;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.d0_2;

import java.util.Locale;

import timebar.ColoredTimeBar;

public class u_2 extends FrameLayout {
    /** PlayerControlViewLayoutManager: shows the controls and hides them again after the show timeout. */
    public static final class LayoutManager {
        public final u_2 controlsView;
        private final Runnable hideAction;

        LayoutManager(u_2 controlsView) {
            this.controlsView = controlsView;
            this.hideAction = controlsView::hide;
        }

        /** Restarts the countdown; a timeout of 0 or less keeps the controls up until hidden. */
        public void resetHideTimer() {
            controlsView.removeCallbacks(hideAction);
            if (controlsView.showTimeoutMs > 0) {
                controlsView.postDelayed(hideAction, controlsView.showTimeoutMs);
            }
        }
    }

    public final d0_2 playPauseButton;
    public final d0_2 previousButton;
    public final d0_2 nextButton;
    public final d0_2 rewindButton;
    public final d0_2 fastForwardButton;
    public final d0_2 repeatButton;
    public final d0_2 shuffleButton;
    public final d0_2 subtitleButton;
    public final d0_2 settingsButton;
    public final TextView positionView;
    public final TextView durationView;
    public final View timeBar;
    public final LayoutManager layoutManager;
    private int showTimeoutMs = 5000;
    private int repeatToggleModes;
    private f1.s_2 player;

    public u_2(Context context) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        LinearLayout timeRow = new LinearLayout(context);
        timeRow.setGravity(Gravity.CENTER_VERTICAL);
        positionView = new TextView(context);
        durationView = new TextView(context);
        positionView.setTextColor(0xFFFFFFFF);
        durationView.setTextColor(0xFFFFFFFF);
        ColoredTimeBar bar = new ColoredTimeBar(context);
        timeBar = bar;
        timeRow.addView(positionView);
        timeRow.addView(bar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        timeRow.addView(durationView);
        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setGravity(Gravity.CENTER);
        previousButton = button(buttonRow, android.R.drawable.ic_media_previous);
        rewindButton = button(buttonRow, android.R.drawable.ic_media_rew);
        playPauseButton = button(buttonRow, android.R.drawable.ic_media_play);
        fastForwardButton = button(buttonRow, android.R.drawable.ic_media_ff);
        nextButton = button(buttonRow, android.R.drawable.ic_media_next);
        repeatButton = button(buttonRow, android.R.drawable.ic_menu_rotate);
        // Shuffle, subtitle and settings buttons get no click listener in this stub; in media3
        // they toggle shuffle mode and open the text track and settings menus.
        shuffleButton = button(buttonRow, android.R.drawable.ic_menu_sort_by_size);
        subtitleButton = button(buttonRow, android.R.drawable.ic_menu_sort_alphabetically);
        settingsButton = button(buttonRow, android.R.drawable.ic_menu_preferences);
        repeatButton.setVisibility(GONE);
        column.addView(timeRow, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        column.addView(buttonRow, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        layoutManager = new LayoutManager(this);

        // Clicks act only when the player is an f1.f0_2 and otherwise just redraw, unlike media3,
        // which drives any Player.
        playPauseButton.setOnClickListener(v -> {
            f1.f0_2 p = concretePlayer();
            if (p != null) {
                if (p.isPlaying()) p.pause(); else p.play();
            }
            updateAll();
        });
        previousButton.setOnClickListener(v -> {
            f1.f0_2 p = concretePlayer();
            if (p != null) p.seekToPreviousMediaItem();
            updateAll();
        });
        nextButton.setOnClickListener(v -> {
            f1.f0_2 p = concretePlayer();
            if (p != null) p.seekToNextMediaItem();
            updateAll();
        });
        // Fixed steps of 5 s back and 15 s forward here, while media3 uses the player's own
        // seek-back and seek-forward increments.
        rewindButton.setOnClickListener(v -> seekBy(-5000));
        fastForwardButton.setOnClickListener(v -> seekBy(15000));
        repeatButton.setOnClickListener(v -> {
            f1.f0_2 p = concretePlayer();
            if (p != null) p.setRepeatMode(nextRepeatMode(p.getRepeatMode()));
            updateAll();
        });
    }

    private d0_2 button(LinearLayout row, int icon) {
        d0_2 button = new d0_2(getContext(), null);
        button.setImageResource(icon);
        button.setBackground(null);
        row.addView(button);
        return button;
    }

    private f1.f0_2 concretePlayer() {
        return player instanceof f1.f0_2 ? (f1.f0_2) player : null;
    }

    private void seekBy(long deltaMs) {
        f1.f0_2 p = concretePlayer();
        if (p != null) p.seekTo(Math.max(0, p.getCurrentPosition() + deltaMs));
        updateAll();
    }

    /** The next mode in OFF → ONE → ALL among those the toggle modes allow (1 = ONE, 2 = ALL). */
    private int nextRepeatMode(int current) {
        for (int step = 1; step <= 2; step++) {
            int mode = (current + step) % 3;
            if (mode == 0 || (repeatToggleModes & mode) != 0) return mode;
        }
        return current;
    }

    public void setPlayer(f1.s_2 player) {
        this.player = player;
        updateAll();
    }

    public void setShowTimeoutMs(int showTimeoutMs) {
        this.showTimeoutMs = showTimeoutMs;
        layoutManager.resetHideTimer();
    }

    public void setShowPreviousButton(boolean show) {
        previousButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void setShowNextButton(boolean show) {
        nextButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void setShowRewindButton(boolean show) {
        rewindButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void setShowFastForwardButton(boolean show) {
        fastForwardButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void setShowShuffleButton(boolean show) {
        shuffleButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void setShowSubtitleButton(boolean show) {
        subtitleButton.setVisibility(show ? VISIBLE : GONE);
    }

    /** The repeat button shows once any repeat mode may be toggled to. */
    public void setRepeatToggleModes(int modes) {
        repeatToggleModes = modes;
        repeatButton.setVisibility(modes != 0 ? VISIBLE : GONE);
    }

    public boolean isFullyVisible() {
        return getVisibility() == VISIBLE;
    }

    public void hide() {
        // Hides at once here, while media3 animates the controls out.
        setVisibility(GONE);
        removeCallbacks(layoutManager.hideAction);
    }

    /** Redraws the play/pause icon, the position text and the time bar from the player. */
    public void updateAll() {
        // Only the play/pause icon, position text and time bar are redrawn here; media3 also shows
        // the duration and disables buttons whose commands are unavailable.
        f1.f0_2 p = concretePlayer();
        boolean playing = p != null && p.isPlaying();
        playPauseButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        long position = p != null ? p.getCurrentPosition() : 0;
        positionView.setText(formatTime(position));
        ((ColoredTimeBar) timeBar).setPosition(position);
    }

    /** The update runnable media3 posts; the same redraw. */
    public void update() {
        updateAll();
    }

    /** Redraw for non-video sources; the same redraw. */
    public void refresh() {
        updateAll();
    }

    private static String formatTime(long ms) {
        long seconds = Math.max(0, ms) / 1000;
        long hours = seconds / 3600;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, (seconds / 60) % 60, seconds % 60)
                : String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}

// Stand-in for media3-ui DefaultTimeBar: a bar drawn in the played, buffered and unplayed colours with a scrubber at the position.
package timebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class ColoredTimeBar extends View {
    /** Class-init marker read before setActive; no meaning of its own. */
    public static final int DEFAULT_STATE = 0;

    private final Paint played = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unplayed = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint buffered = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scrubber = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * In this stub the ad marker paints only hold colours: onDraw draws no ad markers, while
     * media3's DefaultTimeBar draws one at each ad group time.
     */
    private final Paint adMarker = new Paint();
    private final Paint playedAdMarker = new Paint();
    private long position;
    private long duration;
    private boolean scrubbing;

    public ColoredTimeBar(Context context) {
        super(context);
        played.setColor(0xFFFFFFFF);
        unplayed.setColor(0x33FFFFFF);
        buffered.setColor(0xCCFFFFFF);
        scrubber.setColor(0xFFFFFFFF);
        adMarker.setColor(0xB2FFFF00);
        playedAdMarker.setColor(0x33FFFF00);
    }

    public void setPlayedColor(int color) {
        played.setColor(color);
        invalidate();
    }

    public void setUnplayedColor(int color) {
        unplayed.setColor(color);
        invalidate();
    }

    public void setBufferedColor(int color) {
        buffered.setColor(color);
        invalidate();
    }

    public void setScrubberColor(int color) {
        scrubber.setColor(color);
        invalidate();
    }

    public void setAdMarkerColor(int color) {
        adMarker.setColor(color);
        invalidate();
    }

    public void setPlayedAdMarkerColor(int color) {
        playedAdMarker.setColor(color);
        invalidate();
    }

    /** Starts or ends scrubbing; the scrubber is drawn larger while it runs. */
    public void setActive(boolean active) {
        scrubbing = active;
        invalidate();
    }

    public void setPosition(long positionMs) {
        position = positionMs;
        invalidate();
    }

    public void setDuration(long durationMs) {
        duration = durationMs;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (26 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float barHeight = 4 * density;
        float top = (getHeight() - barHeight) / 2f;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float width = right - left;
        canvas.drawRect(left, top, right, top + barHeight, unplayed);
        if (duration > 0) {
            float playedX = left + width * Math.min(1f, (float) position / duration);
            // The stand-in player reports no buffer ahead of the position.
            canvas.drawRect(left, top, playedX, top + barHeight, buffered);
            canvas.drawRect(left, top, playedX, top + barHeight, played);
            canvas.drawCircle(playedX, top + barHeight / 2f, (scrubbing ? 8 : 6) * density, scrubber);
        }
    }
}

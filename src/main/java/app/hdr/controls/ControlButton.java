/*
 * Places one toggle button through OverlayLayout and keeps its state in checked. toggle and clear
 * change checked and then call update, which swaps the image and re-applies any tint. A caller
 * that changes tinted or tintLevel must call update for the view to follow.
 */
package app.hdr.controls;

import android.graphics.Color;
import android.graphics.PorterDuff;

import androidx.appcompat.widget.t_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.player.OverlayLayout;

import com.bistarma.hdrvideo.MainActivity;

import ui.ViewUtils;

/**
 * A square overlay button with an off and an on image. column shifts it by that many sizes from
 * the corner that gravity names, and topPercent is its row as a fraction of the layout. view,
 * button and buttonView are the one button view; checked and isOn the one state.
 */
public final class ControlButton {
    public final t_2 view;
    public final t_2 button;
    public boolean checked;
    /** Set with tintLevel by the ambient-light dimming, so image changes keep the tint. */
    public boolean tinted;
    public int tintLevel;
    private final Integer offRes;
    private final Integer onRes;

    public ControlButton(MainActivity activity, OverlayLayout serviceLayout, ConstraintLayout parent, int size, float column,
            float topPercent, int gravity, Integer offRes, Integer onRes) {
        this.offRes = offRes;
        this.onRes = onRes;
        // column counts button sizes and is turned into a fraction of the screen width. For
        // example, size 120 and column 2 on a 1080-pixel screen give 240 / 1080 ≈ 0.22.
        view = (t_2) serviceLayout.addChildView(activity, parent, 0, size, size, gravity,
                column * size / serviceLayout.getScreenWidth(), topPercent);
        button = view;
        // With no off image, the view keeps whatever background it was created with.
        if (offRes != null) {
            view.setBackgroundResource(offRes);
        }
    }

    public t_2 getButtonView() {
        return view;
    }

    public boolean isOn() {
        return checked;
    }

    public void toggle() {
        checked = !checked;
        update();
    }

    public void clear() {
        checked = false;
        update();
    }

    public void hide() {
        ViewUtils.hide(view);
    }

    /** Shows the image for the current state (a missing image keeps the current background) and re-applies the tint. */
    public void update() {
        Integer res = checked ? onRes : offRes;
        if (res != null) {
            view.setBackgroundResource(res);
        }
        if (tinted) {
            // tintLevel is one 0..255 channel value used for all three channels. MULTIPLY by a
            // grey of 128 roughly halves each colour channel.
            ViewUtils.setColorFilter(view, Color.rgb(tintLevel, tintLevel, tintLevel), PorterDuff.Mode.MULTIPLY);
        }
    }
}

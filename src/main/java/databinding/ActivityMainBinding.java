/*
 * Inflates the main layout once without a parent and looks up every view by id into final fields,
 * so callers reach views through this object instead of searching the tree again. Some views are
 * also exposed under a second field name; those fields hold the very same objects, so a change
 * made through one shows through the other. getRoot hands back the inflated root for the activity
 * to attach.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.bistarma.hdrvideo.R;
import com.google.android.gms.ads.AdView;

/** View binding of res/layout/activity_main.xml, MainActivity's screen. */
public final class ActivityMainBinding {

    public final FrameLayout root;
    public final SurfaceView previewView;
    public final Guideline guideline;
    public final AdView nakdiver;
    public final ConstraintLayout surfaceParent;
    public final ConstraintLayout constraintLayout;
    public final ConstraintLayout zone1;
    public final ConstraintLayout zone2;
    public final ConstraintLayout arayZCmd;
    public final ConstraintLayout playerPanel;
    public final ConstraintLayout yKlen;
    /**
     * Looked up one by one in the constructor; each name matches its id in the layout.
     */
    public final ImageView tabelaEvet, tabelaHayR, ileri0, ileri0x, ileri90, ileri90x, ileri180, ileri180x, ileri270, ileri270x, geri0, geri0x, geri90, geri90x, geri180, geri180x, geri270, geri270x, dur, devam;
    public final ImageView firstIcon, secondIcon, thirdIcon, fourthIcon, fifthIcon, sixthIcon, seventhIcon, eighthIcon, ninthIcon, tenthIcon, primaryModeIcon, secondaryModeIcon;
    /** The yes and no signs as TouchHandler modes 2 and 3 read them. */
    public final View switchBar, switchBarAlt;
    /** The effect panel as ControlPanel reads it. */
    public final View zoneCmd;
    /** The banner as the ad loader reads it. */
    public final AdView adView;

    private ActivityMainBinding(View v) {
        // The layout's top element must be a FrameLayout, otherwise this cast throws
        // ClassCastException.
        root = (FrameLayout) v;
        // findViewById gives null for an id not present in this layout, so a field can end up null
        // without any error here.
        previewView = v.findViewById(R.id.previewView);
        guideline = v.findViewById(R.id.guideline);
        nakdiver = v.findViewById(R.id.nakdiver);
        surfaceParent = v.findViewById(R.id.surfaceParent);
        constraintLayout = v.findViewById(R.id.constraintLayout);
        zone1 = v.findViewById(R.id.zone1);
        zone2 = v.findViewById(R.id.zone2);
        arayZCmd = v.findViewById(R.id.arayZCmd);
        playerPanel = v.findViewById(R.id.playerPanel);
        yKlen = v.findViewById(R.id.yKlen);
        tabelaEvet = v.findViewById(R.id.tabelaEvet);
        tabelaHayR = v.findViewById(R.id.tabelaHayR);
        ileri0 = v.findViewById(R.id.ileri0);
        ileri0x = v.findViewById(R.id.ileri0x);
        ileri90 = v.findViewById(R.id.ileri90);
        ileri90x = v.findViewById(R.id.ileri90x);
        ileri180 = v.findViewById(R.id.ileri180);
        ileri180x = v.findViewById(R.id.ileri180x);
        ileri270 = v.findViewById(R.id.ileri270);
        ileri270x = v.findViewById(R.id.ileri270x);
        geri0 = v.findViewById(R.id.geri0);
        geri0x = v.findViewById(R.id.geri0x);
        geri90 = v.findViewById(R.id.geri90);
        geri90x = v.findViewById(R.id.geri90x);
        geri180 = v.findViewById(R.id.geri180);
        geri180x = v.findViewById(R.id.geri180x);
        geri270 = v.findViewById(R.id.geri270);
        geri270x = v.findViewById(R.id.geri270x);
        dur = v.findViewById(R.id.dur);
        devam = v.findViewById(R.id.devam);
        firstIcon = v.findViewById(R.id.firstIcon);
        secondIcon = v.findViewById(R.id.secondIcon);
        thirdIcon = v.findViewById(R.id.thirdIcon);
        fourthIcon = v.findViewById(R.id.fourthIcon);
        fifthIcon = v.findViewById(R.id.fifthIcon);
        sixthIcon = v.findViewById(R.id.sixthIcon);
        seventhIcon = v.findViewById(R.id.seventhIcon);
        eighthIcon = v.findViewById(R.id.eighthIcon);
        ninthIcon = v.findViewById(R.id.ninthIcon);
        tenthIcon = v.findViewById(R.id.tenthIcon);
        primaryModeIcon = v.findViewById(R.id.primaryModeIcon);
        secondaryModeIcon = v.findViewById(R.id.secondaryModeIcon);
        // The aliases come after the lookups they copy; reading a final field before it is
        // assigned would not compile.
        switchBar = tabelaEvet;
        switchBarAlt = tabelaHayR;
        zoneCmd = arayZCmd;
        adView = nakdiver;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // With no parent and attachToRoot false the inflated root itself is returned, unattached,
        // and its own layout attributes have no parent to be read against.
        return new ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false));
    }

    public View getRoot() {
        // The same root on every call, the view the layout was inflated into.
        return root;
    }
}

/*
 * Inflates the settings layout without a parent and binds its views by id into final fields that
 * SettingsActivity and its handlers use. Each switch is reachable under two field names that refer
 * to one and the same object.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.bistarma.hdrvideo.R;

/** View binding of res/layout/activity_settings.xml, SettingsActivity's screen. */
public final class SettingsBinding {

    public final LinearLayout root, header, bannerRow, aboutPage, kalib, geniUzay, parlak;
    public final ScrollView settingsList;
    public final Button backButton, infoButton, rateButton, shareButton, feedbackButton;
    public final ImageView leftBanner, rightBanner;
    public final Switch salterOdak, salterParlak, salterTut, salterOtoHdr, salterGeniUzay, salterKalib;
    /** The switches under the names SettingsClickHandler reads. */
    public final Switch focusSwitch, brightSwitch, holdSwitch, autoHdrSwitch, wideSpaceSwitch, calibrateSwitch;
    public final EditText valueInput;
    public final TextView aboutTitle, aboutDetail;

    private SettingsBinding(View v) {
        // The top element must be a LinearLayout, or this cast throws.
        root = (LinearLayout) v;
        header = v.findViewById(R.id.header);
        bannerRow = v.findViewById(R.id.bannerRow);
        aboutPage = v.findViewById(R.id.aboutPage);
        kalib = v.findViewById(R.id.kalib);
        geniUzay = v.findViewById(R.id.geniUzay);
        parlak = v.findViewById(R.id.parlak);
        settingsList = v.findViewById(R.id.settingsList);
        backButton = v.findViewById(R.id.backButton);
        infoButton = v.findViewById(R.id.infoButton);
        rateButton = v.findViewById(R.id.rateButton);
        shareButton = v.findViewById(R.id.shareButton);
        feedbackButton = v.findViewById(R.id.feedbackButton);
        leftBanner = v.findViewById(R.id.leftBanner);
        rightBanner = v.findViewById(R.id.rightBanner);
        // A chained assignment: the lookup runs once and both fields get that same view, so a
        // checked state set through either name shows on screen.
        salterOdak = focusSwitch = v.findViewById(R.id.salterOdak);
        salterParlak = brightSwitch = v.findViewById(R.id.salterParlak);
        salterTut = holdSwitch = v.findViewById(R.id.salterTut);
        salterOtoHdr = autoHdrSwitch = v.findViewById(R.id.salterOtoHdr);
        salterGeniUzay = wideSpaceSwitch = v.findViewById(R.id.salterGeniUzay);
        salterKalib = calibrateSwitch = v.findViewById(R.id.salterKalib);
        // Null if the layout has no such id; nothing checks it here.
        valueInput = v.findViewById(R.id.valueInput);
        aboutTitle = v.findViewById(R.id.aboutTitle);
        aboutDetail = v.findViewById(R.id.aboutDetail);
    }

    public static SettingsBinding inflate(LayoutInflater inflater) {
        // No parent and not attached, so the caller must pass getRoot to setContentView.
        return new SettingsBinding(inflater.inflate(R.layout.activity_settings, null, false));
    }

    public View getRoot() {
        return root;
    }
}

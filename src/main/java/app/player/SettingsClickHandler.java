/*
 * Handles clicks on the settings screen with one listener class, where the action code fixed at
 * construction chooses what onClick does. Codes 1, 2, 3, 10, 11 and the default branch copy a
 * switch's checked state into the activity's prefsFile, each under its own key. Codes 5 to 7 fill
 * the about title and detail and call showSettings(false), the reverse of code 0. Code 4 returns
 * to MainActivity, codes 8 and 9 open external profiles with a web fallback, and the default
 * branch also rewrites the activity's intent.
 */
package app.player;

import android.app.backup.BackupManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bistarma.hdrvideo.MainActivity;
import com.bistarma.hdrvideo.R;
import com.bistarma.hdrvideo.SettingsActivity;

import java.util.Calendar;
import java.util.TimeZone;

import databinding.SettingsBinding;
import kotlin.jvm.internal.Intrinsics;
import storage.ErrorDialogs;

public final class SettingsClickHandler implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; 12 and any value outside 0 to 11 fall through to the default
     * calibration branch.
     */
    public final int action;
    public final SettingsActivity activity;

    public SettingsClickHandler(SettingsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SettingsActivity activity = this.activity;
        switch (action) {
            case 0:
                int i = SettingsActivity.stable;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.showSettings(true);
                break;
            case 1:
                /* focus switch */
                i = SettingsActivity.stable;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // isChecked() is read when the click is handled, so the stored value is the switch
                // state after the click.
                Boolean b = activity.getBinding().focusSwitch.isChecked();
                activity.prefs.getClass();
                ErrorDialogs.putBoolean(activity, "odak", b, activity.prefsFile);
                break;
            case 2:
                /* brightness switch */
                i = SettingsActivity.stable;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                b = activity.getBinding().brightSwitch.isChecked();
                activity.prefs.getClass();
                ErrorDialogs.putBoolean(activity, "parlak", b, activity.prefsFile);
                break;
            case 3:
                /* hold switch */
                i = SettingsActivity.stable;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                b = activity.getBinding().holdSwitch.isChecked();
                activity.prefs.getClass();
                ErrorDialogs.putBoolean(activity, "tut", b, activity.prefsFile);
                break;
            case 4:
                /* back to the main screen */
                i = SettingsActivity.stable;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intent intent = new Intent(activity, MainActivity.class);
                // Data and type are copied together with setDataAndType because Intent.setData
                // clears the type and setType clears the data; the action is copied too, so
                // MainActivity gets the content this screen was opened with.
                intent.setDataAndType(activity.getIntent().getData(), activity.getIntent().getType());
                intent.setAction(activity.getIntent().getAction());
                activity.startActivity(intent);
                // Field 5 of Calendar is DAY_OF_MONTH, so i runs from 1 to 31 in the default time
                // zone and n is 0 on days 5, 10, 15, 20, 25 and 30. For example, on the 15th with
                // 10 stored under "günlük", dataChanged runs and 15 is stored, so a later return
                // that day skips it; on the 16th n is 1 and nothing happens.
                i = Calendar.getInstance(TimeZone.getDefault()).get(5);
                int n = i % 5;
                activity.prefs.getClass();
                String _file = activity.prefsFile;
                // request a backup at most once on every fifth day of the month
                if (ErrorDialogs.getInt(0, activity, "günlük", _file) != i && n == 0) {
                    new BackupManager(activity).dataChanged();
                    ErrorDialogs.putInt(activity, "günlük", i, _file);
                }
                // finish() follows startActivity, so the settings screen is closed only after
                // MainActivity has been started.
                activity.finish();
                break;
            case 5:
                /* about entry 1 */
                i = SettingsActivity.stable;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                SettingsBinding bt = activity.getBinding();
                String s = activity.getString(R.string.hakkında1);
                bt.aboutTitle.setText(s);
                bt = activity.getBinding();
                s = activity.getString(R.string.hakkındaDetay1);
                bt.aboutDetail.setText(s);
                activity.showSettings(false);
                break;
            case 6:
                /* about entry 2 */
                i = SettingsActivity.stable;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                bt = activity.getBinding();
                s = activity.getString(R.string.hakkında2);
                bt.aboutTitle.setText(s);
                bt = activity.getBinding();
                s = activity.getString(R.string.hakkındaDetay2);
                bt.aboutDetail.setText(s);
                activity.showSettings(false);
                break;
            case 7:
                /* about entry 3 */
                i = SettingsActivity.stable;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                bt = activity.getBinding();
                s = activity.getString(R.string.hakkında3);
                bt.aboutTitle.setText(s);
                SettingsBinding bt2 = activity.getBinding();
                s = activity.getString(R.string.hakkındaDetay3);
                bt2.aboutDetail.setText(s);
                activity.showSettings(false);
                break;
            case 8:
                /* Instagram link */
                i = SettingsActivity.stable;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Uri iUri = Uri.parse("http://instagram.com/_u/sample_studio");
                Intrinsics.checkNotNullExpressionValue(iUri, "parse(...)");
                Intent likeIng = new Intent("android.intent.action.VIEW", iUri);
                iUri = Uri.parse("http://instagram.com/sample_studio");
                Intrinsics.checkNotNullExpressionValue(iUri, "parse(...)");
                Intent likeWeb = new Intent("android.intent.action.VIEW", iUri);
                // The explicit component sends the first intent only to the Instagram app's URL
                // handler; if that app is missing, startActivity throws ActivityNotFoundException
                // and the plain web URL opens instead.
                likeIng.setComponent(new ComponentName("com.instagram.android", "com.instagram.android.activity.UrlHandlerActivity"));
                try {
                    activity.startActivity(likeIng);
                }
                catch (ActivityNotFoundException e) {
                    activity.startActivity(likeWeb);
                }
                break;
            case 9:
                // YouTube link
                i = SettingsActivity.stable;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                try {
                    Intent appIntent = new Intent("android.intent.action.VIEW");
                    // setPackage limits the intent to the YouTube app, so when that app is absent
                    // the catch below opens the same channel URL with any handler.
                    appIntent.setPackage("com.google.android.youtube");
                    appIntent.setData(Uri.parse("https://www.youtube.com/channel/UC0000000000000000000000/"));
                    activity.startActivity(appIntent);
                }
                catch (ActivityNotFoundException anf) {
                    Intent webIntent = new Intent("android.intent.action.VIEW");
                    webIntent.setData(Uri.parse("https://www.youtube.com/channel/UC0000000000000000000000/"));
                    activity.startActivity(webIntent);
                }
                break;
            case 10:
                /* auto HDR switch */
                i = SettingsActivity.stable;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                b = activity.getBinding().autoHdrSwitch.isChecked();
                activity.prefs.getClass();
                ErrorDialogs.putBoolean(activity, "otoHdr", b, activity.prefsFile);
                break;
            case 11:
                /* wide space switch */
                i = SettingsActivity.stable;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                b = activity.getBinding().wideSpaceSwitch.isChecked();
                activity.prefs.getClass();
                ErrorDialogs.putBoolean(activity, "genişUzay", b, activity.prefsFile);
                break;
            default:
                /* calibration switch */
                i = SettingsActivity.stable;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                b = activity.getBinding().calibrateSwitch.isChecked();
                activity.prefs.getClass();
                ErrorDialogs.putBoolean(activity, "kalib", b, activity.prefsFile);
                // Turning calibration on cuts the activity's intent down to a bare MAIN action
                // with no type or data, so it no longer carries the content it was opened with;
                // the intent and launchIntent are created first when null, so the calls after them
                // always have an intent.
                if (activity.getBinding().calibrateSwitch.isChecked()) {
                    if (activity.getIntent() == null) {
                        activity.setIntent(new Intent("android.intent.action.MAIN"));
                    }
                    if (activity.launchIntent == null) {
                        activity.launchIntent = new Intent("android.intent.action.MAIN");
                    }
                    activity.getIntent().setAction("android.intent.action.MAIN");
                    activity.getIntent().setType(null);
                    activity.getIntent().setData(null);
                }
                else {
                    if (activity.getIntent() == null) {
                        activity.setIntent(new Intent("android.intent.action.MAIN"));
                    }
                    if (activity.launchIntent == null) {
                        activity.launchIntent = new Intent("android.intent.action.MAIN");
                    }
                    // Turning calibration off copies action, type and data back from launchIntent.
                    // setType clears any data, so the data is set afterwards through
                    // setDataAndType, reusing the type just set. If launchIntent was only created
                    // here, the result is a plain MAIN intent with no type or data.
                    activity.getIntent().setAction(activity.launchIntent != null ? activity.launchIntent.getAction() : null);
                    activity.getIntent().setType(activity.launchIntent != null ? activity.launchIntent.getType() : null);
                    activity.getIntent().setDataAndType(activity.launchIntent != null ? activity.launchIntent.getData() : null, activity.getIntent().getType());
                }
                break;
        }
    }
}

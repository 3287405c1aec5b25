// Stand-in for play-services-ads com.google.android.gms.ads.AdView: a plain View that shows no ad and keeps the request it was given.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain View here, while the library's AdView is a ViewGroup that holds the ad's views.
 */
public class AdView extends View {
    /** The last ad request loaded into this banner, or null. */
    public b5.e_2 request;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** loadAd(AdRequest) under its R8 name. There is no ad network here: the request is kept, nothing is shown. */
    public void b(b5.e_2 request) {
        this.request = request;
    }
}

// Stand-in for play-services-ads InterstitialAdLoadCallback.
package l5;

public abstract class b_2 {
    /** onAdFailedToLoad */
    public void e(b5.i_2 error) {
    }

    /** onAdLoaded (the InterstitialAd) */
    public void f(Object ad) {
    }
}

// Stand-in for the Google Mobile Ads SDK (InterstitialAdLoadCallback).
package t1;

public abstract class b_2 {

    public void a(i1.l_2 loadAdError) {}

    public void b(a_2 interstitialAd) {}
}

// Stand-in for the Google Mobile Ads SDK (InterstitialAd): loads at once, show reports shown then dismissed.
package t1;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class a_2 {

    private i1.k_2 callback = null;

    public static void b(Context context, String adUnitId, i1.f_2 request, b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.b(new a_2()));
    }

    public void c(i1.k_2 callback) {
        this.callback = callback;
    }

    public void e(Activity activity) {
        if (callback != null) {
            callback.e();
            callback.b();
        }
    }
}

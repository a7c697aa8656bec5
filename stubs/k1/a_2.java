// Stand-in for the Google Mobile Ads SDK (AppOpenAd): loads at once, show reports shown then dismissed.
package k1;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class a_2 {

    public static abstract class a_3 {

        public void a(i1.l_2 loadAdError) {}

        public void b(a_2 ad) {}
    }

    private i1.k_2 callback = null;

    public static void b(Context context, String adUnitId, i1.f_2 request, int orientation, a_3 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.b(new a_2()));
    }

    public void c(i1.k_2 callback) {
        this.callback = callback;
    }

    public void d(Activity activity) {
        if (callback != null) {
            callback.e();
            callback.b();
        }
    }
}

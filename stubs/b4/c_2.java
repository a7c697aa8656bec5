// Stand-in for the User Messaging Platform SDK (ConsentInformation): the update succeeds at once and allows ads.
package b4;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class c_2 {

    public interface b_2 {

        void a();
    }

    public interface a_2 {

        void a(e_2 formError);
    }

    private boolean canRequestAds = false;

    public boolean a() {
        return canRequestAds;
    }

    public void b(Activity activity, d_2 params, b_2 successListener, a_2 failureListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            canRequestAds = true;
            successListener.a();
        });
    }
}

// Stand-in for the Google Mobile Ads SDK (AdView): a plain view whose load succeeds at once.
package i1;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class h_2 extends FrameLayout {

    private c_2 listener = null;

    public h_2(Context context) {
        super(context);
    }

    public void setAdSize(g_2 size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    public void b(f_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> { if (listener != null) listener.o(); });
    }

    public void a() {
        listener = null;
    }

    public void c() {
    }

    public void d() {
    }
}

// Stand-in for the Google Mobile Ads SDK (MobileAds): initialization completes at once.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void a(Context context, o1.c_2 listener) {
        listener.a(new o1.b_2());
    }

    public static void b(i1.s_2 requestConfiguration) {
    }
}

// Stand-in for the User Messaging Platform SDK (UserMessagingPlatform): the forms close at once with no error.
package b4;

import android.app.Activity;
import android.content.Context;

public class f_2 {

    private static final c_2 consentInformation = new c_2();

    public static c_2 a(Context context) {
        return consentInformation;
    }

    public static void b(Activity activity, b_2.a_2 listener) {
        listener.a(null);
    }

    public static void c(Activity activity, b_2.a_2 listener) {
        listener.a(null);
    }
}

// Stand-in for the Google Mobile Ads SDK (AdSize).
package i1;

public class g_2 {

    public static final g_2 i = new g_2();
    public static final g_2 j = new g_2();
    public static final g_2 k = new g_2();
}

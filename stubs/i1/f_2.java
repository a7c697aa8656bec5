// Stand-in for the Google Mobile Ads SDK (AdRequest and its builder).
package i1;

public class f_2 {

    public static class a_2 {

        public f_2 c() {
            return new f_2();
        }
    }
}

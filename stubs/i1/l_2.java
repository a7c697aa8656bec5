// Stand-in for the Google Mobile Ads SDK (LoadAdError).
package i1;

public class l_2 extends a_2 {
}

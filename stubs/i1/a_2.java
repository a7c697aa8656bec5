// Stand-in for the Google Mobile Ads SDK (AdError).
package i1;

public class a_2 {
}

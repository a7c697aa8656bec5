// Stand-in for the Google Mobile Ads SDK (InitializationStatus).
package o1;

public class b_2 {
}

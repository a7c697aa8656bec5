// Stand-in for the Google Mobile Ads SDK (OnInitializationCompleteListener).
package o1;

public interface c_2 {

    void a(b_2 initializationStatus);
}

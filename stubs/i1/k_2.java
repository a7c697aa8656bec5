// Stand-in for the Google Mobile Ads SDK (FullScreenContentCallback).
package i1;

public abstract class k_2 {

    public void b() {}

    public void c(a_2 adError) {}

    public void e() {}
}

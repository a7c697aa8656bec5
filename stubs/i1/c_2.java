// Stand-in for the Google Mobile Ads SDK (AdListener of a banner).
package i1;

public abstract class c_2 {

    public void W() {}

    public void e() {}

    public void f(l_2 loadAdError) {}

    public void g() {}

    public void o() {}

    public void p() {}
}

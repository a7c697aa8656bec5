// Stand-in for the User Messaging Platform SDK (ConsentRequestParameters and its builder).
package b4;

public class d_2 {

    public static class a_2 {

        public a_2 b(boolean tagForUnderAgeOfConsent) {
            return this;
        }

        public d_2 a() {
            return new d_2();
        }
    }
}

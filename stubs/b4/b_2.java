// Stand-in for the User Messaging Platform SDK (ConsentForm with its dismissed listener).
package b4;

public interface b_2 {

    interface a_2 {

        void a(e_2 formError);
    }
}

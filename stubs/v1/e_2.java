// Stand-in for the ad library's ad request (shrunk name), built from its builder e_2.a_2. It
// carries nothing, since no ad service is asked.
package v1;

public class e_2 {
    public e_2(a_2 builder) {
    }

    public static class a_2 {
    }
}

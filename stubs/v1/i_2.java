// Stand-in for the ad library's load error (shrunk name); b is its message.
package v1;

public class i_2 {
    public final String b;

    public i_2(String message) {
        b = message;
    }
}

// Stand-in for the ad library's load callback (shrunk name): b on a failed load, c with the ad.
package androidx.activity.result;

public abstract class d_2 {
    public abstract void b(v1.i_2 error);

    public abstract void c(Object ad);
}

// Stand-in for the interstitial ad (shrunk name). There is no ad service here: every load is
// answered through the callback's b with a load error, and no ad is ever handed on.
package e2;

import android.content.Context;

import androidx.activity.result.d_2;

public abstract class a_2 {
    public static void a(Context context, String adUnitId, v1.e_2 request, d_2 callback) {
        // This stub calls back before returning, whereas the library calls back later.
        callback.b(new v1.i_2("No ad service for " + adUnitId));
    }
}

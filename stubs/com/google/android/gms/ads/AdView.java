// Stand-in for the banner ad view: there is no ad service here, so it shows and loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads the banner for the request; with no ad service nothing is loaded. */
    public void a(v1.e_2 request) {
    }
}

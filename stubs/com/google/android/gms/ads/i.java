/* Stand-in for the ad service's banner view (its shrunk name): an empty view that loads and shows no ad. */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class i extends FrameLayout {
    public i(Context context) {
        super(context);
    }

    /** Destroy. */
    public void a() {
    }

    /** Pause. */
    public void c() {
    }

    /** Resume. */
    public void d() {
    }
}

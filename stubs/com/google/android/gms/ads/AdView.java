/* Stand-in for the ad service's banner view: an empty view that loads and shows no ad. */
package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends i {
    public AdView(Context context) {
        super(context);
    }

    public void destroy() {
        a();
    }

    public void pause() {
        c();
    }

    public void resume() {
        d();
    }
}

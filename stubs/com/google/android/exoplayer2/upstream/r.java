/* Stand-in for the video player library, whose shrunk names no registry serves: the members the app calls, rendering nothing. */
package com.google.android.exoplayer2.upstream;

/** Default data source factory. */
public class r implements l.a_2 {
    public r(android.content.Context context, String userAgent, b0 listener) {
    }
}

/* Stand-in for the video player library, whose shrunk names no registry serves: the members the app calls, rendering nothing. */
package com.google.android.exoplayer2.upstream;

/** Default bandwidth meter. */
public class p implements g_2, b0 {
}

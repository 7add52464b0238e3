/* Stand-in for the video player library, whose shrunk names no registry serves: the members the app calls, rendering nothing. */
package com.google.android.exoplayer2.upstream;

/** Bandwidth meter. */
public interface g_2 {
}

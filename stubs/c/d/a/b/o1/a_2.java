/* Stand-in for the video player library, whose shrunk names no registry serves: the members the app calls, rendering nothing. */
package c.d.a.b.o1;

/** Adaptive track selection. */
public class a_2 {
    public static class d_2 {
        public d_2(com.google.android.exoplayer2.upstream.g_2 bandwidthMeter) {
        }
    }
}

/* Stand-in for the video player library, whose shrunk names no registry serves: the members the app calls, rendering nothing. */
package c.d.a.b;

/** Playback error. */
public class b0 extends Exception {
}

/* Stand-in for the video player library, whose shrunk names no registry serves: the members the app calls, rendering nothing. */
package c.d.a.b.m1;

/** Track groups. */
public class d0 {
}

/* Stand-in for the video player library, whose shrunk names no registry serves: the members the app calls, rendering nothing. */
package c.d.a.b.j1;

/** Extractor factory. */
public class f_2 {
}

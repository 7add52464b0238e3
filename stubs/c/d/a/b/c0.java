/* Stand-in for the video player library, whose shrunk names no registry serves: the members the app calls, rendering nothing. */
package c.d.a.b;

/** Player factory. */
public class c0 {
    public static b1 e(android.content.Context context, c.d.a.b.o1.c_2 trackSelector, y loadControl) {
        return new b1();
    }
}

/* Stand-in for the video player library, whose shrunk names no registry serves: the members the app calls, rendering nothing. */
package c.d.a.b.o1;

/** Track selector. */
public class c_2 {
    public c_2() {
    }

    public c_2(a_2.d_2 selectionFactory) {
    }
}

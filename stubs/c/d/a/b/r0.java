/* Stand-in for the video player library, whose shrunk names no registry serves: the members the app calls, rendering nothing. */
package c.d.a.b;

/** Default bodies of the player events: each does nothing. */
public class r0 {
    public static void a(s0.a_2 listener, boolean value) {
    }

    public static void d(s0.a_2 listener, int value) {
    }

    public static void f(s0.a_2 listener, int value) {
    }

    public static void h(s0.a_2 listener) {
    }

    public static void i(s0.a_2 listener, boolean value) {
    }

    public static void j(s0.a_2 listener, c1 timeline, int reason) {
    }

    public static void k(s0.a_2 listener, c1 timeline, Object manifest, int reason) {
    }
}

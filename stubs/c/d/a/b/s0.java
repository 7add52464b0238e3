/* Stand-in for the video player library, whose shrunk names no registry serves: the members the app calls, rendering nothing. */
package c.d.a.b;

/** Player events. */
public interface s0 {
    interface a_2 {
        void c(p0 playbackParameters);

        void d(int repeatMode);

        void u0(int reason);

        void g(boolean playWhenReady, int playbackState);

        void q(int value);

        void i(boolean shuffleModeEnabled);

        void r(c1 timeline, Object manifest, int reason);

        void F(c.d.a.b.m1.d0 trackGroups, c.d.a.b.o1.h trackSelections);

        void u(c1 timeline, int reason);

        void s(b0 error);

        void t();

        void Q(boolean isRepeating);

        void I(boolean shuffleModeEnabled);
    }
}

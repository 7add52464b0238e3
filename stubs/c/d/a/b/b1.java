/* Stand-in for the video player library, whose shrunk names no registry serves: the members the app calls, rendering nothing. */
package c.d.a.b;

/** The player: keeps its play-when-ready flag and position, and plays nothing. */
public class b1 {
    private boolean playWhenReady;
    private long position;

    public void y(s0.a_2 listener) {
    }

    public void d(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean l() {
        return playWhenReady;
    }

    public void Y(long position) {
        this.position = position;
    }

    public void A0(c.d.a.b.m1.p mediaSource) {
        position = 0;
    }

    public void C0() {
        playWhenReady = false;
    }
}

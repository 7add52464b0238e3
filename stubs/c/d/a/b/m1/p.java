/* Stand-in for the video player library, whose shrunk names no registry serves: the members the app calls, rendering nothing. */
package c.d.a.b.m1;

/** A media source for one URI. */
public class p {
    public final android.net.Uri uri;

    public p(android.net.Uri uri, com.google.android.exoplayer2.upstream.l.a_2 dataSourceFactory, c.d.a.b.j1.f_2 extractors, Object handler, Object listener) {
        this.uri = uri;
    }
}

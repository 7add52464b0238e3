/* Stand-in for the video player library, whose shrunk names no registry serves: the members the app calls, rendering nothing. */
package c.d.a.b.p1;

/** Player utilities. */
public class h0 {
    /** The user agent: the application name and the platform release. */
    public static String N(android.content.Context context, String applicationName) {
        return applicationName + " (Linux;Android " + android.os.Build.VERSION.RELEASE + ")";
    }
}

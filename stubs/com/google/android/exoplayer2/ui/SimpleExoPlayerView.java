/* Stand-in for the video player library, whose shrunk names no registry serves: the members the app calls, rendering nothing. */
package com.google.android.exoplayer2.ui;

/** The player's view: an empty frame. */
public class SimpleExoPlayerView extends android.widget.FrameLayout {
    public SimpleExoPlayerView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(c.d.a.b.b1 player) {
    }
}

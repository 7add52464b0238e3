/* The image library's image-view target under its shrunk name: an alias onto the real target. */
package c.b.a.r.h;

import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

public class d_2 extends DrawableImageViewTarget {
    public d_2(ImageView view) {
        super(view);
    }
}

/*
 * Callback that reports width and height as Number values of any numeric type.
 */
package app.media.listener;

public interface SizeListener {
    void onSize(Number width, Number height);
}

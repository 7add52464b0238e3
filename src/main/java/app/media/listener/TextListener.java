/*
 * Callback that delivers one String value through its single method.
 */
package app.media.listener;

public interface TextListener {
    void onText(String text);
}

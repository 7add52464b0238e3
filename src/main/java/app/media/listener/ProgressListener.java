/*
 * Callback that delivers an integer progress value through one method.
 */
package app.media.listener;

public interface ProgressListener {
    void onProgress(int progress);
}

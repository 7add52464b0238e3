/*
 * Callback that hands over one VideoModel through its single method.
 */
package app.media.listener;

import app.media.model.VideoModel;

public interface VideoListener {
    void onVideo(VideoModel videoModel);
}

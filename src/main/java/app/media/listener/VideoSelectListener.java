/*
 * Callback that reports a selected VideoModel together with its list position.
 */
package app.media.listener;

import app.media.model.VideoModel;

public interface VideoSelectListener {
    void onVideoSelected(VideoModel video, int position);
}

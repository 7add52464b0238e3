/*
 * Callback for per-item audio actions: play, add to playlist, delete, share and rename, each given
 * the item and its list position.
 */
package app.media.listener;

import app.media.model.AudioModel;

public interface AudioActionListener {
    void onPlay(AudioModel audio, int position);

    void onAddToPlaylist(AudioModel audio, int position);

    void onDelete(AudioModel audio, int position);

    void onShare(AudioModel audio, int position);

    void onRename(AudioModel audio, int position);
}

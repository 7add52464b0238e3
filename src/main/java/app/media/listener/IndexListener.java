/*
 * Callback that receives a single integer index from its caller.
 */
package app.media.listener;

public interface IndexListener {
    void onIndex(int index);
}

/*
 * Callback that reports a start and end pair as Number values.
 */
package app.media.listener;

public interface RangeListener {
    void onRange(Number start, Number end);
}

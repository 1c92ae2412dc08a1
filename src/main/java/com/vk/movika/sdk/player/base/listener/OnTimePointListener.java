/*
 * Receives a time point's time and id when reached or removed.
 */
package com.vk.movika.sdk.player.base.listener;

public interface OnTimePointListener {
    void onRemoveTimePoint(long time, Object timePointId);
    void onTimePoint(long time, Object timePointId);
}

/*
 * Add and remove registration for listeners told when time points fire or are removed.
 */
package com.vk.movika.sdk.player.base.observable;

import com.vk.movika.sdk.player.base.listener.OnTimePointListener;

public interface TimePointsObservable {
    void addOnTimePointListener(OnTimePointListener onTimePointListener);
    void removeOnTimePointListener(OnTimePointListener onTimePointListener);
}

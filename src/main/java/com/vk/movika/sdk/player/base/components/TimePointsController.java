/*
 * Adds and removes time points, each keyed by an arbitrary id object, on top of time-point
 * listener registration.
 */
package com.vk.movika.sdk.player.base.components;

import com.vk.movika.sdk.player.base.observable.TimePointsObservable;

public interface TimePointsController extends TimePointsObservable {
    void addTimePoint(long time, Object timePointId);

    void removeAllTimePoints();
    void removeTimePoint(Object timePointId);
}

/*
 * Receives an Event together with a flag marking it as a fault.
 */
package com.vk.movika.sdk.android.defaultplayer.control;

import com.vk.movika.sdk.base.model.Event;

public interface ControlEventCallback {

    void onEvent(Event event, boolean isFault);

}

/*
 * Forwards each controls-visibility change to the listeners of ListenerBroadcaster by wrapping the
 * new flag in a VisibilityChangeNotifier and passing it to forEachObservers.
 */
package com.vk.movika.tools;

import com.vk.movika.sdk.common.ListenerBroadcaster;

public final class ControlsVisibilityStateObservable extends ListenerBroadcaster implements PlayerControls.ControlsVisibilityStateListener {
    @Override
    public String logName() {
        return "ControlsVisibilityStateObservable";
    }

    @Override
    public void onVisibilityChange(boolean visible) {
        forEachObservers(new VisibilityChangeNotifier(visible));
    }
}

/*
 * Implements each listener callback by wrapping the item, plus the position or duration where one
 * is given, in a dispatch object and handing it to the inherited forEachObservers; the notifier
 * keeps no state of its own.
 */
package com.vk.movika.onevideo;

import com.vk.movika.sdk.common.ListenerBroadcaster;
import com.vk.movika.sdk.player.base.model.PlayerItem;

/**
 * Forwards [PlayerItemListener] callbacks to all registered observers.
 */
public final class PlayerItemNotifier extends ListenerBroadcaster implements PlayerItemListener {

    /**
     * Each callback builds a fresh dispatch object per call, so no object is shared between
     * events.
     */
    @Override
    public void onPositionChanged(PlayerItem item, long position) {
        forEachObservers(new ItemSeekDispatch(item, position));
    }

    @Override
    public void onDurationChanged(PlayerItem item, long duration) {
        forEachObservers(new ItemPositionDispatch(item, duration));
    }

    @Override
    public void onPlaybackStarted(PlayerItem item) {
        forEachObservers(new ItemCueDispatch(item));
    }

    @Override
    public void onPlaybackStopped(PlayerItem item) {
        forEachObservers(new ItemDispatch(item));
    }

    @Override
    public void onItemPrepared(PlayerItem item) {
        forEachObservers(new ItemHandleDispatch(item));
    }

    @Override
    public void onItemReleased(PlayerItem item) {
        forEachObservers(new PlayerItemConsumer(item));
    }

}

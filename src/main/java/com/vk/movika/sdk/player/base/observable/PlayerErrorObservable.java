/*
 * Add and remove registration for listeners that receive player errors as throwables.
 */
package com.vk.movika.sdk.player.base.observable;

import com.vk.movika.sdk.player.base.listener.PlayerErrorListener;

public interface PlayerErrorObservable {
    void addPlayerErrorListener(PlayerErrorListener playerErrorListener);
    void removePlayerErrorListener(PlayerErrorListener playerErrorListener);
}

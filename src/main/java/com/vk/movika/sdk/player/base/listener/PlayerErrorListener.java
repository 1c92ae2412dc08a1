/*
 * Callback that receives a player error as a throwable.
 */
package com.vk.movika.sdk.player.base.listener;

public interface PlayerErrorListener {
    void onPlayerError(Throwable th);
}

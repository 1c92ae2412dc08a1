/*
 * Adds a retry command to player error listener registration.
 */
package com.vk.movika.sdk.player.base.components;

import com.vk.movika.sdk.player.base.observable.PlayerErrorObservable;

public interface PlayerErrorController extends PlayerErrorObservable {
    void retryOnError();
}

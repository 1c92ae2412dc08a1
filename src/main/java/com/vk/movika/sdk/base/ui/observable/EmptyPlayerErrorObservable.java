/*
 * PlayerErrorObservable that ignores every add and remove call; listeners given to it are never
 * stored or called, so no player error ever reaches them.
 */
package com.vk.movika.sdk.base.ui.observable;

import com.vk.movika.sdk.player.base.listener.PlayerErrorListener;
import com.vk.movika.sdk.player.base.observable.PlayerErrorObservable;

public final class EmptyPlayerErrorObservable implements PlayerErrorObservable {
    @Override
    public void addPlayerErrorListener(PlayerErrorListener listener) {

    }

    @Override
    public void removePlayerErrorListener(PlayerErrorListener listener) {

    }
}

/*
 * Logic event named Play with an optional start position.
 */
package com.vk.movika.sdk;

import com.vk.movika.sdk.base.logic.dto.LogicEvent;

import org.jetbrains.annotations.Nullable;

public final class PlayAction extends LogicEvent {
    @Nullable
    public final Long position;

    /**
     * Resolves to the int overload, which ignores its argument, so position ends up null.
     */
    public PlayAction() {
        this(0);
    }

    public PlayAction(@Nullable Long position) {
        super("Play");
        this.position = position;
    }

    public PlayAction(int i) {
        this(null);
    }
}

/*
 * Logic event named SetLoop that carries one loop flag.
 */
package com.vk.movika.sdk;

import com.vk.movika.sdk.base.logic.dto.LogicEvent;

public final class SetLoopAction extends LogicEvent {
    public final boolean loop;

    public SetLoopAction(final boolean loop) {
        super("SetLoop");
        this.loop = loop;
    }
}

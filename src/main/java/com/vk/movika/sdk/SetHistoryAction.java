/*
 * Logic event named SetHistory that carries one History; only the name goes to the LogicEvent
 * base.
 */
package com.vk.movika.sdk;

import com.vk.movika.sdk.base.logic.dto.LogicEvent;

import com.vk.movika.sdk.base.model.History;

import org.jetbrains.annotations.NotNull;

public final class SetHistoryAction extends LogicEvent {
    @NotNull
    public final History history;

    public SetHistoryAction(@NotNull final History history) {
        super("SetHistory");
        this.history = history;
    }
}

/*
 * Logic event named "SetHistory" that holds the History given to its constructor by reference.
 */
package com.vk.movika.sdk.base.logic.dto;

import com.vk.movika.sdk.base.model.History;

public final class SetHistoryEvent extends LogicEvent {

    public final History history;

    public SetHistoryEvent(History history) {
        super("SetHistory");
        this.history = history;
    }
}

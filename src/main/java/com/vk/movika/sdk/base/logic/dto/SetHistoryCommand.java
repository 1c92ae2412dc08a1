/*
 * Navigation command named "SetHistory" carrying the History it is given, held by reference in a
 * public final field.
 */
package com.vk.movika.sdk.base.logic.dto;

import com.vk.movika.sdk.base.model.History;

public final class SetHistoryCommand extends NavigationCommand {

    public final History history;

    public SetHistoryCommand(History history) {
        super("SetHistory");
        this.history = history;
    }
}

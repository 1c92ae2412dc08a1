/*
 * Navigation command named "Init" that bundles a starting game-logic state, a History, and content
 * and session identifiers. It keeps the state in a field of its own.
 */
package com.vk.movika.sdk.base.logic.dto;

import com.vk.movika.sdk.base.logic.GameLogicState;
import com.vk.movika.sdk.base.model.History;

public final class InitCommand extends NavigationCommand {

    public final GameLogicState state;
    public final History history;
    public final String contentId;
    public final String sessionId;

    public InitCommand(GameLogicState state, History history, String contentId, String sessionId) {
        super("Init");
        this.state = state;
        this.history = history;
        this.contentId = contentId;
        this.sessionId = sessionId;
    }

    /**
     * Returns the same reference as the public state field.
     */
    public final GameLogicState getState() {
        return state;
    }
}

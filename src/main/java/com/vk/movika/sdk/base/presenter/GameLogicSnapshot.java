package com.vk.movika.sdk.base.presenter;

import com.vk.movika.sdk.base.logic.GameLogicState;

import java.util.List;

/**
 * Snapshot of a game
 *
 * @property state Current game logic state
 * @property items List of player commands
 *
 * @constructor Constructor with state and commands
 *
 * @param state State of game
 * @param items List of player commands
 */
public final class GameLogicSnapshot {

    /**
     * State of game logic, actual state
     */
    public final GameLogicState state;
    /**
     * List of all actions, need to do for this state
     */
    public final List items;

    /**
     * Both values are stored as given; the list is not copied, so later changes to it show through
     * this snapshot.
     */
    public GameLogicSnapshot(GameLogicState state, List items) {
        this.state = state;
        this.items = items;
    }
}

package com.vk.movika.sdk.base.listener;

/**
 * Interface for listening to the end of the game.
 */
public interface OnGameEndListener {

    /** Indicates that the game has ended. */
    void onGameEnd();
}

package com.vk.movika.sdk;

/**
 * A state change the game logic hands to UiReducer, which folds it into the next render state.
 */
public abstract class PlayerCommand implements SdkMessage {
}

/*
 * Logic result that pairs an enabled flag with a no-argument Kotlin callback, the state going to
 * LogicResult.
 */
package com.vk.movika.sdk.base.logic.dto;

import com.vk.movika.sdk.base.logic.GameLogicState;

import kotlin.jvm.functions.Function0;

public final class ConditionalCallbackCommand extends LogicResult {

    public final boolean enabled;

    /**
     * Raw Function0, so this class does not fix the callback's return type.
     */
    public final Function0 callback;

    public ConditionalCallbackCommand(GameLogicState state, boolean enabled, Function0 callback) {
        super(state);
        this.enabled = enabled;
        this.callback = callback;
    }

    public final Function0 getCallback() {
        return callback;
    }
}

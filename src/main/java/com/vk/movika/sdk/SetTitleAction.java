/*
 * Logic-state event carrying a title string, which UiStateReducer passes into the render state
 * flags.
 */
package com.vk.movika.sdk;

import com.vk.movika.sdk.base.logic.GameLogicState;

import org.jetbrains.annotations.NotNull;

public final class SetTitleAction extends LogicStateEvent {
    @NotNull
    public final String title;

    public SetTitleAction(@NotNull final GameLogicState gameState, @NotNull final String title) {
        super(gameState);
        this.title = title;
    }
}

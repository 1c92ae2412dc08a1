/*
 * Adds resolve to BaseInteractor's queries, turning a NavigationCommand applied to a
 * GameLogicState and Manifest into a LogicResult.
 */
package com.vk.movika.sdk.base.logic.interactor;

import com.vk.movika.sdk.base.logic.GameLogicState;
import com.vk.movika.sdk.base.logic.dto.LogicResult;
import com.vk.movika.sdk.base.logic.dto.NavigationCommand;
import com.vk.movika.sdk.base.model.Manifest;

import org.jetbrains.annotations.NotNull;

public interface LogicInteractor extends BaseInteractor{

    LogicResult resolve(@NotNull GameLogicState state, @NotNull NavigationCommand command,
                                         @NotNull Manifest manifest);
}

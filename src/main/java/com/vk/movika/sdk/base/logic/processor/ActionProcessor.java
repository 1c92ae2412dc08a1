/*
 * Declares the step that handles one manifest Action raised by an EventHolder, given the state,
 * the manifest and an expired flag, and returns a raw List of results.
 */
package com.vk.movika.sdk.base.logic.processor;

import com.vk.movika.sdk.base.logic.GameLogicState;
import com.vk.movika.sdk.base.model.Action;
import com.vk.movika.sdk.base.model.EventHolder;
import com.vk.movika.sdk.base.model.Manifest;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ActionProcessor {

    List processAction(
            @NotNull GameLogicState state,
            @NotNull Action action,
            @NotNull EventHolder blame,
            @NotNull Manifest manifest,
            boolean expired);

}

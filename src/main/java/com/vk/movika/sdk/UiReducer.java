package com.vk.movika.sdk;

import com.vk.movika.sdk.base.model.Manifest;
import com.vk.movika.sdk.base.ui.RenderState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Folds one player command into the render state; null means the command is not handled.
 */
public interface UiReducer {
    @Nullable
    RenderState applyUi(
            @NotNull Manifest model,
            @NotNull RenderState current,
            @NotNull PlayerCommand action
    );
}

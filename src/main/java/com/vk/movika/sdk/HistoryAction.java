/*
 * SDK action that carries a History value as given, with no logic of its own.
 */
package com.vk.movika.sdk;

import com.vk.movika.sdk.base.model.History;

import org.jetbrains.annotations.NotNull;

public final class HistoryAction implements SdkAction {
    @NotNull
    public final History history;

    public HistoryAction(@NotNull final History history) {
        this.history = history;
    }
}

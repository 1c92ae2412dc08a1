/*
 * SDK action that carries one container model, stored as given, with no logic of its own.
 */
package com.vk.movika.sdk;

import com.vk.movika.sdk.base.model.Container;

import org.jetbrains.annotations.NotNull;

public final class ContainerAction implements SdkAction {
    @NotNull
    public final Container container;

    public ContainerAction(@NotNull final Container container) {
        this.container = container;
    }
}

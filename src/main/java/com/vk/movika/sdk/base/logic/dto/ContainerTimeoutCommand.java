/*
 * Navigation command named "ContainerTimeout" carrying a container; getContainer returns the same
 * reference as the public field.
 */
package com.vk.movika.sdk.base.logic.dto;

import com.vk.movika.sdk.base.model.Container;

public final class ContainerTimeoutCommand extends NavigationCommand {

    public final Container container;

    public ContainerTimeoutCommand(Container container) {
        super("ContainerTimeout");
        this.container = container;
    }

    public final Container getContainer() {
        return container;
    }
}

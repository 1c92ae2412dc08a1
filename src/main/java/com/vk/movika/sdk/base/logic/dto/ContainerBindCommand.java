/*
 * Navigation command named "ContainerBind" that carries a container; EventBindEvent holds the same
 * kind of payload.
 */
package com.vk.movika.sdk.base.logic.dto;

import com.vk.movika.sdk.base.model.Container;

public final class ContainerBindCommand extends NavigationCommand {

    public final Container container;

    public ContainerBindCommand(Container container) {
        super("ContainerBind");
        this.container = container;
    }
}

/*
 * Abstract LogicCommand branch for navigation; subclasses supply fixed names such as "Seek".
 */
package com.vk.movika.sdk.base.logic.dto;

public abstract class NavigationCommand extends LogicCommand {
    public NavigationCommand(String name) {
        super(name);
    }
}

/*
 * Abstract root of named commands; NavigationCommand and PlayerCommand pass each subclass's fixed
 * name here.
 */
package com.vk.movika.sdk.base.logic.dto;

public abstract class LogicCommand {
    public final String name;

    public LogicCommand(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }
}

/*
 * Abstract root of named events; toString returns just the name unless a subclass overrides it.
 */
package com.vk.movika.sdk.base.logic.dto;

public abstract class LogicEvent {
    public final String name;

    public LogicEvent(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}

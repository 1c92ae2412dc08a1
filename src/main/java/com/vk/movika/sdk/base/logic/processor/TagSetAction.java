package com.vk.movika.sdk.base.logic.processor;

import java.util.Set;

/**
 * Processor result holding a raw Set named events, stored as the reference passed in.
 */
public final class TagSetAction extends ProcessorAction {


    public final Set events;

    public TagSetAction(Set events) {
        this.events = events;
    }
}

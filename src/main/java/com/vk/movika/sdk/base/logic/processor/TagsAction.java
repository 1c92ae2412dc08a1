package com.vk.movika.sdk.base.logic.processor;

import java.util.Set;

/**
 * Processor result holding a raw Set of tags, stored as the reference passed in.
 */
public final class TagsAction extends ProcessorAction {


    public final Set tags;

    public TagsAction(Set tags) {
        this.tags = tags;
    }
}

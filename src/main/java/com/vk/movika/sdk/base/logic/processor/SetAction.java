package com.vk.movika.sdk.base.logic.processor;

import java.util.Set;

/**
 * Processor result holding a raw Set of ids, stored as the reference passed in.
 */
public final class SetAction extends ProcessorAction {

    public final Set ids;


    public SetAction(Set ids) {
        this.ids = ids;
    }
}

package com.vk.movika.sdk.base.logic.processor;

/**
 * Processor result wrapping a single String value fixed at construction.
 */
public final class IdAction extends ProcessorAction {

    public final String value;

    public IdAction(String value) {
        this.value = value;
    }
}

package com.vk.movika.sdk.base.logic.processor;

/**
 * Processor result with no data; INSTANCE is a shared one, though the public constructor allows
 * others.
 */
public final class EmptyAction extends ProcessorAction {

    public static final EmptyAction INSTANCE = new EmptyAction();

    public EmptyAction() {
    }
}

package com.vk.movika.sdk.base.logic.processor;

/**
 * Processor result with no data; INSTANCE is shared, though the public constructor permits more.
 */
public final class StopAction extends ProcessorAction {

    public static final StopAction INSTANCE = new StopAction();

    public StopAction() {}
}

package com.vk.movika.sdk.base.logic.processor;

/**
 * Base type of the processor's action results.
 */
public abstract class ProcessorAction {
}

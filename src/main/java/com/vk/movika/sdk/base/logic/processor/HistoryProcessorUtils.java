package com.vk.movika.sdk.base.logic.processor;

/**
 * Final class with no members; it declares nothing to call.
 */
public final class HistoryProcessorUtils {
}

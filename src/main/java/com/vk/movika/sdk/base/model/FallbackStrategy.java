package com.vk.movika.sdk.base.model;

/**
 * Fallback strategies to choose next [Branch].
 */
public enum FallbackStrategy {

    AWAIT,

    MAX,

    MIN,

    RANDOM,

    WEIGHTLESS_RANDOM,

    /**
     * The declaration order fixes each constant's ordinal, so reordering changes ordinal() values.
     */
    DEFAULT,

    OPEN_URI,

    CONTINUE,

    SET_NEXT
}

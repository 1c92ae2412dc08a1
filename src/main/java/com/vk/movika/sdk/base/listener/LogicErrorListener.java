package com.vk.movika.sdk.base.listener;

/**
 * Listen interactive player logic errors
 */
public interface LogicErrorListener {
    /**
     * Single callback; the error arrives as a Throwable, with no separate code.
     */
    void onLogicError(Throwable throwable);
}

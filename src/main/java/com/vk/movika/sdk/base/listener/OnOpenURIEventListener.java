package com.vk.movika.sdk.base.listener;

/**
 * Receives the target as a plain String rather than a parsed URI.
 */
public interface OnOpenURIEventListener {

    /**
     * Open uri event.
     */
    void onOpenURIEvent(String uri);
}

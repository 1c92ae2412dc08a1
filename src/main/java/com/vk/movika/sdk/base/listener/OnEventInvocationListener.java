package com.vk.movika.sdk.base.listener;

import com.vk.movika.sdk.base.interactive.EventInvocation;

/**
 * Interface to handle invocations of events.
 *
 */
public interface OnEventInvocationListener {

    /**
     * Callback invoked when an event is invoked.
     *
     * @param eventInvocation details about the event invocation.
     */
    void onEventInvocation(EventInvocation eventInvocation);

}

package com.yandex.tv.services.common;

/**
 * Receives the errors of IPC calls, by the component and the action that failed.
 */
public interface IpcErrorTracker {
    void trackError(String component, String action, Throwable throwable);
}

/*
 * Abstract base for three final exception types with no-argument constructors. They differ only by
 * type and carry no message or extra state.
 */
package ru.rustore.sdk.pushclient.messaging.exception;

import ru.rustore.sdk.core.exception.RuStoreException;

public abstract class RuStorePushClientException extends RuStoreException {
    /**
     * Passes a null message to the parent. The cast selects the String-typed RuStoreException
     * constructor.
     */
    protected RuStorePushClientException() {
        super((String) null);
    }

    public static final class HostAppBackgroundWorkPermissionNotGranted extends RuStorePushClientException {
        public HostAppBackgroundWorkPermissionNotGranted() {
        }
    }

    public static final class HostAppNotInstalledException extends RuStorePushClientException {
        public HostAppNotInstalledException() {
        }
    }

    public static final class UnauthorizedException extends RuStorePushClientException {
        public UnauthorizedException() {
        }
    }
}

/*
 * AssetsLoadException subtype for a cancelled asset load, keeping the cause.
 */
package com.vk.movika.sdk.base.model.exception;

public final class CancelAssetsLoadException extends AssetsLoadException {
    public CancelAssetsLoadException(Throwable cause) {
        super(cause);
    }
}

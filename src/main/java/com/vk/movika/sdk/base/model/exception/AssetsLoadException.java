/*
 * Checked exception wrapping the failure that stopped an asset load; getCause returns the
 * throwable held in its own field.
 */
package com.vk.movika.sdk.base.model.exception;

public class AssetsLoadException extends Exception {

    private final Throwable cause;

    public AssetsLoadException(Throwable cause) {
        super(cause);
        this.cause = cause;
    }

    public Throwable getCause() {
        return this.cause;
    }
}

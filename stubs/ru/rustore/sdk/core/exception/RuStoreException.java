/*
 * Stand-in for the RuStore core SDK's ru.rustore.sdk.core.exception.RuStoreException (ru.rustore.sdk:core, not
 * served by Maven Central): the base of the RuStore SDKs' failures, an unchecked exception with a message.
 */
package ru.rustore.sdk.core.exception;

public class RuStoreException extends RuntimeException {
    public RuStoreException(String message) {
        super(message);
    }
}

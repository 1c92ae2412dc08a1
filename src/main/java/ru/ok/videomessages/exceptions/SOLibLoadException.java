/*
 * Unchecked exception whose message and cause go unchanged to RuntimeException.
 */
package ru.ok.videomessages.exceptions;

public class SOLibLoadException extends RuntimeException {
    public SOLibLoadException(String message, Throwable cause) {
        super(message, cause);
    }
}

package aderror;

/**
 * The failure an ad reports to its listener.
 */
public interface AdError {
}

package com.vk.movika.sdk.base.logic;

/**
 * Represents an id generator.
 */
public interface IdGenerator {

    /**
     * Returns an id as a String. The UUID-based default gives a fresh random value on every call.
     */
    String nextId();
}

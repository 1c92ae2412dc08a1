package com.vk.movika.sdk.base.logic;

import java.util.UUID;

/**
 * Default id generator. Based on UUID.
 */
public final class UuidGenerator implements IdGenerator {

    /**
     * Each call returns a new random UUID as a 36-character hyphenated string.
     */
    @Override
    public String nextId() {
        return UUID.randomUUID().toString();
    }
}

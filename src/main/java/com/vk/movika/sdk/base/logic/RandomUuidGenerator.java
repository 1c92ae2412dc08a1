/*
 * Supplies ids as the string form of a random type-4 UUID, one per call.
 */
package com.vk.movika.sdk.base.logic;

import java.util.UUID;

public final class RandomUuidGenerator implements IdGenerator {
    @Override
    public String nextId() {
        return UUID.randomUUID().toString();
    }
}

package com.vk.movika.sdk.base.logic;

import java.util.Date;

/**
 * A default implementation of [DateProvider]. This implementation will return system time.
 */
public final class SystemDateProvider implements DateProvider {

    /**
     * Each call returns a fresh Date for the current system time; nothing is cached.
     */
    @Override
    public Date getDate() {
        return new Date();
    }
}

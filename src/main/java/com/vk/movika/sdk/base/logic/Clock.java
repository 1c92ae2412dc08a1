package com.vk.movika.sdk.base.logic;

import java.util.Date;

/**
 * Provides the current date
 */
public interface Clock {
    /**
     * Lets callers substitute a fixed Date in place of the system time.
     */
    Date now();
}

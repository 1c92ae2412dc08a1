package com.vk.movika.sdk.base.logic;

import java.util.Date;

/**
 * Provides access to date or time.
 */
public interface DateProvider {

    /**
     * Returns the current date.
     *
     * @return The current date.
     */
    Date getDate();
}

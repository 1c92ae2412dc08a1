/*
 * Reports the current time by creating a new Date on every call.
 */
package com.vk.movika.sdk.base.logic;

import java.util.Date;

public final class SystemClock2 implements Clock {
    @Override
    public Date now() {
        return new Date();
    }
}

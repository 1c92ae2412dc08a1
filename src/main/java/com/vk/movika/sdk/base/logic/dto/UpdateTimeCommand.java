/*
 * Navigation command named "UpdateTime" carrying a primitive time value as a long.
 */
package com.vk.movika.sdk.base.logic.dto;

public final class UpdateTimeCommand extends NavigationCommand {

    public final long time;

    public UpdateTimeCommand(long time) {
        super("UpdateTime");
        this.time = time;
    }
}

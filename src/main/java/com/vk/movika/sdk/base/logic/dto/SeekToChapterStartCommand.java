/*
 * Navigation command named "SeekToChapterStart" carrying a single primitive fromStart flag, so it
 * is never null.
 */
package com.vk.movika.sdk.base.logic.dto;

public final class SeekToChapterStartCommand extends NavigationCommand {

    public final boolean fromStart;

    public SeekToChapterStartCommand(boolean fromStart) {
        super("SeekToChapterStart");
        this.fromStart = fromStart;
    }
}

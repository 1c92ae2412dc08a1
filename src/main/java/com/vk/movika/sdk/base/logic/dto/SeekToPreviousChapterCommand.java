/*
 * Navigation command named "SeekToPreviousChapter" that carries one primitive fromStart flag and
 * nothing else.
 */
package com.vk.movika.sdk.base.logic.dto;

public final class SeekToPreviousChapterCommand extends NavigationCommand {

    public final boolean fromStart;

    public SeekToPreviousChapterCommand(boolean fromStart) {
        super("SeekToPreviousChapter");
        this.fromStart = fromStart;
    }
}

/*
 * Logic event named SeekToPreviousChapter with no data; the shared INSTANCE can be reused since it
 * holds no fields.
 */
package com.vk.movika.sdk;

import com.vk.movika.sdk.base.logic.dto.LogicEvent;

public final class SeekToPreviousChapterAction extends LogicEvent {
    public static final SeekToPreviousChapterAction INSTANCE
            = new SeekToPreviousChapterAction();

    public SeekToPreviousChapterAction() {
        super("SeekToPreviousChapter");
    }
}

package com.vk.movika.sdk;

public final class SeekToPreviousChapterAction extends PlayerEvent {
    /**
     * The class holds no state, so this shared instance can replace new ones.
     */
    public static final SeekToPreviousChapterAction INSTANCE
            = new SeekToPreviousChapterAction();

    public SeekToPreviousChapterAction() {
        super("SeekToPreviousChapter", 0);
    }
}

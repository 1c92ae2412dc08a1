/*
 * Navigation command named "SwitchChapter" that records the chapter being left and the one being
 * entered.
 */
package com.vk.movika.sdk.base.logic.dto;

import com.vk.movika.sdk.base.model.Chapter;

public final class SwitchChapterCommand extends NavigationCommand {

    public final Chapter fromChapter;
    public final Chapter toChapter;

    public SwitchChapterCommand(Chapter fromChapter, Chapter toChapter) {
        super("SwitchChapter");
        this.fromChapter = fromChapter;
        this.toChapter = toChapter;
    }

    /**
     * Getters return the same references as the public fields; the constructor does not check
     * either chapter for null.
     */
    public final Chapter getFromChapter() {
        return fromChapter;
    }

    public final Chapter getToChapter() {
        return toChapter;
    }
}

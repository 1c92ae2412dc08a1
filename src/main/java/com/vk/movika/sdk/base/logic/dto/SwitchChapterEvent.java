/*
 * Logic event named "SwitchChapter" carrying from and to chapters like SwitchChapterCommand, but
 * with no getters and a name-only toString.
 */
package com.vk.movika.sdk.base.logic.dto;

import com.vk.movika.sdk.base.model.Chapter;

public final class SwitchChapterEvent extends LogicEvent {

    public final Chapter fromChapter;
    public final Chapter toChapter;

    public SwitchChapterEvent(Chapter fromChapter, Chapter toChapter) {
        super("SwitchChapter");
        this.fromChapter = fromChapter;
        this.toChapter = toChapter;
    }
}

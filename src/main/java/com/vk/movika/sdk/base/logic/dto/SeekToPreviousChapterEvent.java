/*
 * Logic event named "SeekToPreviousChapter" carrying the fromStart flag; inherited toString prints
 * only the name.
 */
package com.vk.movika.sdk.base.logic.dto;

public final class SeekToPreviousChapterEvent extends LogicEvent {

    public final boolean fromStart;

    public SeekToPreviousChapterEvent(boolean fromStart) {
        super("SeekToPreviousChapter");
        this.fromStart = fromStart;
    }
}

/*
 * Logic event named "ChapterJump" carrying a chapter identifier; its inherited toString prints
 * only the name.
 */
package com.vk.movika.sdk.base.logic.dto;

public final class ChapterJumpEvent extends LogicEvent {

    public final String chapterId;

    public ChapterJumpEvent(String chapterId) {
        super("ChapterJump");
        this.chapterId = chapterId;
    }
}

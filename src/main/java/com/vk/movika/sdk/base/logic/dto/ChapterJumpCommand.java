/*
 * Navigation command named "ChapterJump" that carries the identifier of the target chapter.
 */
package com.vk.movika.sdk.base.logic.dto;

public final class ChapterJumpCommand extends NavigationCommand {

    public final String chapterId;

    public ChapterJumpCommand(String chapterId) {
        super("ChapterJump");
        this.chapterId = chapterId;
    }
}

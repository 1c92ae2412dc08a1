/*
 * Logic event named "EndAllChapters" that carries the chapter given to its constructor in a public
 * final field.
 */
package com.vk.movika.sdk.base.logic.dto;

import com.vk.movika.sdk.base.model.Chapter;

public final class EndAllChaptersEvent extends LogicEvent {

    public final Chapter chapter;

    public EndAllChaptersEvent(Chapter chapter) {
        super("EndAllChapters");
        this.chapter = chapter;
    }
}

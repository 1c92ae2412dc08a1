/*
 * Logic event named "SeekToChapterStart" that mirrors the command's fromStart flag; toString omits
 * the flag.
 */
package com.vk.movika.sdk.base.logic.dto;

public final class SeekToChapterStartEvent extends LogicEvent {

    public final boolean fromStart;

    public SeekToChapterStartEvent(boolean fromStart) {
        super("SeekToChapterStart");
        this.fromStart = fromStart;
    }
}

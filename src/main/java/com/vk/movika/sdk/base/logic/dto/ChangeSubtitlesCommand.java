/*
 * Player command named "ChangeSubtitles" with no payload; INSTANCE gives one shared instance.
 */
package com.vk.movika.sdk.base.logic.dto;

public final class ChangeSubtitlesCommand extends PlayerCommand {

    public static final ChangeSubtitlesCommand INSTANCE = new ChangeSubtitlesCommand();

    public ChangeSubtitlesCommand() {
        super("ChangeSubtitles");
    }
}

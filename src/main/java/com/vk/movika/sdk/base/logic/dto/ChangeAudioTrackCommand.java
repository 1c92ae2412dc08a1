/*
 * Player command named "ChangeAudioTrack" with no payload; INSTANCE gives one shared instance.
 */
package com.vk.movika.sdk.base.logic.dto;

public final class ChangeAudioTrackCommand extends PlayerCommand {

    public static final ChangeAudioTrackCommand INSTANCE = new ChangeAudioTrackCommand();

    public ChangeAudioTrackCommand() {
        super("ChangeAudioTrack");
    }
}

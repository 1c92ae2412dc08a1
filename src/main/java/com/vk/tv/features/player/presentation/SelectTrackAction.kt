/*
 * A PlayerAction holding one AudioTrack. Two instances never compare equal by content.
 */
package com.vk.tv.features.player.presentation

import one.video.player.tracks.AudioTrack

class SelectTrackAction(
    val track: AudioTrack
): PlayerAction

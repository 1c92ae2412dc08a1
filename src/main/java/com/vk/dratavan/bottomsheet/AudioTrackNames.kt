package com.vk.dratavan.bottomsheet

import android.content.Context
import one.video.player.tracks.AudioTrack
import utils.TrackLanguage

/** The names the audio track sheet shows: a track's label, else its language, else its number. */
object AudioTrackNames {

    fun getTrackNames(context: Context, tracks: List<AudioTrack>): List<String> =
        tracks.mapIndexed { index, track -> track.label ?: TrackLanguage.languageOf(track, (index + 1).toString()) }
}

/*
 * Holds player state in BehaviorSubjects that each start with a default value, which the getters
 * read synchronously. The defaults are an empty playlist, no current track, playing true, progress
 * 0, not visible and speed X1.
 */
package com.vk.im.ui.components.audio_msg_player

import app.audio.msg.AudioMsgTrack
import com.vk.audiomsg.player.Speed
import com.vk.core.util.Optional
import io.reactivex.rxjava3.subjects.BehaviorSubject

class PlayerState {

    private val playlist = BehaviorSubject.createDefault<List<AudioMsgTrack>>(listOf())
    private val currentTrack = BehaviorSubject.createDefault(Optional<AudioMsgTrack>(null))
    private val playing = BehaviorSubject.createDefault(true)
    private val progress = BehaviorSubject.createDefault(0f)
    private val visible = BehaviorSubject.createDefault(false)
    private val speed = BehaviorSubject.createDefault(Speed.X1)

    fun getCurrentTrack(): AudioMsgTrack? = currentTrack.value!!.value
    fun isPlaying(): Boolean = playing.value!!
    fun getProgress(): Float = progress.value!!
    fun getSpeed(): Speed? = speed.value
    fun isVisible(): Boolean = visible.value!!
}

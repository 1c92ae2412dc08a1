/*
 * Plays roulette tick sounds from a SoundPool on a dedicated handler thread. Five sounds are
 * loaded at construction. Each playDelayed call queues one tick 50 ms later, cycling through the
 * pool. release stops new calls and frees the pool on that same thread.
 */
package com.vk.stickers.roulette.roulett_view

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import android.os.Handler
import android.os.HandlerThread
import res.RouletteSounds
import java.util.concurrent.atomic.AtomicBoolean

class RouletteSoundPlayer(private val context: Context) {
    private val audioAttributes = AudioAttributes.Builder()
        .setUsage(AudioAttributes.USAGE_GAME)
        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
        .build()

    private val soundPool =
        SoundPool.Builder().setAudioAttributes(audioAttributes).setMaxStreams(4).build()

    private val released = AtomicBoolean()
    private val soundIds = IntArray(5)
    private var soundIndex = 0
    private val soundThread = HandlerThread("app-roulette-sound-thread").apply { start() }
    private val soundHandler = Handler(soundThread.looper)

    init {
        soundIds[0] = soundPool.load(context, RouletteSounds.rouletteTick1, 1)
        soundIds[1] = soundPool.load(context, RouletteSounds.rouletteTick2, 1)
        soundIds[2] = soundPool.load(context, RouletteSounds.rouletteTick3, 1)
        soundIds[3] = soundPool.load(context, RouletteSounds.rouletteTick4, 1)
        soundIds[4] = soundPool.load(context, RouletteSounds.rouletteTick5, 1)
    }

    fun playDelayed(delta: Float) {
        if (released.get()) return

        soundHandler.postDelayed(
            {
                // A delta within 0..1 raises the pitch by up to 10 percent, so 0.5 gives rate
                // 1.05. Any other value plays at the normal rate of 1.0.
                val rate =
                    if (delta in 0.0f..1.0f) 1.0f + delta * 0.1f else 1.0f

                // only the first four loaded sounds take part in the rotation
                if (soundIndex >= 4) soundIndex = 0
                // soundIndex is only read and changed on soundThread, so the counter needs no
                // locking.
                soundPool.play(soundIds[soundIndex++], 1f, 1f, 0, 0, rate)
            },
            50,
        )
    }

    fun release() {
        released.set(true)
        // quitSafely still runs messages that are already due, such as this release, but drops
        // delayed ticks that are not yet due.
        soundHandler.post { soundPool.release() }
        soundThread.quitSafely()
    }
}

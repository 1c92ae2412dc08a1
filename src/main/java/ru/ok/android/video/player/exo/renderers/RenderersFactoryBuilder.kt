/*
 * Collects options through chained setters, each of which returns the builder. build then makes
 * one DefaultRenderersFactory from them. The audio processors go either as a list to
 * IgnoreAvcProfileDefaultRenderersFactory or one by one into AudioRenderersFactory.Builder, and
 * the extension mode is set on whichever factory was made.
 */
package ru.ok.android.video.player.exo.renderers

import android.content.Context
import app.audio.render.AudioRenderersFactory
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.audio.AudioProcessor
import ru.ok.android.video.player.exo.avc.IgnoreAvcProfileDefaultRenderersFactory

/**
 * Builds the player's renderers factory: with the AVC renderer that ignores profile limits when
 * asked, extension renderers on or off, and the audio processors in the order added.
 */
class RenderersFactoryBuilder(private val context: Context) {
    private var avcIgnoreProfile = false
    private var extensionRenderers = false
    private val audioProcessors = mutableListOf<AudioProcessor>()

    fun avcIgnoreProfileSupported(supported: Boolean) = apply { avcIgnoreProfile = supported }

    fun extensionRendererSupported(supported: Boolean) = apply { extensionRenderers = supported }

    fun addAudioProcessor(processor: AudioProcessor) = apply { audioProcessors += processor }

    fun build(): RenderersFactory {
        val factory: DefaultRenderersFactory = if (avcIgnoreProfile) {
            // toList hands over a copy, so processors added after build do not reach this factory.
            IgnoreAvcProfileDefaultRenderersFactory(context, audioProcessors.toList())
        } else {
            val builder = AudioRenderersFactory.Builder(context)
            audioProcessors.forEach { builder.addAudioProcessor(it) }
            // The cast throws ClassCastException if the builder's result is not a
            // DefaultRenderersFactory.
            builder.build() as DefaultRenderersFactory
        }
        // This runs after both branches, so it sets the mode whatever the factory was built with.
        factory.setExtensionRendererMode(
            if (extensionRenderers) DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON else DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF
        )
        return factory
    }
}

/*
 * Builds ExoPlayer renderers whose audio sink runs a caller-chosen list of audio processors, and
 * whose metadata renderer decodes with CustomMetadataDecoderFactory. Callers collect processors
 * through Builder. Outside a subclass, Builder's build() is the only way to reach the protected
 * constructor. All other renderers are left to DefaultRenderersFactory.
 */
package app.audio.render

import android.content.Context
import android.os.Looper
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.Renderer
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.audio.AudioCapabilities
import com.google.android.exoplayer2.audio.AudioProcessor
import com.google.android.exoplayer2.audio.AudioSink
import com.google.android.exoplayer2.audio.DefaultAudioSink
import decoders.CustomMetadataDecoderFactory
import com.google.android.exoplayer2.metadata.MetadataOutput
import com.google.android.exoplayer2.metadata.MetadataRenderer

open class AudioRenderersFactory protected constructor(
    context: Context,
    private val audioProcessors: List<AudioProcessor>,
) : DefaultRenderersFactory(context) {

    override fun buildAudioSink(
        context: Context,
        enableFloatOutput: Boolean,
        enableAudioTrackPlaybackParams: Boolean,
        enableOffload: Boolean
    ): AudioSink {
        // Float output, playback params and offload follow the flags DefaultRenderersFactory
        // passes in. With offload on, the gapless-required mode is used. The processors enter the
        // chain in the order they were added to Builder.
        val sink = DefaultAudioSink.Builder()
            .setAudioCapabilities(AudioCapabilities.getCapabilities(context))
            .setEnableFloatOutput(enableFloatOutput)
            .setEnableAudioTrackPlaybackParams(enableAudioTrackPlaybackParams)
            .setOffloadMode(if (enableOffload) DefaultAudioSink.OFFLOAD_MODE_ENABLED_GAPLESS_REQUIRED else DefaultAudioSink.OFFLOAD_MODE_DISABLED)
            .setAudioProcessorChain(DefaultAudioSink.DefaultAudioProcessorChain(*audioProcessors.toTypedArray()))
            .build()
        return sink
    }

    override fun buildMetadataRenderers(
        context: Context,
        output: MetadataOutput,
        outputLooper: Looper,
        extensionRendererMode: Int,
        out: ArrayList<Renderer>
    ) {
        // Adds one MetadataRenderer in place of the default one. Its decoders come from
        // CustomMetadataDecoderFactory, and decoded metadata reaches output on outputLooper.
        out.add(MetadataRenderer(output, outputLooper, CustomMetadataDecoderFactory()))
    }

    class Builder(private val context: Context) {
        private val audioProcessors: MutableList<AudioProcessor> = mutableListOf()

        /**
         * Passes its own list rather than a copy, so processors added after build() still reach
         * sinks built later.
         */
        fun build(): RenderersFactory = AudioRenderersFactory(context, audioProcessors = audioProcessors)

        fun addAudioProcessor(processor: AudioProcessor): Builder {
            audioProcessors.add(processor)
            return this
        }
    }

}

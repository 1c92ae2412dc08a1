/*
 * Supplies a DefaultRenderersFactory subclass whose audio sink runs a fixed chain of audio
 * processors and whose h override adds a single renderer. The nested Builder gathers the
 * processors and a provider of preferred decoder names. Its build method passes the processors to
 * the private constructor and installs a DecoderInfoProvider as the codec selector.
 */
package media.decoder

import android.content.Context
import android.os.Looper
import androidx.media3.common.audio.AudioProcessor
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.RenderersFactory
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink
import j4.h_2
import j4.i_2
import media.config.ExtraProcessors
import media.renderer.TrackSelectionFactory

@Suppress("DEPRECATION")
class CustomRenderersFactory private constructor(
    context: Context,
    private val audioProcessors: List<AudioProcessor>
) : DefaultRenderersFactory(context) {

    /**
     * Processors run in the order they were added to the Builder. With none added, the chain is
     * built from an empty array.
     */
    override fun buildAudioSink(
        context: Context,
        enableFloatOutput: Boolean,
        enableAudioTrackPlaybackParams: Boolean
    ): AudioSink = DefaultAudioSink.Builder(context)
        .l(enableFloatOutput)
        .k(enableAudioTrackPlaybackParams)
        .setAudioProcessorChain(
            DefaultAudioSink.DefaultAudioProcessorChain(
                *audioProcessors.toTypedArray()
            )
        )
        .build()

    override fun h(
        context: Context,
        output: h_2,
        outputLooper: Looper,
        extensionRendererMode: Int,
        out: ArrayList<Renderer>
    ) {
        // Only this one renderer is appended to out, and a new TrackSelectionFactory is created
        // each time the method runs.
        out.add(
            i_2(
                output,
                outputLooper,
                TrackSelectionFactory()
            ).apply { q0(true) }
        )
    }

    class Builder(private val appContext: Context) {
        /**
         * With the default empty list, DecoderInfoProvider keeps the platform decoder order
         * unchanged.
         */
        private var decoderNamesProvider: () -> List<String> = { emptyList() }
        private val audioProcessors: MutableList<AudioProcessor> = mutableListOf()

        fun addAudioProcessor(audioProcessor: AudioProcessor): Builder = apply {
            audioProcessors.add(audioProcessor)
        }

        fun setDecoderNamesProvider(decoderNamesProvider: () -> List<String>): Builder = apply {
            this.decoderNamesProvider = decoderNamesProvider
        }

        /**
         * The names provider is stored here, not invoked; it is called again on every decoder
         * query.
         */
        fun build(): RenderersFactory = CustomRenderersFactory(appContext, audioProcessors).apply {
            l(true)
            setMediaCodecSelector(DecoderInfoProvider(decoderNamesProvider))
            j(ExtraProcessors.defaultProcessors())
        }
    }
}

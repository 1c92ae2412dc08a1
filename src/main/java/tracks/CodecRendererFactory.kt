/*
 * Sets up a DefaultTrackSelector whose parameters list preferred mime types in order. For video,
 * AV1 and VP9 come first when CodecInfo reports them as supported, and H.264 is always added last.
 * For audio, Opus comes first when supported, followed by the AAC types. Adaptive selections come
 * from the passed factory, whose config is exposed as trackConfig.
 */
package tracks

import android.content.Context
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import one.video.exo.utils.CodecInfo

internal class CodecRendererFactory(
    context: Context,
    private val trackSelectionFactory: AdaptiveVideoTrackSelection.Factory
) : DefaultTrackSelector(context, createVideoCodecs(context), trackSelectionFactory) {

    companion object {

        fun getAudioMimeTypes(context: Context): List<String> {
            return buildList {
                if (CodecInfo.opus().isSupported) {
                    add("audio/opus")
                }

                add("audio/mp4a-latm")
                add("audio/mp4")
            }
        }

        /**
         * Builds selector parameters with the preferred video mime types (AV1 and VP9 when supported,
         * then H.264) and the preferred audio mime types.
         */
        fun createVideoCodecs(context: Context): DefaultTrackSelector.Parameters {
            // List order is the preference order, so a supported AV1 ranks above VP9, and H.264 is
            // the fallback that is always present.
            val videoMimeTypes = buildList {
                if (CodecInfo.av1().isSupported) {
                    add("video/av01")
                }
                if (CodecInfo.vp9().isSupported) {
                    add("video/x-vnd.on2.vp9")
                }
                add("video/avc")
            }
            val audioMimeTypes = getAudioMimeTypes(context)

            return DefaultTrackSelector.Parameters.Builder(context)
                .setPreferredVideoMimeTypes(*videoMimeTypes.toTypedArray())
                .setPreferredAudioMimeTypes(*audioMimeTypes.toTypedArray())
                .build()
        }
    }

    /**
     * Reads through to the factory on each access rather than storing its own copy.
     */
    val trackConfig: TrackSelectionConfig
        get() = trackSelectionFactory.config
}

/*
 * Reorders the decoders that MediaCodecUtil reports for a format so that the ones named by a
 * caller-supplied list come first in list order.
 */
package media.decoder

import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil

internal class DecoderInfoProvider(
    private val decoderNamesProvider: () -> List<String>
) : MediaCodecSelector {

    // Decoders are ordered by the position of their name in the provided list.
    override fun getDecoderInfos(
        mimeType: String,
        requiresSecureDecoder: Boolean,
        requiresTunnelingDecoder: Boolean
    ): List<MediaCodecInfo> {
        // The list is read on every query, so it may change between calls.
        val decoderNames = decoderNamesProvider()
        // Unlisted names get index -1 and come first in their original order, because sortedBy is
        // stable. For example, names [b, a] and decoders a, c, b give c, b, a.
        return MediaCodecUtil
            .getDecoderInfos(
                mimeType,
                requiresSecureDecoder,
                requiresTunnelingDecoder
            )
            .sortedBy { decoderNames.indexOf(it.name) }
            .toMutableList()
    }
}

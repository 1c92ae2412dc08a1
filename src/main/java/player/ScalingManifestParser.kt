/*
 * Parses DASH manifests as the standard parser does, except that each format's declared bitrate is
 * first rescaled by a factor from a QualityFactorProvider, keyed on width, height and codecs. The
 * class is open, so a subclass's parse also yields these scaled bitrates.
 */
package player

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser
import com.google.android.exoplayer2.source.dash.manifest.Descriptor
import player.quality.QualityFactorProvider

/**
 * The provider is asked once for every format the parser builds, for audio and video formats
 * alike.
 */
open class ScalingManifestParser(
    private val bitrateScaler: QualityFactorProvider
) : DashManifestParser() {

    /**
     * Only the bitrate changes: it is multiplied by the factor for this width, height and
     * codecs, e.g. 2,000,000 at 0.5 becomes 1,000,000. Every other argument goes to the
     * superclass unchanged.
     */
    override fun buildFormat(
        id: String?,
        containerMimeType: String?,
        width: Int,
        height: Int,
        frameRate: Float,
        channels: Int,
        sampleRate: Int,
        bitrate: Int,
        language: String?,
        roleDescriptors: List<Descriptor>,
        accessibilityDescriptors: List<Descriptor>,
        codecs: String?,
        essentialProperties: List<Descriptor>,
        supplementalProperties: List<Descriptor>,
    ): Format {
        // toInt truncates toward zero, so 1,500,001 at a factor of 0.5 gives 750,000, not 750,001.
        return super.buildFormat(
            id,
            containerMimeType,
            width,
            height,
            frameRate,
            channels,
            sampleRate,
            (bitrate * bitrateScaler.getFactor(width, height, codecs)).toInt(),
            language,
            roleDescriptors,
            accessibilityDescriptors,
            codecs,
            essentialProperties,
            supplementalProperties
        )
    }
}

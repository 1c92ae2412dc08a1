package player

import bitrate.BitrateScaler
import com.google.android.exoplayer2.w1_2
import numbers.toIntValue
import xa.d_2
import xa.e_2

open class ScalingManifestParser(
    private val bitrateScaler: BitrateScaler
) : d_2() {

    /**
     * Only the bitrate changes: it is multiplied by the factor for this width, height and
     * language, e.g. 2,000,000 at 0.5 becomes 1,000,000. Every other argument goes to the
     * superclass unchanged.
     */
    override fun f(
        id: String,
        containerMimeType: String,
        width: Int,
        height: Int,
        frameRate: Float,
        channels: Int,
        sampleRate: Int,
        bitrate: Int,
        label: String,
        initData: List<e_2>,
        drmData: List<e_2>,
        language: String?,
        metadata: List<e_2>?,
        roleFlags: List<e_2>,
    ): w1_2 {
        return super.f(
            id,
            containerMimeType,
            width,
            height,
            frameRate,
            channels,
            sampleRate,
            (bitrate * bitrateScaler.scale(width, height, language)).toIntValue(),
            label,
            initData,
            drmData,
            language,
            metadata,
            roleFlags
        )
    }
}

package one.video.exo.utils

import android.media.MediaCodecList

/**
 * Whether the device has a decoder for one mime type. Looked up in MediaCodecList once, on the
 * first read of [isSupported].
 */
class CodecInfo private constructor(val mimeType: String) {

    val isSupported: Boolean by lazy {
        MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.any { info ->
            !info.isEncoder && info.supportedTypes.any { it.equals(mimeType, ignoreCase = true) }
        }
    }

    companion object {
        private val OPUS = CodecInfo("audio/opus")
        private val AV1 = CodecInfo("video/av01")
        private val VP9 = CodecInfo("video/x-vnd.on2.vp9")

        fun opus() = OPUS

        fun av1() = AV1

        fun vp9() = VP9
    }
}

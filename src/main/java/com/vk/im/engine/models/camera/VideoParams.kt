package com.vk.im.engine.models.camera

import com.vk.core.serialize.Serializer

/**
 * Video settings of a story made in the camera. No caller reads its settings yet, so it writes nothing to the stream.
 */
class VideoParams : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) = Unit

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<VideoParams> = object : Serializer.Creator<VideoParams> {
            override fun createFromSerializer(s: Serializer) = VideoParams()

            override fun newArray(size: Int) = arrayOfNulls<VideoParams>(size)
        }
    }
}

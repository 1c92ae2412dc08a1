package com.vk.im.engine.models.camera

import com.vk.core.serialize.Serializer

/**
 * Upload settings of a story made in the camera. No caller reads its settings yet, so it writes nothing to the stream.
 */
class UploadParams : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) = Unit

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<UploadParams> = object : Serializer.Creator<UploadParams> {
            override fun createFromSerializer(s: Serializer) = UploadParams()

            override fun newArray(size: Int) = arrayOfNulls<UploadParams>(size)
        }
    }
}

package com.vk.im.engine.models.camera

import com.vk.core.serialize.Serializer

/**
 * Photo settings of a story made in the camera. No caller reads its settings yet, so it writes nothing to the stream.
 */
class PhotoParams : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) = Unit

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<PhotoParams> = object : Serializer.Creator<PhotoParams> {
            override fun createFromSerializer(s: Serializer) = PhotoParams()

            override fun newArray(size: Int) = arrayOfNulls<PhotoParams>(size)
        }
    }
}

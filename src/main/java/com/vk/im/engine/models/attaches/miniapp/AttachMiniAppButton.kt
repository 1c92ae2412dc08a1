package com.vk.im.engine.models.attaches.miniapp

import com.vk.core.serialize.Serializer

/**
 * The action button of a mini app attach. No caller reads its fields yet, so it writes nothing
 * to the stream.
 */
class AttachMiniAppButton : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) = Unit

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<AttachMiniAppButton> = object : Serializer.Creator<AttachMiniAppButton> {
            override fun createFromSerializer(s: Serializer) = AttachMiniAppButton()

            override fun newArray(size: Int) = arrayOfNulls<AttachMiniAppButton>(size)
        }
    }
}

package com.vk.dratavan.api.comment

import com.vk.core.serialize.Serializer

/**
 * Marks that a video is opened to reply to its comments; passed with the dialog params.
 */
class ReplyInfo : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) = Unit

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<ReplyInfo> {
            override fun createFromSerializer(s: Serializer): ReplyInfo = ReplyInfo()

            override fun newArray(size: Int): Array<ReplyInfo?> = arrayOfNulls(size)
        }
    }
}

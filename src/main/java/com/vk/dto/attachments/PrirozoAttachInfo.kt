package com.vk.dto.attachments

import com.vk.core.serialize.Serializer

/**
 * What a link to prirozo content shows: whether it is animated and the colour of its button, when
 * it has one.
 */
class PrirozoAttachInfo(
    val isAnimated: Boolean,
    val buttonColor: Int?
) : Serializer.StreamParcelableAdapter() {

    /**
     * isAnimated is written before buttonColor, and createFromSerializer reads them in that order.
     */
    override fun serializeTo(s: Serializer) {
        s.writeBoolean(isAnimated)
        s.writeNullableInt(buttonColor)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<PrirozoAttachInfo> = object : Serializer.Creator<PrirozoAttachInfo> {
            override fun createFromSerializer(s: Serializer): PrirozoAttachInfo =
                PrirozoAttachInfo(s.readBoolean(), s.readNullableInt())

            override fun newArray(size: Int): Array<PrirozoAttachInfo?> = arrayOfNulls(size)
        }
    }
}

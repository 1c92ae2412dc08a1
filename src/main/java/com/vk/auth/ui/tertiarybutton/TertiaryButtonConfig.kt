/*
 * Holds whether a tertiary button shows and its optional string resource, and round-trips both
 * through Serializer.
 */
package com.vk.auth.ui.tertiarybutton

import androidx.annotation.StringRes
import com.vk.core.serialize.Serializer

data class TertiaryButtonConfig(
    val show: Boolean,
    @StringRes val text: Int?
) : Serializer.StreamParcelableAdapter() {

    companion object {

        /**
         * Hidden, with no text.
         */
        val EMPTY = TertiaryButtonConfig(false, null)

        @JvmField
        val CREATOR = object : Serializer.Creator<TertiaryButtonConfig> {
            override fun createFromSerializer(s: Serializer): TertiaryButtonConfig {
                return TertiaryButtonConfig(s)
            }

            override fun newArray(size: Int): Array<TertiaryButtonConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads in the exact order serializeTo writes, boolean then nullable int; reordering only one
     * side would misread the stream.
     */
    private constructor(s: Serializer) : this(
        show = s.readBoolean(),
        text = s.readNullableInt()
    )

    override fun serializeTo(s: Serializer) {
        s.writeBoolean(show)
        s.writeNullableInt(text)
    }
}

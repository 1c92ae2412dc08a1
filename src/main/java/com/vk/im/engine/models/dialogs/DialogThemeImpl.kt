/*
 * Holds one theme variant's colors as an int-keyed SparseIntArray plus two lists of bubble colors,
 * which are written and read in that order.
 */
package com.vk.im.engine.models.dialogs

import android.util.SparseIntArray
import com.vk.core.serialize.Serializer

class DialogThemeImpl : Serializer.StreamParcelableAdapter {

    val colors: SparseIntArray
    val firstBubbleColors: List<BubbleColors>
    val secondBubbleColors: List<BubbleColors>

    constructor(
        colors: SparseIntArray,
        firstBubbleColors: List<BubbleColors>,
        secondBubbleColors: List<BubbleColors>
    ) {
        this.colors = colors
        this.firstBubbleColors = firstBubbleColors
        this.secondBubbleColors = secondBubbleColors
    }

    override fun serializeTo(s: Serializer) {
        s.writeSparseIntArray(colors)
        s.writeParcelableList(firstBubbleColors)
        s.writeParcelableList(secondBubbleColors)
    }

    /**
     * Uses indexOfKey rather than get, so a missing key returns null instead of SparseIntArray's
     * default of zero, which would look the same as a stored zero.
     */
    fun getValueByKey(key: Int): Int? {
        val index = colors.indexOfKey(key)
        return if (index >= 0) {
            colors.valueAt(index)
        } else {
            null
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Serializer.Creator<DialogThemeImpl> {
            override fun createFromSerializer(serializer: Serializer): DialogThemeImpl {
                // A null list from the serializer becomes an empty list, so neither bubble list is
                // ever null after reading.
                return DialogThemeImpl(
                    serializer.readSparseIntArray(),
                    serializer.readParcelableList(BubbleColors.CREATOR).orEmpty(),
                    serializer.readParcelableList(BubbleColors.CREATOR).orEmpty()
                )
            }

            override fun newArray(size: Int): Array<DialogThemeImpl?> = arrayOfNulls(size)
        }
    }
}

/*
 * Holds a width and height pair as integers. serializeTo writes both to the stream as two ints,
 * width first, and CREATOR reads them back in that order to rebuild the cell.
 */
package com.vk.catalog2.common.dto.api.layout

import com.vk.core.serialize.Serializer

data class GridCell(
    val width: Int,
    val height: Int
) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) {
        s.writeInt(width)
        s.writeInt(height)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<GridCell> {
            override fun createFromSerializer(s: Serializer): GridCell {
                return GridCell(
                    s.readInt(),
                    s.readInt()
                )
            }

            override fun newArray(size: Int): Array<GridCell?> {
                return arrayOfNulls(size)
            }
        }
    }
}

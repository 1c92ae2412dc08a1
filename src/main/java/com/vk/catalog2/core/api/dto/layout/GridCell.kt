/*
 * Carries one grid cell's width and height and round-trips them through a Serializer as two ints.
 */
package com.vk.catalog2.core.api.dto.layout

import com.vk.core.serialize.Serializer

data class GridCell(val width: Int, val height: Int) : Serializer.StreamParcelableAdapter() {
    override fun serializeTo(s: Serializer) {
        s.writeInt(width)
        s.writeInt(height)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<GridCell> {
            override fun createFromSerializer(s: Serializer): GridCell {
                // Reads width before height, matching the write order in serializeTo; swapping
                // either side silently transposes every cell.
                return GridCell(
                        width = s.readInt(),
                        height = s.readInt()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<GridCell>(size)
        }
    }
}

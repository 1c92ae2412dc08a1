/*
 * Wraps a list of GridColumn, forming a nesting in which a layout holds columns and each column
 * holds GridCell sizes. serializeTo writes the list, and CREATOR reads it with GridColumn.CREATOR,
 * which in turn reads each column's cells.
 */
package com.vk.catalog2.common.dto.api.layout

import com.vk.core.serialize.Serializer

data class GridLayout(
    val columns: List<GridColumn>
) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) {
        s.writeStreamParcelableList(columns)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<GridLayout> {
            override fun createFromSerializer(s: Serializer): GridLayout {
                // The !! rejects a null list from the stream by throwing.
                return GridLayout(
                    s.readStreamParcelableList(GridColumn.CREATOR)!!
                )
            }

            override fun newArray(size: Int): Array<GridLayout?> {
                return arrayOfNulls(size)
            }
        }
    }
}

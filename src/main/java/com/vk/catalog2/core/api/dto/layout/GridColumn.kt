package com.vk.catalog2.core.api.dto.layout

import com.vk.core.serialize.Serializer

data class GridColumn(val items: List<GridCell>) : Serializer.StreamParcelableAdapter() {
    override fun serializeTo(s: Serializer) {
        // The list is read back with GridCell.CREATOR, so each element must be a GridCell written
        // by its own writeToSerializer.
        s.writeList(items)
    }

    companion object {
        const val MAX_ITEMS = 8

        @JvmField
        val CREATOR = object : Serializer.Creator<GridColumn> {
            override fun createFromSerializer(s: Serializer): GridColumn {
                return GridColumn(
                        items = s.readList(GridCell.CREATOR).orEmpty()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<GridColumn>(size)
        }
    }
}

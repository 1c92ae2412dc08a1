package com.vk.catalog2.core.api.dto.layout

import com.vk.core.serialize.Serializer

data class GridLayout(val columns: List<GridColumn>) : Serializer.StreamParcelableAdapter() {
    override fun serializeTo(s: Serializer) {
        // The list is read back with GridColumn.CREATOR, so each element must be a GridColumn
        // written by its own writeToSerializer.
        s.writeList(columns)
    }

    companion object {
        const val MAX_COLUMNS = 8

        @JvmField
        val CREATOR = object : Serializer.Creator<GridLayout> {
            override fun createFromSerializer(s: Serializer): GridLayout {
                return GridLayout(
                        columns = s.readList(GridColumn.CREATOR).orEmpty()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<GridLayout>(size)
        }
    }
}

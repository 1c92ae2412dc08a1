/*
 * Wraps a list of GridCell and streams it as one parcelable list, and CREATOR reads it back with
 * GridCell.CREATOR.
 */
package com.vk.catalog2.common.dto.api.layout

import com.vk.core.serialize.Serializer

data class GridColumn(
    val items: List<GridCell>
) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) {
        s.writeStreamParcelableList(items)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<GridColumn> {
            override fun createFromSerializer(s: Serializer): GridColumn {
                // The !! throws if the stream yields a null list, so a rebuilt column always holds
                // a non-null list.
                return GridColumn(
                    s.readStreamParcelableList(GridCell.CREATOR)!!
                )
            }

            override fun newArray(size: Int): Array<GridColumn?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/*
 * Marks a block as editable by drag and drop: its presence in a block's action map makes
 * UIBlock.dndEditable true. Equality requires the exact class plus matching base fields and
 * actionRef, and hashCode uses the matching UIBlockAction.hashOf. CREATOR rebuilds it from a
 * Serializer, and it streams no fields of its own.
 */
package com.vk.catalog2.common.dto.api.ui.action.dragndrop

import az.ClassNames
import com.vk.catalog2.common.dto.api.ui.action.UIBlockAction
import com.vk.core.serialize.Serializer

class UIBlockActionDnDEdit(serializer: Serializer) : UIBlockDragDropAction(serializer) {

    public override fun clone(): Any {
        return super.clone()
    }

    override fun equals(other: Any?): Boolean {
        if (other !is UIBlockActionDnDEdit) return false
        return UIBlockAction.isSame(this, other)
    }

    override fun hashCode(): Int {
        return UIBlockAction.hashOf(this)
    }

    override fun toString(): String {
        return "${ClassNames.simpleName(this)}<[${viewType}]>"
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<UIBlockActionDnDEdit> {
            override fun createFromSerializer(s: Serializer): UIBlockActionDnDEdit {
                return UIBlockActionDnDEdit(s)
            }

            override fun newArray(size: Int): Array<UIBlockActionDnDEdit?> {
                return arrayOfNulls(size)
            }
        }
    }
}

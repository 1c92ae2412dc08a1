/*
 * Marks a block as reorderable by drag and drop: having one in a block's action map makes
 * UIBlock.dndReorderable true. Only another UIBlockActionDnDReorder with equal base fields and
 * actionRef is equal, and hashing goes through UIBlockAction.hashOf to stay consistent. CREATOR
 * rebuilds it from a Serializer, and it adds nothing to the stream.
 */
package com.vk.catalog2.common.dto.api.ui.action.dragndrop

import az.ClassNames
import com.vk.catalog2.common.dto.api.ui.action.UIBlockAction
import com.vk.core.serialize.Serializer

class UIBlockActionDnDReorder(serializer: Serializer) : UIBlockDragDropAction(serializer) {

    public override fun clone(): Any {
        return super.clone()
    }

    override fun equals(other: Any?): Boolean {
        if (other !is UIBlockActionDnDReorder) return false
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
        val CREATOR = object : Serializer.Creator<UIBlockActionDnDReorder> {
            override fun createFromSerializer(s: Serializer): UIBlockActionDnDReorder {
                return UIBlockActionDnDReorder(s)
            }

            override fun newArray(size: Int): Array<UIBlockActionDnDReorder?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/*
 * Base for block actions that adds a non-null actionId after the base block fields in the stream.
 * Its helpers extend the base equality and hashing with that id.
 */
package com.vk.catalog2.core.blocks.actions

import com.vk.catalog2.core.blocks.UIBlock
import com.vk.core.serialize.Serializer
import java.util.Objects

abstract class UIBlockAction(parcel: Serializer) : UIBlock(parcel), Cloneable {

    val actionId = parcel.readString()!!

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        // Makes a shallow copy, and implementing Cloneable keeps it from throwing.
        return super.clone()
    }

    override fun serializeTo(s: Serializer) {
        super.serializeTo(s)
        s.writeString(actionId)
    }

    companion object {
        fun hashOf(blockAction: UIBlockAction): Int {
            return Objects.hash(UIBlock.hashOf(blockAction), blockAction.actionId)
        }

        fun isEqual(b1: UIBlockAction, b2: UIBlockAction): Boolean {
            return UIBlock.isEqual(b1, b2) && b1.actionId == b2.actionId
        }
    }
}

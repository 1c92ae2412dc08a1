/*
 * Provides the base for block actions, where each action is a UIBlock whose stream adds one
 * nullable actionRef string after the base fields. Its comparison helpers extend UIBlock's hashOf
 * and isSame with that reference.
 */
package com.vk.catalog2.common.dto.api.ui.action

import com.vk.catalog2.common.dto.api.ui.UIBlock
import com.vk.core.serialize.Serializer
import java.util.Objects

abstract class UIBlockAction(serializer: Serializer) : UIBlock(serializer), Cloneable {

    val actionRef = serializer.readString()

    /**
     * Makes clone public so actions can be copied through the Cloneable interface declared here.
     */
    public override fun clone(): Any {
        return super.clone()
    }

    override fun serializeTo(serializer: Serializer) {
        super.serializeTo(serializer)
        serializer.writeString(actionRef)
    }

    companion object ActionComparison {
        fun hashOf(block: UIBlockAction): Int {
            return Objects.hash(UIBlock.hashOf(block), block.actionRef)
        }

        fun isSame(
            first: UIBlockAction,
            second: UIBlockAction
        ): Boolean {
            return UIBlock.isSame(first, second) && first.actionRef == second.actionRef
        }
    }
}

/*
 * Abstract base for actions stored in UIBlock's drag-and-drop map. It adds no fields and only
 * exposes clone.
 */
package com.vk.catalog2.common.dto.api.ui.action.dragndrop

import com.vk.catalog2.common.dto.api.ui.action.UIBlockAction
import com.vk.core.serialize.Serializer

abstract class UIBlockDragDropAction(serializer: Serializer) : UIBlockAction(serializer) {

    public override fun clone(): Any {
        return super.clone()
    }

}

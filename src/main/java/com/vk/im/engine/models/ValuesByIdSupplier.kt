/*
 * Supplies a map from each SourceType id to its enum constant.
 */
package com.vk.im.engine.models

internal object ValuesByIdSupplier : Function0<Map<Int, SourceType>> {
    override fun invoke(): Map<Int, SourceType> {
        val sourceArr = SourceType.values()
        // On duplicate ids, the later constant wins.
        return sourceArr.associateBy { data -> data.id }
    }
}

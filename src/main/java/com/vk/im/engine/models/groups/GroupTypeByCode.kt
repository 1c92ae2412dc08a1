/*
 * Maps each GroupType constant by its type field, building a new map per call; on duplicate types
 * the later constant wins.
 */
package com.vk.im.engine.models.groups

class GroupTypeByCode : () -> Map<Int, GroupType> {

    override fun invoke() = GroupType.values()
        .associateBy { it.type }
}

/*
 * Maps each GroupPrivacy constant by its code(), building a new map per call; on duplicate codes
 * the later constant wins.
 */
package com.vk.im.engine.models.groups

class GroupPrivacyByCode : () -> Map<Int, GroupPrivacy> {

    override fun invoke() = GroupPrivacy.values()
        .associateBy { it.code() }
}

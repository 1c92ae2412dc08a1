/*
 * Maps each GroupPrivacy id to its constant. If two constants share an id, associateBy keeps the
 * last one.
 */
package com.vk.im.engine.models.groups

object GroupPrivacyByIdFactory : () -> Map<Int, GroupPrivacy> {

    override fun invoke(): Map<Int, GroupPrivacy> {
        return GroupPrivacy.values().associateBy { it.id }
    }
}

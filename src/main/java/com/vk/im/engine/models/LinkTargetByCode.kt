/*
 * Singleton callable mapping codes to LinkTarget constants, building a new map on every invoke.
 */
package com.vk.im.engine.models

internal class LinkTargetByCode : (() -> Map<Int, LinkTarget>) {
    companion object {
        val instance = LinkTargetByCode()
    }
    override fun invoke(): Map<Int, LinkTarget> {
        return LinkTarget.values().associateBy { LinkTarget.c(it) }
    }
}

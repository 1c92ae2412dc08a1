/*
 * Maps each mass-mention kind to the alias words that name it.
 */
package com.vk.im.engine.models.mentions

enum class MassMentionType private constructor(val alias: List<String>) {
    ALL(listOf("all", "everyone", "все")),
    ONLINE(listOf("online", "here", "тут", "здесь"))
}

package com.vk.dto.common

/**
 * The action of a title: its [type] ("link" opens [url]) and the snippet whose text is shown as
 * the link.
 */
class TitleAction(private val type: String?, private val url: String?, private val snippet: Snippet?) {

    class Snippet(private val text: String?) {
        fun text(): String? = text
    }

    fun type(): String? = type

    fun url(): String? = url

    fun snippet(): Snippet? = snippet
}

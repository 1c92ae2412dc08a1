/*
 * Supplies text through one property; Empty is a shared instance whose text is empty.
 */
package com.vk.bridges

interface StringSource {

    val text: String

    companion object {
        val Empty: StringSource = object : StringSource {
            override val text = ""
        }
    }
}

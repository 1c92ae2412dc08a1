package com.vk.lists

interface TextProvider {
    val text: CharSequence?
}

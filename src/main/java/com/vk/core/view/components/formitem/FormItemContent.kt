/*
 * Lets a component take a no-argument content-change callback and report whether its content is
 * non-empty.
 */
package com.vk.core.view.components.formitem

interface FormItemContent {
    fun setOnContentChangedListener(onContentChanged: () -> Unit)
    fun isNotEmpty(): Boolean
}

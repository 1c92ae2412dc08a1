/*
 * Enumerates two measuring strategies, TextLine and ShowMoreLine, with no behavior attached.
 */
package com.vk.core.view.text.strategies

public enum class ExpandMeasureStrategy {
    TextLine,
    ShowMoreLine
}

/*
 * Wraps an item's id in single quotes, so an id abc becomes 'abc'.
 */
package ru.rustore.sdk.metrics.internal

import metrics.StrokeColor

object IdQuoteFormatter : (StrokeColor) -> String {

    override fun invoke(item: StrokeColor): String {
        return "'${item.id}'"
    }
}

/*
 * Reads an element's size attributes into a Shape. Viewport width and height are plain floats,
 * while width and height go through getDimensionAttribute so their unit suffix is stripped. Alpha
 * goes through ColorUtils.floatToAlpha, and the name is optional.
 */
package app.vector.parser

import android.content.res.XmlResourceParser

import com.vk.utils.vectordrawable.internal.element.Shape

import color.ColorUtils

internal class ShapeParser : ElementParser<Shape>() {
    fun parseShape(parser: XmlResourceParser): Shape {
        val viewportWidth = getFloatAttribute(parser, ShapeViewportWidthAttribute)
        val viewportHeight = getFloatAttribute(parser, ShapeViewportHeightAttribute)
        val alpha = ColorUtils.floatToAlpha(getFloatAttribute(parser, ShapeAlphaAttribute))
        val name = getStringAttribute(parser, ShapeNameAttribute)
        // For width="24dp" the last two characters are dropped and 24.0 is returned, while "24dip"
        // drops three; a missing width or height yields 0.
        val width = getDimensionAttribute(parser, ShapeWidthAttribute)
        val height = getDimensionAttribute(parser, ShapeHeightAttribute)

        return Shape(
            name = name,
            viewportWidth = viewportWidth,
            viewportHeight = viewportHeight,
            alpha = alpha,
            width = width,
            height = height,
        )
    }

    abstract class ShapeAttribute<T>(
        override val name: String,
        override val defaultValue: T,
    ) : ParserAttribute<T>
    object ShapeNameAttribute : ShapeAttribute<String?>("name", null)
    /**
     * Viewport sizes default to 0 when absent, while alpha defaults to 1.
     */
    object ShapeViewportWidthAttribute : ShapeAttribute<Float>("viewportWidth", 0f)
    object ShapeViewportHeightAttribute : ShapeAttribute<Float>("viewportHeight", 0f)
    object ShapeAlphaAttribute : ShapeAttribute<Float>("alpha", 1f)
    object ShapeWidthAttribute : ShapeAttribute<Float>("width", 0f)
    object ShapeHeightAttribute : ShapeAttribute<Float>("height", 0f)
}

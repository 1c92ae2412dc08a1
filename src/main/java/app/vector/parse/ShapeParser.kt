/*
 * Builds a Shape from the current XML element's attributes, using ShapeAttribute objects that pair
 * each tag with a default returned when the attribute is absent. Viewport size is read as plain
 * floats, screen width and height through getDimensionAttribute, and alpha through alphaToInt
 * after its 1f default is applied.
 */
package app.vector.parse

import android.content.res.XmlResourceParser
import colors.alphaToInt
import com.vk.utils.vectordrawable.internal.element.Shape

class ShapeParser: BaseXmlParser<Shape>() {

    override fun parse(parser: XmlResourceParser): Shape {
        return Shape(
            viewportWidth = parser.getFloatAttribute(ShapeAttribute.ViewportWidthAttribute),
            viewportHeight = parser.getFloatAttribute(ShapeAttribute.ViewportHeightAttribute),
            alpha = parser.getFloatAttribute(ShapeAttribute.AlphaAttribute).alphaToInt(),
            name = parser.getStringAttribute(ShapeAttribute.ShapeNameAttribute),
            screenWidth = parser.getDimensionAttribute(ShapeAttribute.WidthAttribute),
            screenHeight = parser.getDimensionAttribute(ShapeAttribute.HeightAttribute)
        )
    }

    /**
     * Viewport and screen sizes all default to 0f, so an element that omits them yields a Shape
     * with zero sizes.
     */
    sealed class ShapeAttribute<T>(
        override val tag: String,
        override val defaultValue: T
    ): Attribute<T> {

        object ShapeNameAttribute: ShapeAttribute<String?>("name", null)

        object ViewportWidthAttribute: ShapeAttribute<Float>("viewportWidth", 0f)

        object ViewportHeightAttribute: ShapeAttribute<Float>("viewportHeight", 0f)

        object AlphaAttribute: ShapeAttribute<Float>("alpha", 1f)

        object WidthAttribute: ShapeAttribute<Float>("width", 0f)

        object HeightAttribute: ShapeAttribute<Float>("height", 0f)

    }
}

/*
 * Builds a PathElement from the attributes of the XML element the given parser is on. Each field
 * is named by a PathAttribute object that pairs an XML tag with a default. The typed lookup
 * helpers find the attribute's index, convert its string when it is present, and otherwise return
 * that default. Colors go through parseColorValue, while fill type, cap and join codes go through
 * the String mapping extensions below.
 */
package app.vector.parse

import android.content.res.XmlResourceParser
import android.graphics.Paint
import android.graphics.Path
import colors.alphaToInt
import colors.parseColorValue
import com.vk.utils.vectordrawable.internal.element.PathElement

open class PathParser : BaseXmlParser<PathElement>() {

    /**
     * Each field is read on its own from the same element, so the argument order carries no
     * dependency. A missing fillAlpha or strokeAlpha gives 1f, which is still passed to alphaToInt
     * like any parsed value.
     */
    override fun parse(parser: XmlResourceParser): PathElement {
        return PathElement(
            name = parser.getStringAttribute(PathAttribute.NameAttribute),
            fillAlpha = parser.getFloatAttribute(PathAttribute.FillAlphaAttribute).alphaToInt(),
            fillColor = parser.getIntAttribute(PathAttribute.FillColorAttribute),
            fillType = parser.getFillTypeAttribute(PathAttribute.FillTypeAttribute),
            pathData = parser.getStringAttribute(PathAttribute.PathDataAttribute),
            strokeAlpha = parser.getFloatAttribute(PathAttribute.StrokeAlphaAttribute).alphaToInt(),
            strokeColor = parser.getIntAttribute(PathAttribute.StrokeColorAttribute),
            strokeLineCap = parser.getCapAttribute(PathAttribute.StrokeLineCapAttribute),
            strokeLineJoin = parser.getJoinAttribute(PathAttribute.StrokeLineJoinAttribute),
            strokeMiterLimit = parser.getFloatAttribute(PathAttribute.StrokeMiterLimitAttribute),
            strokeWidth = parser.getFloatAttribute(PathAttribute.StrokeWidthAttribute),
            trimPathEnd = parser.getFloatAttribute(PathAttribute.TrimPathEndAttribute),
            trimPathOffset = parser.getFloatAttribute(PathAttribute.TrimPathOffsetAttribute),
            trimPathStart = parser.getFloatAttribute(PathAttribute.TrimPathStartAttribute)
        )
    }

    /**
     * Used here only for fillColor and strokeColor. A present attribute's raw string goes to
     * parseColorValue, and an absent one returns the default of 0 without any parsing.
     */
    fun XmlResourceParser.getIntAttribute(attribute: Attribute<Int>): Int {
        val index = findAttributeIndex(attribute.tag)
        return if (isAttributeFound(index)) {
            parseColorValue(getAttributeValue(index))
        } else {
            attribute.defaultValue
        }
    }

    /**
     * Follows the same lookup as getIntAttribute, but the found string is mapped by toFillType, so
     * an unrecognized code falls back to WINDING, just as a missing attribute does.
     */
    fun XmlResourceParser.getFillTypeAttribute(attribute: Attribute<Path.FillType>): Path.FillType {
        val index = findAttributeIndex(attribute.tag)
        return if (isAttributeFound(index)) {
            getAttributeValue(index).toFillType()
        } else {
            attribute.defaultValue
        }
    }

    /**
     * A found value goes through toCap, and a missing attribute returns the BUTT default directly.
     */
    fun XmlResourceParser.getCapAttribute(attribute: Attribute<Paint.Cap>): Paint.Cap {
        val index = findAttributeIndex(attribute.tag)
        return if (isAttributeFound(index)) {
            getAttributeValue(index).toCap()
        } else {
            attribute.defaultValue
        }
    }

    /**
     * A found value goes through toJoin, and a missing attribute returns the MITER default
     * directly.
     */
    fun XmlResourceParser.getJoinAttribute(attribute: Attribute<Paint.Join>): Paint.Join {
        val index = findAttributeIndex(attribute.tag)
        return if (isAttributeFound(index)) {
            getAttributeValue(index).toJoin()
        } else {
            attribute.defaultValue
        }
    }

    // Maps the numeric code stored in the XML attribute to the matching enum value.
    fun String.toFillType() = when (this) {
        "1" -> Path.FillType.EVEN_ODD
        "2" -> Path.FillType.INVERSE_WINDING
        "3" -> Path.FillType.INVERSE_EVEN_ODD
        else -> Path.FillType.WINDING
    }

    /**
     * Only the exact strings "1" and "2" select ROUND and SQUARE. Any other text, including "0",
     * gives BUTT, which matches StrokeLineCapAttribute's default.
     */
    fun String.toCap() = when (this) {
        "1" -> Paint.Cap.ROUND
        "2" -> Paint.Cap.SQUARE
        else -> Paint.Cap.BUTT
    }

    /**
     * Only "1" and "2" select ROUND and BEVEL. Anything else, including "0", gives MITER, which
     * matches StrokeLineJoinAttribute's default.
     */
    fun String.toJoin() = when (this) {
        "1" -> Paint.Join.ROUND
        "2" -> Paint.Join.BEVEL
        else -> Paint.Join.MITER
    }

    /**
     * Each object is a singleton holding the tag looked up by name and the value used when that
     * tag is absent. For example, with no trim attributes the element keeps trimPathStart 0,
     * trimPathEnd 1 and trimPathOffset 0.
     */
    sealed class PathAttribute<T>(
        override val tag: String,
        override val defaultValue: T
    ) : Attribute<T> {

        object NameAttribute : PathAttribute<String?>("name", null)

        object FillAlphaAttribute : PathAttribute<Float>("fillAlpha", 1f)

        object FillColorAttribute : PathAttribute<Int>("fillColor", 0)

        object FillTypeAttribute : PathAttribute<Path.FillType>("fillType", Path.FillType.WINDING)

        object PathDataAttribute : PathAttribute<String?>("pathData", null)

        object StrokeAlphaAttribute : PathAttribute<Float>("strokeAlpha", 1f)

        object StrokeColorAttribute : PathAttribute<Int>("strokeColor", 0)

        object StrokeLineCapAttribute : PathAttribute<Paint.Cap>("strokeLineCap", Paint.Cap.BUTT)

        object StrokeLineJoinAttribute : PathAttribute<Paint.Join>("strokeLineJoin", Paint.Join.MITER)

        object StrokeMiterLimitAttribute : PathAttribute<Float>("strokeMiterLimit", 4f)

        object StrokeWidthAttribute : PathAttribute<Float>("strokeWidth", 0f)

        object TrimPathEndAttribute : PathAttribute<Float>("trimPathEnd", 1f)

        object TrimPathOffsetAttribute : PathAttribute<Float>("trimPathOffset", 0f)

        object TrimPathStartAttribute : PathAttribute<Float>("trimPathStart", 0f)

    }
}

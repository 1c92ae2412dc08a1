/*
 * Turns a path element's attributes into a PathElement. parsePath reads fourteen attributes
 * through the inherited float and string getters and through four getters declared here, which
 * convert colour, fill type, line cap and line join strings to typed values. The two alpha floats
 * then go through ColorUtils.floatToAlpha. Any absent attribute takes the default from its
 * attribute object, so every field follows the same lookup-or-fallback path.
 */
package app.vector.parser

import android.content.res.XmlResourceParser
import android.graphics.Paint
import android.graphics.Path

import com.vk.utils.vectordrawable.internal.element.PathElement

import color.ColorUtils

internal open class PathParser : ElementParser<PathElement>() {

    /**
     * Maps the numeric text of fillType: "1", "2" and "3" select the even-odd and inverse modes.
     * "0" and any other text, including a name such as "evenOdd", fall through to WINDING.
     */
    fun parseFillType(value: String): Path.FillType =
        when (value) {
            "1" -> Path.FillType.EVEN_ODD
            "2" -> Path.FillType.INVERSE_WINDING
            "3" -> Path.FillType.INVERSE_EVEN_ODD
            else -> Path.FillType.WINDING
        }

    /**
     * Uses the same scheme for line caps: "1" is ROUND, "2" is SQUARE, and every other string, "0"
     * included, gives BUTT.
     */
    fun parseStrokeLineCap(value: String): Paint.Cap =
        when (value) {
            "1" -> Paint.Cap.ROUND
            "2" -> Paint.Cap.SQUARE
            else -> Paint.Cap.BUTT
        }

    /**
     * "1" gives ROUND, "2" gives BEVEL, and anything else gives MITER, which is also the
     * attribute's default.
     */
    fun parseStrokeLineJoin(value: String): Paint.Join =
        when (value) {
            "1" -> Paint.Join.ROUND
            "2" -> Paint.Join.BEVEL
            else -> Paint.Join.MITER
        }

    fun parsePath(parser: XmlResourceParser): PathElement {
        val name = getStringAttribute(parser, PathNameAttribute)
        // Alpha is read as a float with default 1 and converted only afterwards, so a missing
        // fillAlpha yields floatToAlpha(1f).
        val fillAlpha = ColorUtils.floatToAlpha(getFloatAttribute(parser, PathFillAlphaAttribute))
        val fillColor = getColorAttribute(parser, PathFillColorAttribute)
        val fillType = getFillTypeAttribute(parser, PathFillTypeAttribute)
        val pathData = getStringAttribute(parser, PathDataAttribute)
        val strokeAlpha = ColorUtils.floatToAlpha(getFloatAttribute(parser, PathStrokeAlphaAttribute))
        val strokeColor = getColorAttribute(parser, PathStrokeColorAttribute)
        val strokeLineCap = getStrokeLineCapAttribute(parser, PathStrokeLineCapAttribute)
        val strokeLineJoin = getStrokeLineJoinAttribute(parser, PathStrokeLineJoinAttribute)
        val strokeMiterlimit = getFloatAttribute(parser, PathStrokeMiterLimitAttribute)
        val strokeWidth = getFloatAttribute(parser, PathStrokeWidthAttribute)
        // When their attributes are absent, the trim values default to start 0, end 1 and offset
        // 0.
        val trimPathEnd = getFloatAttribute(parser, PathTrimPathEndAttribute)
        val trimPathOffset = getFloatAttribute(parser, PathTrimPathOffsetAttribute)
        val trimPathStart = getFloatAttribute(parser, PathTrimPathStartAttribute)

        return PathElement(
            name = name,
            fillAlpha = fillAlpha,
            fillColor = fillColor,
            fillType = fillType,
            pathData = pathData,
            strokeAlpha = strokeAlpha,
            strokeColor = strokeColor,
            strokeLineCap = strokeLineCap,
            strokeLineJoin = strokeLineJoin,
            strokeMiterlimit = strokeMiterlimit,
            strokeWidth = strokeWidth,
            trimPathEnd = trimPathEnd,
            trimPathOffset = trimPathOffset,
            trimPathStart = trimPathStart,
        )
    }

    /**
     * Pairs an attribute name with its typed fallback; each object below is a singleton that is
     * passed to the matching getter.
     */
    abstract class PathAttribute<T> (
        override val name: String,
        override val defaultValue: T,
    ) : ParserAttribute<T>
    object PathNameAttribute : PathAttribute<String?>("name", null)
    object PathFillAlphaAttribute : PathAttribute<Float>("fillAlpha", 1f)
    object PathFillColorAttribute : PathAttribute<Int>("fillColor", 0)
    object PathFillTypeAttribute : PathAttribute<Path.FillType>("fillType", Path.FillType.WINDING)
    object PathDataAttribute : PathAttribute<String?>("pathData", null)
    object PathStrokeAlphaAttribute : PathAttribute<Float>("strokeAlpha", 1f)
    object PathStrokeColorAttribute : PathAttribute<Int>("strokeColor", 0)
    object PathStrokeLineCapAttribute : PathAttribute<Paint.Cap>("strokeLineCap", Paint.Cap.BUTT)
    object PathStrokeLineJoinAttribute : PathAttribute<Paint.Join>("strokeLineJoin", Paint.Join.MITER)
    object PathStrokeMiterLimitAttribute : PathAttribute<Float>("strokeMiterLimit", 4f)
    object PathStrokeWidthAttribute : PathAttribute<Float>("strokeWidth", 0f)
    object PathTrimPathEndAttribute : PathAttribute<Float>("trimPathEnd", 1f)
    object PathTrimPathOffsetAttribute : PathAttribute<Float>("trimPathOffset", 0f)
    object PathTrimPathStartAttribute : PathAttribute<Float>("trimPathStart", 0f)

    /**
     * Looks up the attribute like the base getters do, but converts a present value with
     * ColorUtils.parseColor; when the attribute is absent it returns defaultValue, which is 0 for
     * both colour attributes.
     */
    fun getColorAttribute(parser: XmlResourceParser, attr: ParserAttribute<Int>): Int {
        val index = this.findAttributeIndex(parser, attr.name)
        return if (this.hasAttribute(index)) ColorUtils.parseColor(parser.getAttributeValue(index)) else attr.defaultValue
    }

    /**
     * Follows the same find-then-convert pattern, passing the value to parseFillType, so an
     * unrecognised string yields WINDING through the else branch.
     */
    fun getFillTypeAttribute(parser: XmlResourceParser, attr: ParserAttribute<Path.FillType>): Path.FillType {
        val index = this.findAttributeIndex(parser, attr.name)
        return if (this.hasAttribute(index)) parser.getAttributeValue(index).let(::parseFillType) else attr.defaultValue
    }

    /**
     * An absent value reaches BUTT through defaultValue, and an unrecognised value reaches it
     * through the else branch of parseStrokeLineCap.
     */
    fun getStrokeLineCapAttribute(parser: XmlResourceParser, attr: ParserAttribute<Paint.Cap>): Paint.Cap {
        val index = this.findAttributeIndex(parser, attr.name)
        return if (this.hasAttribute(index)) parser.getAttributeValue(index).let(::parseStrokeLineCap) else attr.defaultValue
    }

    fun getStrokeLineJoinAttribute(parser: XmlResourceParser, attr: ParserAttribute<Paint.Join>): Paint.Join {
        val index = this.findAttributeIndex(parser, attr.name)
        return if (this.hasAttribute(index)) parser.getAttributeValue(index).let(::parseStrokeLineJoin) else attr.defaultValue
    }
}

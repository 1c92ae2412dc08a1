/*
 * Holds the attribute lookup that the element parsers share. Each typed getter finds an attribute
 * by name on the parser's current element, then either converts its string value or falls back to
 * the attribute object's defaultValue. The parser must already be on the element, because only
 * that element's attributes are scanned.
 */
package app.vector.parser

import android.content.res.XmlResourceParser
import org.xmlpull.v1.XmlPullParser

internal abstract class ElementParser<T> {

    internal interface ParserAttribute<T> {

        val name : String
        val defaultValue: T
    }
    // Drops the unit suffix ("dip" or a two-letter unit) before parsing the number.
    fun parseDimension(value: String) =
        value.substring(0, value.length - if (value.contains("dip")) 3 else 2).toFloat()

    /**
     * Scans the attributes in order and returns the first exact name match, so a duplicated name
     * resolves to its earliest index; -1 means it was not found.
     */
    fun indexOfAttribute(parser: XmlPullParser, name: String): Int =
        (0 until parser.attributeCount).firstOrNull { index ->
            parser.getAttributeName(index) == name
        } ?: -1

    fun isAttributeFound(index: Int): Boolean = index != -1

    fun findAttributeIndex(parser: XmlPullParser, name: String): Int = indexOfAttribute(parser, name)

    fun hasAttribute(index: Int): Boolean = isAttributeFound(index)

    fun getDimensionAttribute(parser: XmlResourceParser, attr: ParserAttribute<Float>): Float {
        val index = this.findAttributeIndex(parser, attr.name)
        return if (this.hasAttribute(index)) parseDimension(parser.getAttributeValue(index)) else attr.defaultValue
    }

    /**
     * A present value that is not a number, such as "abc", makes toFloat throw
     * NumberFormatException instead of returning the default.
     */
    fun getFloatAttribute(parser: XmlResourceParser, attr: ParserAttribute<Float>): Float {
        val index = this.findAttributeIndex(parser, attr.name)
        return if (this.hasAttribute(index)) parser.getAttributeValue(index).toFloat() else attr.defaultValue
    }

    fun getStringAttribute(parser: XmlResourceParser, attr: ParserAttribute<String?>): String? {
        val index = this.findAttributeIndex(parser, attr.name)
        return if (this.hasAttribute(index)) parser.getAttributeValue(index) else attr.defaultValue
    }
}

/*
 * Reads one attribute of the parser's current XML tag by name and returns it as a string, float or
 * dimension. When the tag lacks that attribute, the helpers return the descriptor's default.
 * Subclasses declare Attribute objects and call one helper per field.
 */
package app.vector.parse

import android.content.res.XmlResourceParser
import org.xmlpull.v1.XmlPullParser

internal abstract class BaseXmlParser<T> {

    /**
     * Pairs an XML attribute name with the value returned when the tag does not carry it.
     */
    protected interface Attribute<T> {
        val tag: String
        val defaultValue: T
    }

    /**
     * Drops three characters when the value ends in "dip" and two otherwise, then parses the rest,
     * so "24dip" and "24dp" both give 24f.
     */
    protected fun parseDimension(value: String): Float {
        val suffixLength = if (value.endsWith(DP_SUFFIX)) {
            DP_SUFFIX_LENGTH
        } else {
            DEFAULT_SUFFIX_LENGTH
        }
        return value.substring(0, value.length - suffixLength).toFloat()
    }

    /**
     * Scans the tag's attributes in order and compares names exactly; -1 means absent, which
     * isAttributeFound checks.
     */
    private fun findAttributeIndex(parser: XmlPullParser, name: String): Int {
        for (i in 0 until parser.attributeCount) {
            if (parser.getAttributeName(i) == name) {
                return i
            }
        }
        return -1
    }

    protected fun isAttributeFound(index: Int): Boolean = index != -1

    protected fun getDimensionAttribute(
        parser: XmlResourceParser,
        attr: Attribute<Float>,
    ): Float {
        val index = findAttributeIndex(parser, attr.tag)
        return if (isAttributeFound(index)) {
            parseDimension(parser.getAttributeValue(index))
        } else {
            attr.defaultValue
        }
    }

    protected fun getFloatAttribute(
        parser: XmlResourceParser,
        attr: Attribute<Float>,
    ): Float {
        val index = findAttributeIndex(parser, attr.tag)
        return if (isAttributeFound(index)) {
            parser.getAttributeValue(index).toFloat()
        } else {
            attr.defaultValue
        }
    }

    protected fun getStringAttribute(
        parser: XmlResourceParser,
        attr: Attribute<String?>,
    ): String? {
        val index = findAttributeIndex(parser, attr.tag)
        return if (isAttributeFound(index)) {
            parser.getAttributeValue(index)
        } else {
            attr.defaultValue
        }
    }

    private companion object {
        const val DP_SUFFIX = "dip"
        const val DP_SUFFIX_LENGTH = 3
        const val DEFAULT_SUFFIX_LENGTH = 2
    }
}

/*
 * Builds a ClipPathElement from the current tag's name and pathData attributes; each is null when
 * the tag lacks it.
 */
package app.vector.parse

import android.content.res.XmlResourceParser
import com.vk.utils.vectordrawable.internal.element.ClipPathElement

internal class ClipPathParser : BaseXmlParser<ClipPathElement>() {

    /**
     * Descriptors for the two string attributes read here, both defaulting to null when absent.
     */
    private sealed class ClipPathAttribute<T>(
        override val tag: String,
        override val defaultValue: T,
    ) : BaseXmlParser.Attribute<T> {
        object NameAttribute : ClipPathAttribute<String?>(
            tag = "name",
            defaultValue = null,
        )

        object PathDataAttribute : ClipPathAttribute<String?>(
            tag = "pathData",
            defaultValue = null,
        )
    }

    /**
     * Both values are read as plain strings; pathData is not checked here.
     */
    fun parseClipPath(parser: XmlResourceParser): ClipPathElement = ClipPathElement(
        name = getStringAttribute(parser, ClipPathAttribute.NameAttribute),
        pathData = getStringAttribute(parser, ClipPathAttribute.PathDataAttribute),
    )
}

/*
 * Reads the name and pathData attributes of the current XML element through the shared
 * ElementParser lookups and packs them into a ClipPathElement; each value is null when its
 * attribute is absent.
 */
package app.vector.parser

import android.content.res.XmlResourceParser

import com.vk.utils.vectordrawable.internal.element.ClipPathElement

internal class ClipPathParser : ElementParser<ClipPathElement>() {
    fun parseClipPath(parser: XmlResourceParser): ClipPathElement {
        val name = getStringAttribute(parser, ClipPathNameAttribute)
        val pathData = getStringAttribute(parser, ClipPathDataAttribute)

        return ClipPathElement(
            name = name,
            pathData = pathData
        )
    }

    /**
     * Binds an attribute name to its fallback value; both objects below fall back to null.
     */
    abstract class ClipPathAttribute<T>(
        override val name: String,
        override val defaultValue: T,
    ) : ParserAttribute<T>
    object ClipPathNameAttribute : ClipPathAttribute<String?>("name", null)
    object ClipPathDataAttribute : ClipPathAttribute<String?>("pathData", null)
}

/*
 * Reads a vector group tag's name and transform values into a GroupElement. Any attribute absent
 * from the tag takes its descriptor's default. A bare group therefore gets an identity transform:
 * zero pivot, rotation and translation, and a scale of one.
 */
package app.vector.parse

import android.content.res.XmlResourceParser
import com.vk.utils.vectordrawable.internal.element.GroupElement

internal class GroupParser : BaseXmlParser<GroupElement>() {

    /**
     * Descriptors for each group attribute, holding the fallback the shared helpers return when
     * the tag omits it.
     */
    private sealed class GroupAttribute<T>(
        override val tag: String,
        override val defaultValue: T,
    ) : Attribute<T> {
        object NameAttribute : GroupAttribute<String?>(
            tag = "name",
            defaultValue = null,
        )

        object PivotXAttribute : GroupAttribute<Float>(
            tag = "pivotX",
            defaultValue = 0f,
        )

        object PivotYAttribute : GroupAttribute<Float>(
            tag = "pivotY",
            defaultValue = 0f,
        )

        object RotationAttribute : GroupAttribute<Float>(
            tag = "rotation",
            defaultValue = 0f,
        )

        /**
         * Scale defaults to 1 rather than 0, so a missing scale leaves the size unchanged.
         */
        object ScaleXAttribute : GroupAttribute<Float>(
            tag = "scaleX",
            defaultValue = 1f,
        )

        object ScaleYAttribute : GroupAttribute<Float>(
            tag = "scaleY",
            defaultValue = 1f,
        )

        object TranslateXAttribute : GroupAttribute<Float>(
            tag = "translateX",
            defaultValue = 0f,
        )

        object TranslateYAttribute : GroupAttribute<Float>(
            tag = "translateY",
            defaultValue = 0f,
        )
    }

    /**
     * Every numeric field goes through getFloatAttribute, so each is parsed as a plain number and
     * no unit suffix is stripped, unlike getDimensionAttribute.
     */
    fun parseGroup(parser: XmlResourceParser): GroupElement = GroupElement(
        name = getStringAttribute(parser, GroupAttribute.NameAttribute),
        pivotX = getFloatAttribute(parser, GroupAttribute.PivotXAttribute),
        pivotY = getFloatAttribute(parser, GroupAttribute.PivotYAttribute),
        rotation = getFloatAttribute(parser, GroupAttribute.RotationAttribute),
        scaleX = getFloatAttribute(parser, GroupAttribute.ScaleXAttribute),
        scaleY = getFloatAttribute(parser, GroupAttribute.ScaleYAttribute),
        translateX = getFloatAttribute(parser, GroupAttribute.TranslateXAttribute),
        translateY = getFloatAttribute(parser, GroupAttribute.TranslateYAttribute)
    )
}

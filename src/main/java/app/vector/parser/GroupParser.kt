/*
 * Builds a GroupElement from an element's attributes: an optional name plus pivot, rotation, scale
 * and translation floats, each read with getFloatAttribute. Every missing attribute takes the
 * default of its object below, so a bare group gets pivot 0, rotation 0, translation 0 and scale
 * 1.
 */
package app.vector.parser

import android.content.res.XmlResourceParser

import com.vk.utils.vectordrawable.internal.element.GroupElement

internal class GroupParser : ElementParser<GroupElement>() {
    fun parseGroup(parser: XmlResourceParser): GroupElement {
        val name = getStringAttribute(parser, GroupNameAttribute)
        // Each lookup rescans the attribute list on its own, so the order of these reads does not
        // change the result.
        val pivotX = getFloatAttribute(parser, GroupPivotXAttribute)
        val pivotY = getFloatAttribute(parser, GroupPivotYAttribute)
        val rotation = getFloatAttribute(parser, GroupRotationAttribute)
        val scaleX = getFloatAttribute(parser, GroupScaleXAttribute)
        val scaleY = getFloatAttribute(parser, GroupScaleYAttribute)
        val translateX = getFloatAttribute(parser, GroupTranslateXAttribute)
        val translateY = getFloatAttribute(parser, GroupTranslateYAttribute)

        return GroupElement(
            name = name,
            pivotX = pivotX,
            pivotY = pivotY,
            rotation = rotation,
            scaleX = scaleX,
            scaleY = scaleY,
            translateX = translateX,
            translateY = translateY,
        )
    }

    abstract class GroupAttribute<T>(
        override val name: String,
        override val defaultValue: T,
    ) : ParserAttribute<T>
    object GroupNameAttribute : GroupAttribute<String?>("name", null)
    object GroupPivotXAttribute : GroupAttribute<Float>("pivotX", 0f)
    object GroupPivotYAttribute : GroupAttribute<Float>("pivotY", 0f)
    object GroupRotationAttribute : GroupAttribute<Float>("rotation", 0f)
    /**
     * Scale falls back to 1 rather than 0. For example, a group with only scaleX="2" keeps scaleY
     * at 1.
     */
    object GroupScaleXAttribute : GroupAttribute<Float>("scaleX", 1f)
    object GroupScaleYAttribute : GroupAttribute<Float>("scaleY", 1f)
    object GroupTranslateXAttribute : GroupAttribute<Float>("translateX", 0f)
    object GroupTranslateYAttribute : GroupAttribute<Float>("translateY", 0f)
}

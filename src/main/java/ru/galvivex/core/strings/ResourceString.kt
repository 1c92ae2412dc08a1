/*
 * Describes text as a resource, a format, a plural or a literal, and builds the final String with
 * resolve once Resources are available. Parcelable, so a description can pass through a Parcel.
 */
package ru.galvivex.core.strings

import android.content.res.Resources
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

sealed class ResourceString : Parcelable {

    @Parcelize
    data class Res(
        val resId: Int
    ) : ResourceString()

    @Parcelize
    data class Mask(
        val resId: Int,
        val arg: @RawValue Any
    ) : ResourceString()

    @Parcelize
    data class MaskNested(
        val resId: Int,
        val arg: ResourceString
    ) : ResourceString()

    @Parcelize
    data class Plural(
        val pluralsResId: Int,
        val count: Int
    ) : ResourceString()

    @Parcelize
    data class MaskPlural(
        val pluralsResId: Int,
        val count: Int,
        val arg: @RawValue Any
    ) : ResourceString()

    @Parcelize
    data class Raw(val text: String) : ResourceString()

    /**
     * MaskNested resolves its inner text first and then formats it as a Mask. Plural passes count
     * both to pick the form and as the format argument, so Plural(id, 3) picks the form for 3 and
     * fills in 3. MaskPlural picks the form by count but fills in arg.
     */
    fun resolve(resources: Resources): String {
        return when (this) {
            is Res -> resources.getString(resId)

            is Mask -> resources.getString(resId, arg)

            is MaskNested -> Mask(resId = resId, arg = arg.resolve(resources)).resolve(resources)

            is Plural -> resources.getQuantityString(pluralsResId, count, count)

            is MaskPlural -> resources.getQuantityString(pluralsResId, count, arg)

            is Raw -> text
        }
    }

}

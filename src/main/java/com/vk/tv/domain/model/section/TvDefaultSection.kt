/*
 * Holds a catalog section with child sections, optional tabs, hidden library subsections, title
 * styling, hint data and a stub, and converts it to an Android Parcel and back. writeToParcel and
 * DefaultSectionCreator.createFromParcel must handle the fields in the same order. Each nullable
 * nested value is preceded by an int flag, 0 for absent and 1 for present, and each list is
 * preceded by its size. Child sections go through writeParcelable, which stores each one's class
 * name, so one list can hold mixed section types and each is rebuilt by its own CREATOR.
 */
package com.vk.tv.domain.model.section

import android.os.Parcel
import android.os.Parcelable
import com.vk.tv.domain.model.TvImage
import com.vk.tv.domain.newcatalog.model.TvStubSectionDomain
import holder.SectionHolder

data class TvDefaultSection(
    override val id: String,
    override val title: String,
    override val type: TvSection.Type,
    override val contents: List<TvSection>,
    override val iconImage: TvImage? = null,
    override val titleGradient: TvSectionTitleGradient? = null,
    override val tabs: List<TvSection>? = null,
    val hideLibrarySubSections: List<TvSection>? = null,
    val icon: String = "",
    override val hintId: String? = null,
    override val hintTitle: String? = null,
    override val campaignName: String? = null,
    val stub: TvStubSectionDomain? = null,
    val isVisible: Boolean = true,
) : TvContentsSection, TvClickedSection, TvCustomizedSection, TvTabsSection, SectionHolder {
    /**
     * sections and image are computed from contents and iconImage on each access, so they always
     * match those constructor values.
     */
    override val sections: List<TvSection> get() = contents
    override val image: TvImage? get() = iconImage
    /**
     * The initializer runs again on copy(), so a copy with a new id also gets a matching cachedId.
     */
    override val cachedId: String = id

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        // The enum is stored by its name, so reading it back with valueOf depends on the constant
        // names, not their order; renaming a Type constant makes valueOf throw on a parcel that
        // holds the old name.
        dest.writeString(type.name)
        // The size goes first so the reader can build a list of exactly that length; an empty list
        // writes only 0.
        dest.writeInt(contents.size)
        for (i in contents) {
            dest.writeParcelable(i, flags)
        }
        // No presence flag is needed here because writeParcelable records a null itself and
        // readParcelable returns null for it.
        dest.writeParcelable(iconImage, flags)
        // The gradient is written inline through its own writeToParcel instead of writeParcelable,
        // so no class name is stored and the reader must call TvSectionTitleGradient.CREATOR
        // directly.
        if (titleGradient == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            titleGradient.writeToParcel(dest, flags)
        }
        // A null list writes only 0, while a present but empty list writes 1 and then 0, so null
        // and empty stay distinct after a round trip.
        if (tabs == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(tabs.size)
            for (i in tabs) {
                dest.writeParcelable(i, flags)
            }
        }
        if (hideLibrarySubSections == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(hideLibrarySubSections.size)
            for (i in hideLibrarySubSections) {
                dest.writeParcelable(i, flags)
            }
        }
        // icon is never null, so the reader's !! on it holds; hintId, hintTitle and campaignName
        // may be null, and writeString encodes that null itself.
        dest.writeString(icon)
        dest.writeString(hintId)
        dest.writeString(hintTitle)
        dest.writeString(campaignName)
        if (stub == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            stub.writeToParcel(dest, flags)
        }
        // The Boolean is stored as 1 or 0; the reader treats any non-zero value as true.
        dest.writeInt(if (isVisible) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TvDefaultSection> = DefaultSectionCreator()
    }

    class DefaultSectionCreator : Parcelable.Creator<TvDefaultSection> {
        /**
         * Reads must follow the exact order of writeToParcel, because one skipped or reordered
         * read shifts every value after it.
         */
        override fun createFromParcel(source: Parcel): TvDefaultSection {
            // id, title, the type name and icon are written from non-null values, so these !!
            // reads expect them to be present.
            val id = source.readString()!!
            val title = source.readString()!!
            val type = TvSection.Type.valueOf(source.readString()!!)
            val contentsSize = source.readInt()
            val contents = List(contentsSize) {
                // This class's loader resolves each child's stored class name, and !! matches the
                // non-null elements of contents.
                source.readParcelable<TvSection>(TvDefaultSection::class.java.classLoader)!!
            }
            val iconImage =
                source.readParcelable<TvImage>(TvDefaultSection::class.java.classLoader)
            // When the flag is 0, nothing else is read for the gradient; any other value means a
            // gradient follows inline.
            val titleGradient = if (source.readInt() == 0) null else {
                TvSectionTitleGradient.CREATOR.createFromParcel(source)
            }
            val tabs = if (source.readInt() == 0) null else {
                // Two ints are read in a row here: the outer readInt is the presence flag and this
                // one is the element count, so 1, 2 is followed by two sections.
                List(source.readInt()) {
                    source.readParcelable<TvSection>(TvDefaultSection::class.java.classLoader)!!
                }
            }
            val hideLibrarySubSections = if (source.readInt() == 0) null else {
                List(source.readInt()) {
                    source.readParcelable<TvSection>(TvDefaultSection::class.java.classLoader)!!
                }
            }
            val icon = source.readString()!!
            val hintId = source.readString()
            val hintTitle = source.readString()
            val campaignName = source.readString()
            val stub = if (source.readInt() == 0) null else {
                TvStubSectionDomain.CREATOR.createFromParcel(source)
            }
            val visible = source.readInt() != 0
            return TvDefaultSection(
                id,
                title,
                type,
                contents,
                iconImage,
                titleGradient,
                tabs,
                hideLibrarySubSections,
                icon,
                hintId,
                hintTitle,
                campaignName,
                stub,
                visible,
            )
        }

        /**
         * Every slot of the new array starts as null.
         */
        override fun newArray(size: Int): Array<TvDefaultSection?> = arrayOfNulls(size)
    }
}

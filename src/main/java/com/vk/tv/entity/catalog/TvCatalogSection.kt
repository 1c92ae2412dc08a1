/*
 * Models a catalog section as a tree that holds stub blocks, blocks and nested subsections, each
 * list nullable, and builds it recursively from a section DTO. Parceling writes the scalar fields,
 * then each list behind a presence flag, then the footer, and the parcel constructor reads them
 * back in exactly that order. Subsections reuse the same format recursively, so the whole tree
 * travels in one parcel.
 */
package com.vk.tv.entity.catalog

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.catalog.dto.CatalogSectionDto

class TvCatalogSection(
    val sectionId: String,
    val title: String,
    val subtitle: String,
    val stubBlocks: List<TvCatalogStubBlock>?,
    val blocks: List<TvCatalogBlock>?,
    val subsections: List<TvCatalogSection>?,
    val footer: String
) : Parcelable {

    companion object {

        fun fromDto(section: CatalogSectionDto): TvCatalogSection = TvCatalogSection(
            sectionId = section.id,
            title = section.title,
            subtitle = section.subtitle,
            footer = section.footer,
            stubBlocks = section.stubBlocks?.map {
                TvCatalogStubBlock.fromDto(dto = it)
            },
            blocks = section.blocks?.map {
                TvCatalogBlock.fromDto(block = it)
            },
            subsections = section.sections?.map {
                // Recurses into this same factory, so nested sections of any depth are converted,
                // and a null sections list stays null rather than becoming empty.
                fromDto(section = it)
            }
        )

        @JvmField
        val CREATOR = object : Parcelable.Creator<TvCatalogSection> {
            override fun createFromParcel(parcel: Parcel) = TvCatalogSection(parcel)
            override fun newArray(size: Int) = arrayOfNulls<TvCatalogSection>(size)
        }
    }

    constructor(parcel: Parcel) : this(
        sectionId = parcel.readString()!!,
        title = parcel.readString()!!,
        subtitle = parcel.readString()!!,
        stubBlocks = if (parcel.readInt() == 0) {
            null
        } else {
            MutableList(parcel.readInt()) {
                TvCatalogStubBlock.CREATOR.createFromParcel(parcel)
            }
        },
        blocks = if (parcel.readInt() == 0) {
            null
        } else {
            MutableList(parcel.readInt()) {
                TvCatalogBlock.CREATOR.createFromParcel(parcel)
            }
        },
        subsections = if (parcel.readInt() == 0) {
            null
        } else {
            MutableList(parcel.readInt()) {
                // Uses this class's own CREATOR, so each nested section consumes its full
                // recursive record before the next one is read.
                CREATOR.createFromParcel(parcel)
            }
        },
        footer = parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sectionId)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        // Null and empty lists stay distinct: a null list writes only 0, while an empty list
        // writes 1 and then 0.
        stubBlocks.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { stubBlock ->
                    stubBlock.writeToParcel(parcel, flags)
                }
            }
        }
        blocks.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { block ->
                    block.writeToParcel(parcel, flags)
                }
            }
        }
        subsections.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { section ->
                    section.writeToParcel(parcel, flags)
                }
            }
        }
        parcel.writeString(footer)
    }

    override fun describeContents(): Int = 0
}

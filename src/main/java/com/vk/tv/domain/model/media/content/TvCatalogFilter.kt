/*
 * Models a bottom sheet of catalog filters as a TvMedia item and moves it through an Android
 * Parcel. The secondary constructor and writeToParcel share one field order: the sheet title, then
 * the option count, then each option written by FilterOption itself, then a 0/1 marker before the
 * optional track code. A Parcel has no field names, so reading must mirror that order exactly. The
 * selected flag is kept outside the parcel and outside equals and hashCode.
 */
package com.vk.tv.domain.model.media.content

import android.os.Parcel
import android.os.Parcelable
import com.vk.tv.domain.model.TvContentFilter
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.stats.TvTrackCode

/**
 * Представляет параметры нижнего листа (bottom_sheet) с фильтрами:
 * заголовок листа и конкретные фильтры для отправки запроса.
 */
class TvCatalogFilter(
    val sheetTitle: String,
    val options: List<FilterOption>,
    val trackCode: TvTrackCode? = null,
) : TvMedia {

    /**
     * Представляет параметры фильтра для отправки запроса:
     * заголовок и значения, которые должен отправить клиент.
     */
    data class FilterOption(
        val title: String,
        val subtitle: String? = null,
        val id: String,
        override val key: String,
        override val value: String = id,
    ) : TvContentFilter, Parcelable {

        /**
         * Writes the five strings in declaration order, and createFromParcel reads them back in
         * the same order. value is written even when it equals id, so a value that differs from id
         * survives the round trip.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeString(title)
            writeString(subtitle)
            writeString(id)
            writeString(key)
            writeString(value)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<FilterOption> {
            /**
             * A null string reads back as empty, except subtitle, which stays nullable.
             */
            override fun createFromParcel(parcel: Parcel): FilterOption = FilterOption(
                title = parcel.readString().orEmpty(),
                subtitle = parcel.readString(),
                id = parcel.readString().orEmpty(),
                key = parcel.readString().orEmpty(),
                value = parcel.readString().orEmpty(),
            )

            override fun newArray(size: Int): Array<FilterOption?> = arrayOfNulls(size)
        }
    }

    /**
     * The count read first sets the List size. Each element consumes its own option's fields, so
     * the trailing marker is read only after all options. A marker of 0 yields a null trackCode,
     * and any other value reads one.
     */
    constructor(parcelable: Parcel) : this(
        parcelable.readString().orEmpty(),
        List(parcelable.readInt()) { FilterOption.createFromParcel(parcelable) },
        parcelable.readInt().takeIf { it != 0 }?.let {
            TvTrackCode.CREATOR.createFromParcel(parcelable)
        },
    )

    override fun writeToParcel(parcelable: Parcel, flags: Int) = with(parcelable) {
        writeString(sheetTitle)
        writeInt(options.size)
        options.forEach {
            it.writeToParcel(this, flags)
        }
        if (trackCode == null) {
            writeInt(0)
        } else {
            writeInt(1)
            trackCode.writeToParcel(this, flags)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * When trackCode is null the last step adds 0, giving 31 * (31 * h + o) for title hash h and
     * options hash o. Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = sheetTitle.hashCode()
        result = 31 * result + options.hashCode()
        result = 31 * result + (trackCode?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TvCatalogFilter) return false
        if (sheetTitle != other.sheetTitle) return false
        if (options != other.options) return false
        if (trackCode != other.trackCode) return false
        return true
    }

    override fun toString(): String =
        "TvCatalogFilter(sheetTitle=$sheetTitle, options=$options, trackCode=$trackCode)"

    companion object {
        @JvmField
        val CREATOR = TvCatalogFilterCreator()
    }

    class TvCatalogFilterCreator : Parcelable.Creator<TvCatalogFilter> {

        override fun createFromParcel(parcel: Parcel): TvCatalogFilter = TvCatalogFilter(parcel)

        override fun newArray(size: Int): Array<TvCatalogFilter?> = arrayOfNulls(size)
    }

    /**
     * Not written to the parcel, so a restored filter starts unselected, and two equal filters may
     * still differ here.
     */
    var selected: Boolean = false

    override fun isSelected(): Boolean = selected
}

package com.vk.external.miniapp.net.app

import android.os.Parcel
import android.os.Parcelable

/**
 * Описание баннера мини-приложения в каталоге.
 */
data class WebCatalogBanner(
    /**
     * Цвет фона баннера. Android Color (Integer)
     */
    val backgroundColor: Int,
    /**
     * Цвет заголовка баннера. Android Color (Integer)
     */
    val titleColor: Int,
    /**
     * Цвет описания баннера. Android Color (Integer)
     */
    val descriptionColor: Int,
    /**
     * Текст описания.
     */
    val description: String,
    /**
     * Ссылка на фоновое изображение.
     */
    val backgroundImageUrl: String?,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Write order must match createFromParcel; moving one field shifts and corrupts every value
     * read after it.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(backgroundColor)
            writeInt(titleColor)
            writeInt(descriptionColor)
            writeString(description)
            writeString(backgroundImageUrl)
        }
    }

    companion object CREATOR : Parcelable.Creator<WebCatalogBanner> {

        /**
         * Only backgroundImageUrl may come back null; description is written from a non-null
         * field, so !! holds.
         */
        override fun createFromParcel(parcel: Parcel): WebCatalogBanner =
            WebCatalogBanner(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
            )

        override fun newArray(size: Int): Array<WebCatalogBanner?> =
            arrayOfNulls(size)
    }
}

/*
 * Carries a catalog context string and three optional integer identifiers, mapped from JSON by
 * Gson through the serialized names, and flattens them into an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel must agree on field order and on the null-marker format used for the
 * integers.
 */
package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class MarketCatalogCategoryContextDto(
    @SerializedName("catalog_context")
    private val catalogContext: String? = null,
    @SerializedName("category_tree_id")
    private val categoryTreeId: Int? = null,
    @SerializedName("root_category_id")
    private val rootCategoryId: Int? = null,
    @SerializedName("category_id")
    private val categoryId: Int? = null,
) : Parcelable {

    public override fun describeContents(): Int = 0

    /**
     * Each nullable Int becomes a marker int: 0 alone for null, or 1 followed by the value. For
     * example, categoryTreeId = 5 writes 1, 5, while null writes only 0. The string goes first
     * through writeString, which records null on its own.
     */
    public override fun writeToParcel(parcel: Parcel, flags: Int): Unit {
        parcel.writeString(this.catalogContext)
        if (this.categoryTreeId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.categoryTreeId)
        }
        if (this.rootCategoryId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.rootCategoryId)
        }
        if (this.categoryId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.categoryId)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<MarketCatalogCategoryContextDto> =
                object : Parcelable.Creator<MarketCatalogCategoryContextDto> {
            // Reads fields in the same order writeToParcel wrote them. Each readInt() test
            // consumes the marker, and the value is read only when the marker is non-zero, so any
            // mismatch shifts every later field.
            public override fun createFromParcel(parcel: Parcel): MarketCatalogCategoryContextDto =
                    MarketCatalogCategoryContextDto(
                catalogContext = parcel.readString(),
                categoryTreeId = if(parcel.readInt() == 0) null else parcel.readInt(),
                rootCategoryId = if(parcel.readInt() == 0) null else parcel.readInt(),
                categoryId = if(parcel.readInt() == 0) null else parcel.readInt()
                    )

            public override fun newArray(size: Int): Array<MarketCatalogCategoryContextDto?> = arrayOfNulls(size)
        }
    }
}

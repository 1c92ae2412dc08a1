/*
 * Gathers market catalog filter state as optional Gson-mapped fields: location, price bounds and
 * currency, category selection and distance choices. It flattens that state into a Parcel.
 * writeToParcel writes the fields in declaration order, and CREATOR.createFromParcel reads them
 * back in exactly that order, because a Parcel is a plain sequential stream with no field names.
 * Nested objects go through writeParcelable. The two lists instead write their elements inline,
 * through each element type's own writeToParcel and CREATOR.
 */
package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.base.dto.BaseCityDto
import com.vk.api.generated.base.dto.BaseCountryDto
import com.google.gson.annotations.SerializedName

public data class MarketCatalogFilterDto(
    @SerializedName("catalog_context")
    private val catalogContext: String? = null,
    @SerializedName("city")
    private val city: BaseCityDto? = null,
    @SerializedName("country")
    private val country: BaseCountryDto? = null,
    @SerializedName("price_from")
    private val priceFrom: MarketPriceDto? = null,
    @SerializedName("price_to")
    private val priceTo: MarketPriceDto? = null,
    @SerializedName("price_currency")
    private val priceCurrency: MarketCurrencyDto? = null,
    @SerializedName("price_min")
    private val priceMin: Int? = null,
    @SerializedName("price_max")
    private val priceMax: Int? = null,
    @SerializedName("categories")
    private val categories: List<MarketCatalogCategoryContextDto>? = null,
    @SerializedName("classifieds_city_id")
    private val classifiedsCityId: String? = null,
    @SerializedName("root_category_id")
    private val rootCategoryId: Int? = null,
    @SerializedName("category_tree_id")
    private val categoryTreeId: Int? = null,
    @SerializedName("category_id")
    private val categoryId: Int? = null,
    @SerializedName("distance")
    private val distance: Int? = null,
    @SerializedName("distance_default")
    private val distanceDefault: Int? = null,
    @SerializedName("distance_options")
    private val distanceOptions: List<MarketCatalogDistanceOptionDto>? = null,
) : Parcelable {

    public override fun describeContents(): Int = 0

    public override fun writeToParcel(parcel: Parcel, flags: Int): Unit {
        parcel.writeString(this.catalogContext)
        // writeParcelable records the object's class name before its contents, or a null marker
        // instead. This lets readParcelable rebuild the object or restore null without a separate
        // presence flag.
        parcel.writeParcelable(this.city, flags)
        parcel.writeParcelable(this.country, flags)
        parcel.writeParcelable(this.priceFrom, flags)
        parcel.writeParcelable(this.priceTo, flags)
        parcel.writeParcelable(this.priceCurrency, flags)
        // Nullable Ints use a marker int: priceMin = 100 writes 1, 100, while null writes only 0.
        if (this.priceMin == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.priceMin)
        }
        if (this.priceMax == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.priceMax)
        }
        // Lists write a marker, then the size, then each element's fields with no class name. Two
        // categories write 1, 2 and then the two element payloads. An empty list writes 1, 0 and
        // reads back as an empty list, not null.
        if (this.categories == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.categories.size)
            for (c in this.categories) {
                c.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(this.classifiedsCityId)
        if (this.rootCategoryId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.rootCategoryId)
        }
        if (this.categoryTreeId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.categoryTreeId)
        }
        if (this.categoryId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.categoryId)
        }
        if (this.distance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.distance)
        }
        if (this.distanceDefault == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.distanceDefault)
        }
        // Uses the same list layout as categories, with each element in
        // MarketCatalogDistanceOptionDto's own field order.
        if (this.distanceOptions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.distanceOptions.size)
            for (d in this.distanceOptions) {
                d.writeToParcel(parcel, flags)
            }
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<MarketCatalogFilterDto> =
                object : Parcelable.Creator<MarketCatalogFilterDto> {
            // Every read mirrors a write above by position. Adding, removing or reordering a field
            // must change both methods together, or all later fields are read from the wrong
            // offset.
            public override fun createFromParcel(parcel: Parcel): MarketCatalogFilterDto = MarketCatalogFilterDto(
                catalogContext = parcel.readString(),
                city = parcel.readParcelable<BaseCityDto>(MarketCatalogFilterDto::class.java.classLoader),
                country = parcel.readParcelable<BaseCountryDto>(MarketCatalogFilterDto::class.java.classLoader),
                priceFrom = parcel.readParcelable<MarketPriceDto>(MarketCatalogFilterDto::class.java.classLoader),
                priceTo = parcel.readParcelable<MarketPriceDto>(MarketCatalogFilterDto::class.java.classLoader),
                priceCurrency = parcel.readParcelable<MarketCurrencyDto>(MarketCatalogFilterDto::class.java.classLoader),
                priceMin = if(parcel.readInt() == 0) null else parcel.readInt(),
                priceMax = if(parcel.readInt() == 0) null else parcel.readInt(),
                categories = if(parcel.readInt() == 0) null else mutableListOf<MarketCatalogCategoryContextDto>().apply {
                    // The size read here sets how many elements are created. Each CREATOR call
                    // consumes exactly the ints and strings that the element's writeToParcel
                    // produced.
                    repeat(parcel.readInt()) {
                        add(MarketCatalogCategoryContextDto.CREATOR.createFromParcel(parcel))
                    }
                },
                classifiedsCityId = parcel.readString(),
                rootCategoryId = if(parcel.readInt() == 0) null else parcel.readInt(),
                categoryTreeId = if(parcel.readInt() == 0) null else parcel.readInt(),
                categoryId = if(parcel.readInt() == 0) null else parcel.readInt(),
                distance = if(parcel.readInt() == 0) null else parcel.readInt(),
                distanceDefault = if(parcel.readInt() == 0) null else parcel.readInt(),
                distanceOptions = if(parcel.readInt() == 0) null else mutableListOf<MarketCatalogDistanceOptionDto>().apply {
                    // Reads the count, then that many distance options, matching the loop in
                    // writeToParcel.
                    repeat(parcel.readInt()) {
                        add(MarketCatalogDistanceOptionDto.CREATOR.createFromParcel(parcel))
                    }
                }
                    )

            // Supplies typed arrays for the Parcelable framework; every slot starts as null.
            public override fun newArray(size: Int): Array<MarketCatalogFilterDto?> = arrayOfNulls(size)
        }
    }
}

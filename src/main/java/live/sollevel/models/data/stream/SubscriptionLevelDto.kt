/*
 * Names a subscription level and its price, both required. The parcel holds the name as a string
 * and then the price as a Serializable. Creator reads them back in that order and asserts that the
 * name is non-null.
 */
package live.sollevel.models.data.stream

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class SubscriptionLevelDto(
    @Json(name = "name")
    val name: String,
    @Json(name = "price")
    val price: BigDecimal,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        // Java serialization keeps BigDecimal's scale, so 4.90 reads back as 4.90, not 4.9.
        dest.writeSerializable(price)
    }

    class Creator : Parcelable.Creator<SubscriptionLevelDto> {
        override fun createFromParcel(parcel: Parcel): SubscriptionLevelDto {
            return SubscriptionLevelDto(
                parcel.readString()!!,
                parcel.readSerializable() as BigDecimal
            )
        }

        override fun newArray(size: Int): Array<SubscriptionLevelDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubscriptionLevelDto> = Creator()
    }

}

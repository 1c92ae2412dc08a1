/*
 * Wraps a single required BalanceChange under the JSON key data, and can be passed as a
 * Parcelable.
 */
package live.sollevel.models.domain.event

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ResponseBalanceChange(
    val data: BalanceChange,
) : Parcelable

/*
 * Carries an integer balance, an integer delta and an optional Reason, mapped to JSON and
 * parcelable.
 */
package live.sollevel.models.domain.event

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
public data class BalanceChange(
    val balance: Int,
    val delta: Int,
    val reason: Reason?,
) : Parcelable

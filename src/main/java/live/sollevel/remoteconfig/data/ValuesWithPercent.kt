/*
 * Models a remote-config value in three shapes: a value gated by optional reg and unreg percent
 * intervals, a JSON object holding only a value, or a bare value with no JSON names.
 */
package live.sollevel.remoteconfig.data

import com.squareup.moshi.Json

sealed class ValuesWithPercent<out T> {
    data class WithPercent<out T>(
        @Json(name = "reg_percent")
        val regPercent: Interval?,
        @Json(name = "unreg_percent")
        val unregPercent: Interval?,
        @Json(name = "value")
        val value: T,
    ): ValuesWithPercent<T>() {
        /**
         * Either bound may be null, and the whole interval may also be null on its owner.
         */
        data class Interval(
            @Json(name = "start")
            val start: Int?,
            @Json(name = "end")
            val end: Int?
        )
    }

    data class WithValue<out T>(
        @Json(name = "value")
        val value: T,
    ): ValuesWithPercent<T>()

    data class Single<out T>(val value: T): ValuesWithPercent<T>()

    companion object
}

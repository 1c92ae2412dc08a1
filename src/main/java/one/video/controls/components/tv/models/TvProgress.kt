package one.video.controls.components.tv.models

import android.os.Parcelable
import androidx.compose.runtime.Immutable
import kotlinx.parcelize.Parcelize
import util.fractionOf

/**
 * Represents progress from 0.0 to 1.0.
 *
 * [Float.NaN] marks an unset value; any other value must be within [0..1].
 */
@JvmInline
@Parcelize
@Immutable
value class TvProgress(val value: Float) : Parcelable {

    init {
        // NaN has to be tested first: it fails every range check, so without it UNSET itself would
        // throw.
        require(value.isNaN() || (value in 0f..1f)) { "value($value) out of range [0..1]" }
    }

    /**
     * Whatever fractionOf returns still goes through the range check in init.
     */
    constructor(value: Float, start: Float, end: Float) : this(fractionOf(value, start, end))
    constructor(value: Int, start: Int, end: Int) : this(fractionOf(value, start, end))
    constructor(value: Long, start: Long, end: Long) : this(fractionOf(value, start, end))

    /**
     * Returns true if this instance holds a value, false if it is unset.
     */
    val isKnown: Boolean get() = !value.isNaN()

    /**
     * Returns true if this instance is unset, false otherwise.
     */
    val isUnset: Boolean get() = !isKnown

    companion object {

        /**
         * Represents unset Float value.
         */
        val UNSET = TvProgress(Float.NaN)
    }
}

package com.vk.dto.polls

import android.graphics.Color
import com.vk.core.serialize.Serializer
import org.json.JSONObject

/**
 * A point of a poll gradient: its color and its position along the gradient.
 */
class GradientPoint(val color: Int, val position: Float) : Serializer.StreamParcelableAdapter() {

    /**
     * The JSON color has no "#", as in PollGradient.parse; a missing color or position throws
     * JSONException.
     */
    constructor(json: JSONObject) : this(
        Color.parseColor("#" + json.getString("color")),
        json.getDouble("position").toFloat()
    )

    /** Written in the order CREATOR reads: color, then position. */
    override fun serializeTo(s: Serializer) {
        s.writeInt(color)
        s.writeFloat(position)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<GradientPoint> = object : Serializer.Creator<GradientPoint> {
            override fun createFromSerializer(s: Serializer): GradientPoint =
                GradientPoint(s.readInt(), s.readFloat())

            override fun newArray(size: Int): Array<GradientPoint?> = arrayOfNulls(size)
        }
    }
}

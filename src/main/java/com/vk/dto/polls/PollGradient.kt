/*
 * Builds a gradient poll background from a JSON object or from a Serializer stream, and writes it
 * back to a stream. The stream constructor and serializeTo must keep the same field order, and
 * CREATOR rebuilds instances through that constructor. Equality and hashing come from
 * PollBackground, so two gradients with the same id are equal whatever their angle or points.
 */
package com.vk.dto.polls

import android.graphics.Color
import com.vk.core.extensions.optStringOrNull
import com.vk.core.serialize.Serializer
import org.json.JSONObject

class PollGradient(
    id: Int,
    color: Int,
    val angle: Int,
    val points: List<GradientPoint>,
    val name: String?
): PollBackground(id, color) {
    /**
     * Reads the fields in serializeTo's order, and a null points list becomes empty.
     */
    constructor(serializer: Serializer) : this(
        serializer.readInt(),
        serializer.readInt(),
        serializer.readInt(),
        serializer.readList<GradientPoint>(GradientPoint::class.java.classLoader).orEmpty(),
        serializer.readString()
    )

    override fun serializeTo(serializer: Serializer) {
        serializer.writeInt(id)
        serializer.writeInt(color)
        serializer.writeInt(angle)
        serializer.writeList(points)
        serializer.writeString(name)
    }

    companion object Parser {
        @JvmField
        val CREATOR: Serializer.Creator<PollGradient> = object: Serializer.Creator<PollGradient> {
            override fun newArray(size: Int) = arrayOfNulls<PollGradient?>(size)
            override fun createFromSerializer(serializer: Serializer) = PollGradient(serializer)
        }

        /**
         * The color string must be hex without '#'; for example "ff0000" becomes opaque red
         * through Color.parseColor.
         */
        fun parse(json: JSONObject) = PollGradient(
            id = json.getInt("id"),
            color = Color.parseColor("#" + json.getString("color")),
            angle = json.getInt("angle"),
            points = json.getJSONArray("points")?.let { array ->
                ArrayList<GradientPoint>(array.length()).apply {
                    for (i in 0 until array.length()) {
                        // Array entries that are not objects are skipped, so points may be shorter
                        // than the array.
                        array.optJSONObject(i)?.let {
                            add(GradientPoint(it))
                        }
                    }
                }
            }.orEmpty(),
            name = json.optStringOrNull("name")
        )
    }
}

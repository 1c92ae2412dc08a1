/*
 * Holds a salary range with its currency and pay period, and moves it through JSON parsing and
 * Serializer streams. parse builds it from JSON, serializeTo writes it, and CREATOR reads it back
 * in the same order.
 */
package com.vk.dto.common

import com.vk.core.extensions.optStringOrNull
import com.vk.core.serialize.Serializer
import org.json.JSONException
import org.json.JSONObject

class Salary(
    @JvmField val from: Double,
    @JvmField val to: Double,
    @JvmField val currency: Currency,
    @JvmField val period: SalaryPeriod
) : Serializer.StreamParcelableAdapter() {

    /**
     * The write order (from, to, currency, period key) must match the read order in
     * createFromSerializer.
     */
    override fun serializeTo(s: Serializer) {
        s.writeDouble(this.from)
        s.writeDouble(this.to)
        s.writeStreamParcelable(this.currency)
        s.writeString(
            this.period.getKey()
        )
    }

    companion object {

        @JvmField
        val CREATOR: Serializer.Creator<Salary> = object : Serializer.Creator<Salary> {

            override fun createFromSerializer(serializer: Serializer): Salary {
                return Salary(
                    serializer.readDouble(),
                    serializer.readDouble(),
                    serializer.readStreamParcelable<Currency>(Currency::class.java.getClassLoader()) as Currency,
                    SalaryPeriod.parse(serializer.readString())
                )
            }

            override fun newArray(i: Int): Array<Salary?> {
                return arrayOfNulls(i)
            }
        }

        @Throws(JSONException::class)
        fun parse(jSONObject: JSONObject): Salary {
            // optDouble yields NaN when "from" or "to" is missing. getJSONObject throws
            // JSONException when "currency" is absent.
            return Salary(
                jSONObject.optDouble("from"),
                jSONObject.optDouble("to"),
                Currency.fromJson(jSONObject.getJSONObject("currency")),
                SalaryPeriod.parse(jSONObject.optStringOrNull("period"))
            )
        }
    }
}

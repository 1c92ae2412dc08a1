/*
 * Describes one game subscription, built from a JSON object by fromJson and copied through the
 * Serializer stream by serializeTo and CREATOR. serializeTo writes the fifteen fields in
 * constructor order, and createFromSerializer reads them back in that order with matching types,
 * so adding, removing or reordering a field must change both methods together.
 */
package com.vk.superapp.api.dto.app

import com.vk.core.serialize.Serializer

import org.json.JSONObject

class GameSubscription(
    val id: Int,
    val itemId: String,
    val status: String,
    val price: Int,
    val period: Int,
    val createTime: Long,
    val updateTime: Long,
    val periodStartTime: Long,
    val iconUrl: String,
    val title: String,
    val applicationName: String,
    val expireTime: Long,
    val trialExpireTime: Long,
    val appId: Int,
    val cancelled: Boolean
) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) {
        s.writeInt(id)
        s.writeString(itemId)
        s.writeString(status)
        s.writeInt(price)
        s.writeInt(period)
        s.writeLong(createTime)
        s.writeLong(updateTime)
        s.writeLong(periodStartTime)
        s.writeString(iconUrl)
        s.writeString(title)
        s.writeString(applicationName)
        s.writeLong(expireTime)
        s.writeLong(trialExpireTime)
        s.writeInt(appId)
        s.writeBoolean(cancelled)
    }

    companion object {

        @JvmField
        val CREATOR: Serializer.Creator<GameSubscription> = object : Serializer.Creator<GameSubscription> {

            override fun createFromSerializer(s: Serializer): GameSubscription {
                // Each readString result is forced with !!, which throws if a null string comes
                // back; serializeTo writes only the non-nullable String fields, so its own output
                // reads back without nulls.
                return GameSubscription(
                    id = s.readInt(),
                    itemId = s.readString()!!,
                    status = s.readString()!!,
                    price = s.readInt(),
                    period = s.readInt(),
                    createTime = s.readLong(),
                    updateTime = s.readLong(),
                    periodStartTime = s.readLong(),
                    iconUrl = s.readString()!!,
                    title = s.readString()!!,
                    applicationName = s.readString()!!,
                    expireTime = s.readLong(),
                    trialExpireTime = s.readLong(),
                    appId = s.readInt(),
                    cancelled = s.readBoolean()
                )
            }

            override fun newArray(size: Int): Array<GameSubscription?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Every field is read with an opt method, so a missing key gives 0, 0L or an empty string
         * instead of throwing, and iconUrl is taken from the photo_url key.
         */
        fun fromJson(json: JSONObject): GameSubscription= with(json) {
            GameSubscription(
                id = optInt("id"),
                itemId = optString("item_id"),
                status = optString("status"),
                price = optInt("price"),
                period = optInt("period"),
                createTime = optLong("create_time"),
                updateTime = optLong("update_time"),
                periodStartTime = optLong("period_start_time"),
                iconUrl = optString("photo_url"),
                title = optString("title"),
                applicationName = optString("application_name"),
                expireTime = optLong("expire_time"),
                trialExpireTime = optLong("trial_expire_time"),
                appId = optInt("app_id"),
                // A non-blank cancel reason marks the subscription as cancelled
                cancelled = optString("cancel_reason").isNullOrBlank().not()
            )
        }
    }
}

/*
 * Builds the query parameters for an ad request as an ordered string map. It takes the device
 * values gathered from the context that match a fixed key list, then adds fixed format values, the
 * content and user ids, and coordinates when a location is given.
 */
package com.vk.superapp.advertisement

import android.content.Context
import android.location.Location
import com.vk.dto.common.id.UserId
import adparams.DeviceParams

internal object AdRequestParams {

    /**
     * setOf keeps insertion order, so device values enter the result in this order.
     */
    val allowedParamKeys: Set<String> = setOf(
        "euname", "operator_id", "timezone", "appver",
        "advertising_tracking_enabled", "h", "w", "connection", "app_lang", "lang", "dpi", "sim_loc", "app",
        "sim_operator_id", "os", "density", "connection_type", "android_id", "appbuild", "osver", "manufacture",
        "operator_name", "device",
    )

    fun buildParams(
        context: Context,
        contentId: Long,
        userId: UserId,
        location: Location?,
    ): Map<String, String> {
        val params = LinkedHashMap<String, String>()
        // keep only the allowed keys of the collected device info
        val deviceParams = DeviceParams.collect(context)
        for (key in allowedParamKeys) {
            // A key that the collected device info lacks is left out rather than sent empty.
            deviceParams[key]?.let { params.put(key, it) }
        }
        params.put("formats", "banner")
        params.put("stream", "1")
        params.put("content_id", contentId.toString())
        params.put("vk_id", userId.toString())
        // Without a location, both lat and lon are omitted.
        if (location != null) {
            params.put("lat", location.latitude.toString())
            params.put("lon", location.longitude.toString())
        }
        return params
    }
}

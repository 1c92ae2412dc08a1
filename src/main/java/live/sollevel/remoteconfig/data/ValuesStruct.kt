/*
 * Holds one setting's values in three parallel groups, app, sdk and tv. Each group has maps keyed
 * by vk id, by device id and by code, a map of ValuesWithPercent entries, a value for test users
 * and a plain value; T is the type of every such value.
 */
package live.sollevel.remoteconfig.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValuesStruct<T>(
    @Json(name = "app_values_by_vk_id")
    val appValuesByVkIdList: Map<String, T>?,
    @Json(name = "app_values_by_device_id")
    val appValuesByDeviceIdList: Map<String, T>?,
    @Json(name = "app_values_by_code")
    val appValuesByCodeList: Map<String, T>?,
    @Json(name = "app_values")
    val appValuesList: Map<String, ValuesWithPercent<T>>?,
    @Json(name = "sdk_values_by_vk_id")
    val sdkValuesByVkIdList: Map<String, T>?,
    @Json(name = "sdk_values_by_device_id")
    val sdkValuesByDeviceIdList: Map<String, T>?,
    @Json(name = "sdk_values_by_code")
    val sdkValuesByCodeList: Map<String, T>?,
    @Json(name = "sdk_values")
    val sdkValuesList: Map<String, ValuesWithPercent<T>>?,
    @Json(name = "app_value_test_users")
    val appValueTestUsers: T?,
    @Json(name = "sdk_value_test_users")
    val sdkValueTestUsers: T?,
    @Json(name = "tv_value_test_users")
    val tvValueTestUsers: T?,
    @Json(name = "tv_values_by_vk_id")
    val tvValuesByVkIdList: Map<String, T>?,
    @Json(name = "tv_values_by_device_id")
    val tvValuesByDeviceIdList: Map<String, T>?,
    @Json(name = "tv_values_by_code")
    val tvValuesByCodeList: Map<String, T>?,
    @Json(name = "tv_values")
    val tvValuesList: Map<String, ValuesWithPercent<T>>?,
    @Json(name = "app_value")
    val appValue: T?,
    @Json(name = "sdk_value")
    val sdkValue: T?,
    @Json(name = "tv_value")
    val tvValue: T?
)

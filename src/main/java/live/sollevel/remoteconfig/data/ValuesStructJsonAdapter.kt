/*
 * Converts ValuesStruct<T> to and from a JSON object for a concrete T that is given at
 * construction. The constructor builds three delegate adapters from Moshi, one per property shape,
 * and every key is routed to one of them. fromJson reads keys in any order into locals and builds
 * the struct at the end, while toJson writes all eighteen keys in a fixed order. The options list,
 * the index branches in fromJson and the names in toJson must stay in step.
 */
package live.sollevel.remoteconfig.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

class ValuesStructJsonAdapter<T>(
  moshi: Moshi,
  types: Array<out Type>
) : JsonAdapter<ValuesStruct<T>>() {
  /**
   * The position of each name here is the index selectName returns, so branch 0 in fromJson is
   * app_values_by_vk_id and branch 17 is tv_value; inserting or reordering a name shifts every
   * later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("app_values_by_vk_id",
      "app_values_by_device_id", "app_values_by_code", "app_values", "sdk_values_by_vk_id",
      "sdk_values_by_device_id", "sdk_values_by_code", "sdk_values", "app_value_test_users",
      "sdk_value_test_users", "tv_value_test_users", "tv_values_by_vk_id",
      "tv_values_by_device_id", "tv_values_by_code", "tv_values", "app_value", "sdk_value",
      "tv_value")

  /**
   * Shared by all nine Map<String, T> properties, which are the by-vk-id, by-device-id and by-code
   * maps of each group.
   */
  private val mapAdapter: JsonAdapter<Map<String, T>>

  /**
   * Shared by app_values, sdk_values and tv_values, whose map values are ValuesWithPercent<T>.
   */
  private val valuesWithPercentMapAdapter: JsonAdapter<Map<String, ValuesWithPercent<T>>>

  /**
   * Shared by the six single-value properties: the three test-user values plus app_value,
   * sdk_value and tv_value.
   */
  private val valueAdapter: JsonAdapter<T>

  init {
    // The struct has one type parameter, so Moshi must pass exactly one type argument, which
    // becomes T for all three delegates; for ValuesStruct<Boolean> that argument is Boolean.
    require(types.size == 1) {
        "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
    // The property name passed here is only the first of the properties that share this adapter.
    this.mapAdapter =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, types[0]),
        emptySet(), "appValuesByVkIdList")
    this.valuesWithPercentMapAdapter =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Types.newParameterizedType(ValuesWithPercent::class.java, types[0])),
        emptySet(), "appValuesList")
    this.valueAdapter = moshi.adapter(types[0], emptySet(), "appValueTestUsers")
  }

  override fun fromJson(reader: JsonReader): ValuesStruct<T> {
    var appValuesByVkIdList: Map<String, T>? = null
    var appValuesByDeviceIdList: Map<String, T>? = null
    var appValuesByCodeList: Map<String, T>? = null
    var appValuesList: Map<String, ValuesWithPercent<T>>? = null
    var sdkValuesByVkIdList: Map<String, T>? = null
    var sdkValuesByDeviceIdList: Map<String, T>? = null
    var sdkValuesByCodeList: Map<String, T>? = null
    var sdkValuesList: Map<String, ValuesWithPercent<T>>? = null
    var appValueTestUsers: T? = null
    var sdkValueTestUsers: T? = null
    var tvValueTestUsers: T? = null
    var tvValuesByVkIdList: Map<String, T>? = null
    var tvValuesByDeviceIdList: Map<String, T>? = null
    var tvValuesByCodeList: Map<String, T>? = null
    var tvValuesList: Map<String, ValuesWithPercent<T>>? = null
    var appValue: T? = null
    var sdkValue: T? = null
    var tvValue: T? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // With T = Boolean, the input {"app_value": true, "x": 1} selects 15 and then -1, so
      // appValue becomes true, x is skipped and every other property stays null; a key that
      // appears twice keeps its last value.
      when (reader.selectName(options)) {
        0 -> appValuesByVkIdList = mapAdapter.fromJson(reader)
        1 -> appValuesByDeviceIdList = mapAdapter.fromJson(reader)
        2 -> appValuesByCodeList = mapAdapter.fromJson(reader)
        3 -> appValuesList = valuesWithPercentMapAdapter.fromJson(reader)
        4 -> sdkValuesByVkIdList = mapAdapter.fromJson(reader)
        5 -> sdkValuesByDeviceIdList = mapAdapter.fromJson(reader)
        6 -> sdkValuesByCodeList = mapAdapter.fromJson(reader)
        7 -> sdkValuesList = valuesWithPercentMapAdapter.fromJson(reader)
        8 -> appValueTestUsers = valueAdapter.fromJson(reader)
        9 -> sdkValueTestUsers = valueAdapter.fromJson(reader)
        10 -> tvValueTestUsers = valueAdapter.fromJson(reader)
        11 -> tvValuesByVkIdList = mapAdapter.fromJson(reader)
        12 -> tvValuesByDeviceIdList = mapAdapter.fromJson(reader)
        13 -> tvValuesByCodeList = mapAdapter.fromJson(reader)
        14 -> tvValuesList = valuesWithPercentMapAdapter.fromJson(reader)
        15 -> appValue = valueAdapter.fromJson(reader)
        16 -> sdkValue = valueAdapter.fromJson(reader)
        17 -> tvValue = valueAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName and skipValue together consume both halves of the unknown pair, which keeps
          // the reader positioned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No field is required, so the struct is built from whatever was read, with null for any
    // absent key.
    return ValuesStruct(
        appValuesByVkIdList = appValuesByVkIdList,
        appValuesByDeviceIdList = appValuesByDeviceIdList,
        appValuesByCodeList = appValuesByCodeList,
        appValuesList = appValuesList,
        sdkValuesByVkIdList = sdkValuesByVkIdList,
        sdkValuesByDeviceIdList = sdkValuesByDeviceIdList,
        sdkValuesByCodeList = sdkValuesByCodeList,
        sdkValuesList = sdkValuesList,
        appValueTestUsers = appValueTestUsers,
        sdkValueTestUsers = sdkValueTestUsers,
        tvValueTestUsers = tvValueTestUsers,
        tvValuesByVkIdList = tvValuesByVkIdList,
        tvValuesByDeviceIdList = tvValuesByDeviceIdList,
        tvValuesByCodeList = tvValuesByCodeList,
        tvValuesList = tvValuesList,
        appValue = appValue,
        sdkValue = sdkValue,
        tvValue = tvValue
    )
  }

  /**
   * Writes every key even when its property is null, passing that null on to the delegate adapter;
   * the key order matches the options list.
   */
  override fun toJson(writer: JsonWriter, value_: ValuesStruct<T>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("app_values_by_vk_id")
    mapAdapter.toJson(writer, value_.appValuesByVkIdList)
    writer.name("app_values_by_device_id")
    mapAdapter.toJson(writer, value_.appValuesByDeviceIdList)
    writer.name("app_values_by_code")
    mapAdapter.toJson(writer, value_.appValuesByCodeList)
    writer.name("app_values")
    valuesWithPercentMapAdapter.toJson(writer, value_.appValuesList)
    writer.name("sdk_values_by_vk_id")
    mapAdapter.toJson(writer, value_.sdkValuesByVkIdList)
    writer.name("sdk_values_by_device_id")
    mapAdapter.toJson(writer, value_.sdkValuesByDeviceIdList)
    writer.name("sdk_values_by_code")
    mapAdapter.toJson(writer, value_.sdkValuesByCodeList)
    writer.name("sdk_values")
    valuesWithPercentMapAdapter.toJson(writer, value_.sdkValuesList)
    writer.name("app_value_test_users")
    valueAdapter.toJson(writer, value_.appValueTestUsers)
    writer.name("sdk_value_test_users")
    valueAdapter.toJson(writer, value_.sdkValueTestUsers)
    writer.name("tv_value_test_users")
    valueAdapter.toJson(writer, value_.tvValueTestUsers)
    writer.name("tv_values_by_vk_id")
    mapAdapter.toJson(writer, value_.tvValuesByVkIdList)
    writer.name("tv_values_by_device_id")
    mapAdapter.toJson(writer, value_.tvValuesByDeviceIdList)
    writer.name("tv_values_by_code")
    mapAdapter.toJson(writer, value_.tvValuesByCodeList)
    writer.name("tv_values")
    valuesWithPercentMapAdapter.toJson(writer, value_.tvValuesList)
    writer.name("app_value")
    valueAdapter.toJson(writer, value_.appValue)
    writer.name("sdk_value")
    valueAdapter.toJson(writer, value_.sdkValue)
    writer.name("tv_value")
    valueAdapter.toJson(writer, value_.tvValue)
    writer.endObject()
  }

  /**
   * 34 is the exact length of the result: 21 for the prefix, 12 for ValuesStruct and 1 for the
   * closing bracket.
   */
  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("ValuesStruct").append(')')
  }
}

package live.sollevel.commonapi.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The user's notification settings. The JSON key "settings" maps to data_, and "mobile_push" to
 * mobilePush; only gift may be null or absent.
 */
@JsonClass(generateAdapter = true)
public data class NotificationSettingsResponse(
  @Json(name = "settings") public val data_: SettingsDto,
) {
  @JsonClass(generateAdapter = true)
  public data class SettingsDto(
    @Json(name = "mail") public val mail: SettingDto,
    @Json(name = "mobile_push") public val mobilePush: SettingDto,
  ) {
    /**
     * An absent gift takes the default false; an explicit JSON null gives null.
     */
    @JsonClass(generateAdapter = true)
    public data class SettingDto(
      @Json(name = "newStream") public val newStream: Boolean,
      @Json(name = "gift") public val gift: Boolean? = false,
    )
  }
}

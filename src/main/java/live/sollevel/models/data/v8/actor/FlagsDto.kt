/*
 * Holds ten account flags read from JSON. Each is a Boolean that defaults to false, and its JSON
 * key equals the property name.
 */
package live.sollevel.models.data.v8.actor

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Because every property has a default, a flags object missing some keys, even an empty {}, still
 * parses, with each absent flag set to false.
 */
@JsonClass(generateAdapter = true)
data class FlagsDto(
  @Json(name = "isStreamer")
  val isStreamer: Boolean = false,
  // Пользователь админ.
  @Json(name = "isAdmin")
  val isAdmin: Boolean = false,
  @Json(name = "isTestUser")
  val isTestUser: Boolean = false,
  @Json(name = "hasReadOnlyBan")
  val hasReadOnlyBan: Boolean = false,
  @Json(name = "hasTotalBan")
  val hasTotalBan: Boolean = false,
  // Подарочные подписки работают только для фолловеров.
  @Json(name = "receiveGiftSubscriptionsOnlyAsFollower")
  val receiveGiftSubscriptionsOnlyAsFollower: Boolean = false,
  @Json(name = "paidFunctionsAvailable")
  val paidFunctionsAvailable: Boolean = false,
  @Json(name = "isReadyToMakeReview")
  val isReadyToMakeReview: Boolean = false,
  @Json(name = "hasVKGroupLinkedChannels")
  val hasVKGroupLinkedChannels: Boolean = false,
  // Подтвержден ли e-mail пользователя.
  @Json(name = "hasConfirmedEmail")
  val hasConfirmedEmail: Boolean = false,
)

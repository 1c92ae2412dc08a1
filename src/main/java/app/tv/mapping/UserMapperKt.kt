/*
 * Maps a user DTO to two domain models: an account through mapAccount and a user through mapUser.
 * Each is built inside runCatching, so a thrown exception becomes a failed Result. Both build the
 * same avatar from the square photos present. mapUser also carries the subscription flag, the
 * follower count from resolveMembers and the track code.
 */
package app.tv.mapping

import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.users.dto.UsersUserFullDto
import com.vk.tv.domain.model.TvImageFactory
import com.vk.tv.domain.model.TvMembers
import com.vk.tv.domain.model.TvSize
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.domain.model.account.TvAccount
import com.vk.tv.domain.model.media.profile.TvUser
import com.vk.tv.domain.model.stats.TvTrackCode

fun identity(dto: UsersUserFullDto): UsersUserFullDto = dto

fun mapAccount(dto: UsersUserFullDto): Result<TvAccount> {
  return runCatching {
    val id = dto.id.value
    val firstName = dto.firstName.orEmpty()
    val lastName = dto.lastName.orEmpty()
    val avatar = TvImageFactory.fromSizes(
      buildList {
        // Only the photos that are present are added, smallest first; with none, the list is
        // empty.
        dto.photo50?.let { add(Pair(TvSize.of(50, 50), TvUrl(it))) }
        dto.photo100?.let { add(Pair(TvSize.of(100, 100), TvUrl(it))) }
        dto.photo200?.let { add(Pair(TvSize.of(200, 200), TvUrl(it))) }
        dto.photo400?.let { add(Pair(TvSize.of(400, 400), TvUrl(it))) }
      }
    )
    val nickname = dto.nickname.orEmpty()
    val status = dto.status.orEmpty()
    // A missing sex falls back to 0.
    val sex = dto.sex?.value ?: 0
    // The profile type is left to ProfileTypeMapper, built from the DTO's profileType.
    val profileType = ProfileTypeMapper(dto.profileType).toProfileType()
    // The user DTO carries no phone, birth date, age mark or group: they stay empty.

    TvAccount(
      id = id,
      firstName = firstName,
      lastName = lastName,
      image = avatar,
      birthDate = "",
      mobilePhone = "",
      sex = sex,
      profileType = profileType,
      ageMark = 0,
      ageGroup = 0,
      isDeleted = false,
    )
  }
}

fun mapUser(dto: UsersUserFullDto): Result<TvUser> {
  return runCatching {
    val id = dto.id.value
    val firstName = dto.firstName.orEmpty()
    val lastName = dto.lastName.orEmpty()
    // Only YES counts as subscribed; null or any other value gives false.
    val isSubscribed = dto.isSubscribed == BaseBoolIntDto.YES
    val members = resolveMembers(dto)
    val avatar = TvImageFactory.fromSizes(
      buildList {
        dto.photo50?.let { add(Pair(TvSize.of(50, 50), TvUrl(it))) }
        dto.photo100?.let { add(Pair(TvSize.of(100, 100), TvUrl(it))) }
        dto.photo200?.let { add(Pair(TvSize.of(200, 200), TvUrl(it))) }
        dto.photo400?.let { add(Pair(TvSize.of(400, 400), TvUrl(it))) }
      }
    )
    // No track code in the DTO leaves it null.
    val trackCode = dto.trackCode?.let { TvTrackCode(it) }

    TvUser(
      id = id,
      firstName = firstName,
      lastName = lastName,
      members = members.value,
      image = avatar,
      trackCode = trackCode,
    )
  }
}

/**
 * A missing, zero or negative count gives TvMembers.zero, the same rule mapGroup uses.
 */
private fun resolveMembers(dto: UsersUserFullDto): TvMembers {
  // For example, 1500 followers give TvMembers(1500L), while -3 or null give TvMembers.zero.
  val m = dto.followersCount ?: return TvMembers.zero
  return if (m > 0) TvMembers(m.toLong()) else TvMembers.zero
}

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
import ids.IdConverter
import tuples.FormatUtils

fun identity(dto: UsersUserFullDto): UsersUserFullDto = dto

/**
 * Any exception becomes a failed Result.
 */
fun mapAccount(dto: UsersUserFullDto): Result<TvAccount> {
  return runCatching {
    // Unlike mapGroup, the converted id is not negated.
    val id = IdConverter.fromDto(dto.d0()).value
    val firstName = dto.x().orEmpty()
    val lastName = dto.j0().orEmpty()
    val avatar = TvImageFactory.fromSizes(
      buildList {
        // Only sizes with a url are added, smallest first. The list can be empty.
        dto.U0()?.let { add(FormatUtils.pair(TvSize.of(50, 50), TvUrl(it))) }
        dto.J0()?.let { add(FormatUtils.pair(TvSize.of(100, 100), TvUrl(it))) }
        dto.L0()?.let { add(FormatUtils.pair(TvSize.of(200, 200), TvUrl(it))) }
        dto.R0()?.let { add(FormatUtils.pair(TvSize.of(400, 400), TvUrl(it))) }
      }
    )
    val nickname = dto.c().orEmpty()
    val status = dto.t0().orEmpty()
    // A missing a1() gives 0.
    val sex = dto.a1()?.c() ?: 0
    val profileType = ProfileTypeMapper(dto.Z0()).toProfileType()
    // phone stays null when absent, while the name, nickname and status fields become empty
    // strings.
    val phone = dto.s()
    // A missing plan id or account status becomes 0.
    val planId = dto.b()?.toInt() ?: 0
    val accountStatus = dto.a()?.toInt() ?: 0

    TvAccount(
      id = id,
      firstName = firstName,
      lastName = lastName,
      avatar = avatar,
      nickname = nickname,
      status = status,
      sex = sex,
      profileType = profileType,
      planId = planId,
      accountStatus = accountStatus,
      phone = phone,
    )
  }
}

fun mapUser(dto: UsersUserFullDto): Result<TvUser> {
  return runCatching {
    val id = IdConverter.fromDto(dto.d0()).value
    val firstName = dto.x().orEmpty()
    val lastName = dto.j0().orEmpty()
    // Only YES counts as subscribed; null or any other value gives false.
    val isSubscribed = dto.m1() == BaseBoolIntDto.YES
    val members = resolveMembers(dto)
    val avatar = TvImageFactory.fromSizes(
      buildList {
        dto.U0()?.let { add(FormatUtils.pair(TvSize.of(50, 50), TvUrl(it))) }
        dto.J0()?.let { add(FormatUtils.pair(TvSize.of(100, 100), TvUrl(it))) }
        dto.L0()?.let { add(FormatUtils.pair(TvSize.of(200, 200), TvUrl(it))) }
        dto.R0()?.let { add(FormatUtils.pair(TvSize.of(400, 400), TvUrl(it))) }
      }
    )
    // trackCode is null when d1() is absent.
    val trackCode = dto.d1()?.let { TvTrackCode(it) }

    TvUser(
      id = id,
      avatar = avatar,
      firstName = firstName,
      lastName = lastName,
      isSubscribed = isSubscribed,
      members = members,
      trackCode = trackCode,
      profileType = ProfileTypeMapper(dto.Z0()).toProfileType(),
      planId = dto.b()?.toInt() ?: 0,
      accountStatus = dto.a()?.toInt() ?: 0,
    )
  }
}

/**
 * A missing, zero or negative count gives TvMembers.of(), the same rule mapGroup uses.
 */
private fun resolveMembers(dto: UsersUserFullDto): TvMembers {
  val m = dto.K() ?: return TvMembers.of()
  return if (m > 0) TvMembers(m.toLong()) else TvMembers.of()
}

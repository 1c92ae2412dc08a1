/*
 * Converts a full video response object into the app's video model. toVideoFile builds a
 * clip-specific instance when the response type is SHORT_VIDEO and a plain VideoFile otherwise.
 * fillVideoFile then copies scalar fields, flags, files, images, privacy rules, ads and episodes
 * onto that instance, and fillOwner attaches an owner from the supplied map. Every function sits
 * in the companion and keeps no state of its own: fillers write into the video passed in, and
 * nested response parts are converted by small extension functions or by helper mappers created
 * anew on each call.
 */
package app.video.mapping

import android.os.SystemClock
import app.dto.userid.UserIdUtils
import app.music.mapper.MusicTrackMapper
import app.story.stickers.StoryStickerMapper
import app.tuples.PairFactory
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.base.dto.BaseImageDto
import com.vk.api.generated.base.dto.BasePrivacyDto
import com.vk.api.generated.masks.dto.MasksEffectDto
import com.vk.api.generated.masks.dto.MasksMaskDto
import com.vk.api.generated.masks.dto.MasksMaskGeoDto
import com.vk.api.generated.privacy.dto.PrivacyListsDto
import com.vk.api.generated.privacy.dto.PrivacyOwnersDto
import com.vk.api.generated.shortVideo.dto.ShortVideoCompilationInfoDto
import com.vk.api.generated.shortVideo.dto.ShortVideoInteractiveDto
import com.vk.api.generated.shortVideo.dto.ShortVideoShortVideoInfoDto
import com.vk.api.generated.video.dto.VideoAdsDto
import com.vk.api.generated.video.dto.VideoLiveStatusDto
import com.vk.api.generated.video.dto.VideoQualityInfoDto
import com.vk.api.generated.video.dto.VideoStatsPixelDto
import com.vk.api.generated.video.dto.VideoTimelineThumbsDto
import com.vk.api.generated.video.dto.VideoVideoFullDto
import com.vk.api.generated.video.dto.VideoVideoImageDto
import com.vk.dto.common.AdSection
import com.vk.dto.common.ClipVideoFile
import com.vk.dto.common.ClipVideoOrigin
import com.vk.dto.common.DuetMeta
import com.vk.dto.common.InstreamAd
import com.vk.dto.common.NotificationImage
import com.vk.dto.common.OriginalSoundStatus
import com.vk.dto.common.TimelineThumbs
import com.vk.dto.common.VideoCanDownload
import com.vk.dto.common.VideoEpisode
import com.vk.dto.common.VideoFile
import com.vk.dto.common.clips.ClipInteractiveButtons
import com.vk.dto.common.data.PrivacySetting
import com.vk.dto.common.id.UserId
import com.vk.dto.compilation.Compilation
import com.vk.dto.group.Group
import com.vk.dto.masks.Mask
import com.vk.dto.masks.MaskDisableReason
import com.vk.dto.masks.MaskGeo
import com.vk.dto.newsfeed.Owner
import com.vk.dto.user.UserProfile
import com.syvitix.android.data.PrivacyRules

/**
 * Maps [VideoVideoFullDto] → [VideoFile].
 */
class VideoFileMapper {

    companion object {

        /**
         * The three lookup maps default to null. Only the clip path reads profiles and groups,
         * while owners is used both by the clip stickers and by fillOwner. fillVideoFile must run
         * before fillOwner, because fillOwner looks the owner up under field a, which
         * fillVideoFile sets.
         */
        fun toVideoFile(
            dto: VideoVideoFullDto,
            owners: Map<UserId, Owner>? = null,
            profiles: Map<UserId, UserProfile>? = null,
            groups: Map<UserId, Group>? = null,
        ): VideoFile {
            // Any type other than SHORT_VIDEO, including a null type, gets a plain VideoFile. In
            // both cases the common fields are written afterwards by fillVideoFile.
            val video = if (dto.C0() == VideoVideoFullDto.TypeDto.SHORT_VIDEO) {
                toClipVideoFile(dto, owners, profiles, groups)
            } else {
                VideoFile()
            }

            fillVideoFile(video, dto)
            fillOwner(video, owners)
            return video
        }

        /**
         * Overwrites fields of the given video from dto and returns that same instance. Missing
         * numbers become 0 and missing ids become UserId.DEFAULT. Flags are true only when the
         * source equals YES or 1, so an absent value reads as false, apart from the exceptions in
         * fillPermissions.
         */
        fun fillVideoFile(video: VideoFile, dto: VideoVideoFullDto): VideoFile {
            video.b = dto.N() ?: 0
            video.a = dto.h0() ?: UserId.DEFAULT
            video.c = dto.D0() ?: UserId.DEFAULT
            video.d = dto.C() ?: 0
            video.e = dto.F0()?.toLong()
            // f is stamped with the wall-clock time only when e is present. A response without
            // F0() leaves f at whatever value it already held.
            if (video.e != null) video.f = System.currentTimeMillis()

            fillFiles(video, dto)

            video.S = dto.getTitle()
            video.T = dto.B()
            video.U = dto.j0()
            video.V = typeToString(dto.C0())
            video.W = dto.A() ?: 0
            video.Y = dto.G0() ?: 0
            video.Z = dto.v0() ?: 0
            // V() feeds two fields: a0 takes its a() value, or 0 when V() is null, and d0 is true
            // only when its b() is YES.
            video.a0 = dto.V()?.a() ?: 0
            video.b0 = dto.u() ?: 0
            video.c0 = dto.q0()?.a() ?: 0
            video.d0 = dto.V()?.b() == BaseBoolIntDto.YES
            video.e0 = dto.q0()?.b() == 1
            video.f0 = dto.p0()?.c() == 1

            fillPermissions(video, dto)

            video.p0 = dto.m0()?.c() == 1
            video.q0 = dto.z() == BaseBoolIntDto.YES
            video.r0 = dto.x() == 1
            video.t0 = dto.d0()?.c() == 1
            video.u0 = dto.c() == BaseBoolIntDto.YES
            video.v0 = dto.t() == BaseBoolIntDto.YES
            video.w0 = dto.I()?.c() == 1
            video.x0 = dto.H()
            video.y0 = dto.A0()

            // elapsedRealtime is the monotonic time since boot. Unlike the currentTimeMillis stamp
            // above, it does not move when the device clock is changed.
            video.w1(SystemClock.elapsedRealtime())

            video.z0 = dto.b()?.let { ActionLinksMapper().map(it) }
            video.A0 = dto.j() == BaseBoolIntDto.YES
            // C0 and D0 both read f(), so C0 is true exactly when D0 receives a mapped value.
            video.C0 = dto.f() != null
            video.D0 = dto.f()?.let { VideoAdsMapper().map(it) }
            video.E0 = dto.c0() ?: false

            // A missing quality list becomes an empty map rather than null.
            video.v1(dto.n0().toQualityMap())

            video.G0 = dto.N0() ?: false
            video.K0 = dto.M0() ?: 0
            video.L0 = dto.M() ?: 0

            video.P0 = dto.a()

            video.R0 = dto.Q0() == BaseBoolIntDto.YES
            video.T0 = dto.Z().toLiveStatusCode()
            video.a1 = dto.g() ?: 0

            fillImages(dto.P(), video)
            fillFirstFrameImages(dto.F(), video)

            video.i1 = dto.z0().toTimelineThumbs()
            video.j1 = dto.y()

            video.l1 = dto.s0()?.let { MediaRestrictionMapper().map(it) }
            video.m1 = dto.g0()
            video.n1 = dto.b0()?.c() == 1

            // Unlike the other numeric fields, o1 falls back to 1f rather than 0 when K0() is
            // absent.
            video.o1 = dto.K0() ?: 1f

            fillStatsPixels(dto.x0(), video)

            video.q1 = dto.X()?.let { LiveSettingsMapper().map(it) }
            video.s1(dto.W() == BaseBoolIntDto.YES)
            video.t1 = dto.O0() ?: false

            video.u1 = dto.e0()?.let { OriginalsInfoMapper().map(it) }

            // A missing Y() is stored as -1, so absence stays distinguishable from a real 0.
            video.x1(dto.Y()?.toLong() ?: -1L)

            // Each privacy setting becomes an empty list when absent. When present, it is expanded
            // by toPrivacyRules.
            video.U0 = dto.l0()?.toPrivacyRules() ?: emptyList()
            video.V0 = dto.k0()?.toPrivacyRules() ?: emptyList()

            video.B0 = dto.d().toInstreamAd()

            video.n0 = dto.p()?.c() == 1

            // Episodes missing either b() or a() are dropped rather than defaulted. For example,
            // entries (s1, 3) and (null, 4) yield only VideoEpisode(s1, 3). A null list yields an
            // empty list.
            video.y1 = dto.D()
                ?.mapNotNull { episode ->
                    val seasonId = episode.b()
                    val number = episode.a()
                    if (seasonId != null && number != null) {
                        VideoEpisode(seasonId, number)
                    } else {
                        null
                    }
                }
                ?: emptyList()

            return video
        }

        /**
         * h0 and m0 default to true when their source is absent, and become false only for an
         * explicit non-YES value. l0 needs h() to be YES and P0() to be explicitly NO, so a null
         * P0() gives false.
         */
        fun fillPermissions(video: VideoFile, dto: VideoVideoFullDto) {
            video.g0 = dto.k() == BaseBoolIntDto.YES
            video.h0 = dto.o() == null || dto.o() == BaseBoolIntDto.YES
            video.j0 = dto.n() == BaseBoolIntDto.YES
            video.k0 = dto.r() == 1
            video.l0 = dto.h() == BaseBoolIntDto.YES && dto.P0() == BaseBoolIntDto.NO
            video.m0 = dto.i() == null || dto.i() == BaseBoolIntDto.YES
            // o0 stays null when m() is absent.
            video.o0 = dto.m()?.let { VideoCanDownload.a.a(it) }
            video.i0 = dto.l() == BaseBoolIntDto.YES
        }

        /**
         * Does nothing when E() is null, leaving every file field untouched. Two fields have a
         * fallback: g uses z() when p() is null, and E uses l() when i() is null.
         */
        fun fillFiles(video: VideoFile, dto: VideoVideoFullDto) {
            dto.E()?.let {
                video.g = it.p() ?: it.z()
                video.v = it.r()
                video.w = it.t()
                video.x = it.u()
                video.y = it.m()
                video.z = it.n()
                video.D = it.o()
                video.E = it.i() ?: it.l()
                video.F = it.c()
                video.G = it.d()
                video.H = it.f()
                video.I = it.y()
                video.J = it.x()
                video.K = it.g()
                video.L = it.j()
                video.M = it.a()
                video.O = it.b()
                video.P = it.k()
                video.Q = it.h()
            }
        }

        /**
         * Writes h1 from the list and leaves h1 unchanged when the list is null.
         */
        fun fillFirstFrameImages(images: List<VideoVideoImageDto>?, video: VideoFile) {
            images?.let {
                video.h1 = VideoImageMapper().toImage(it)
            }
        }

        /**
         * Same pattern as fillFirstFrameImages, but fills g1. It is called with P() rather than
         * F().
         */
        fun fillImages(images: List<VideoVideoImageDto>?, video: VideoFile) {
            images?.let {
                video.g1 = VideoImageMapper().toImage(it)
            }
        }

        /**
         * When the map lacks the key, t1 receives null. When owners itself is null, t1 is not
         * called at all.
         */
        fun fillOwner(video: VideoFile, owners: Map<UserId, Owner>?) {
            owners?.let { video.t1(it[video.a]) }
        }

        /**
         * A null pixel list leaves u1 uncalled. Otherwise pixels are grouped by event before being
         * stored.
         */
        fun fillStatsPixels(pixels: List<VideoStatsPixelDto>?, video: VideoFile) {
            pixels?.let {
                video.u1(StatPixelMapper().mapByEvent(it))
            }
        }

        /**
         * Maps each live status to a fixed code: for example, STARTED gives 2, UPCOMING gives 5
         * and POSTLIVE gives 6. Null or any unlisted constant gives 0.
         */
        fun VideoLiveStatusDto?.toLiveStatusCode() = when (this) {
            VideoLiveStatusDto.STARTED -> 2
            VideoLiveStatusDto.WAITING -> 1
            VideoLiveStatusDto.UPCOMING -> 5
            VideoLiveStatusDto.FINISHED -> 3
            VideoLiveStatusDto.FAILED -> 4
            VideoLiveStatusDto.POSTLIVE -> 6
            else -> 0
        }

        fun List<VideoQualityInfoDto>?.toQualityMap(): Map<Int, List<String>> =
            this?.let { QualityInfoMapper().map(it) } ?: emptyMap()

        fun VideoTimelineThumbsDto?.toTimelineThumbs(): TimelineThumbs? =
            this?.let { TimelineThumbsMapper().map(it) }

        /**
         * Only MUSIC_VIDEO and SHORT_VIDEO get their own strings. Null and every other type fall
         * back to "video".
         */
        fun typeToString(type: VideoVideoFullDto.TypeDto?): String = when (type) {
            VideoVideoFullDto.TypeDto.MUSIC_VIDEO -> "music_video"
            VideoVideoFullDto.TypeDto.SHORT_VIDEO -> "short_video"
            else -> "video"
        }

        /**
         * Compares category with the keys of eight preset rules in order and returns the first
         * match. If category matches none of those and also differs from rule a's key, the result
         * is m when the included lists contain the id checked by hasSpecialList, else c. Only when
         * category equals a's key are typeIds compared with i and k. After that, any owner or list
         * exclusion gives o, and otherwise the result is a.
         */
        fun BasePrivacyDto.toPrivacyRule(): PrivacySetting.PrivacyRule {
            val category = a()?.c().orEmpty()
            val typeIds = b()?.c().orEmpty()
            val hasOwnerExcluded = d().hasOwnerExclusions()
            val hasListExcluded = c().hasExcludedLists()
            val containsInvertList = c().hasSpecialList()
            return when {
                category == PrivacyRules.h.g0() -> PrivacyRules.h
                category == PrivacyRules.j.g0() -> PrivacyRules.j
                category == PrivacyRules.l.g0() -> PrivacyRules.l
                category == PrivacyRules.b.g0() -> PrivacyRules.b
                category == PrivacyRules.m.g0() -> PrivacyRules.m
                category == PrivacyRules.d.g0() -> PrivacyRules.d
                category == PrivacyRules.g.g0() -> PrivacyRules.g
                category == PrivacyRules.e.g0() -> PrivacyRules.e
                category != PrivacyRules.a.g0() -> if (containsInvertList) PrivacyRules.m else PrivacyRules.c
                typeIds == PrivacyRules.i.g0() -> PrivacyRules.i
                typeIds == PrivacyRules.k.g0() -> PrivacyRules.k
                hasOwnerExcluded || hasListExcluded -> PrivacyRules.o
                else -> PrivacyRules.a
            }
        }

        /**
         * True only when the included list ids a() contain 28. A null receiver or null list gives
         * false.
         */
        fun PrivacyListsDto?.hasSpecialList(): Boolean = this?.a()?.contains(28) == true

        /**
         * Both this check and hasOwnerExclusions read b(), which toPrivacyRules treats as the
         * excluded ids. Null or empty gives false.
         */
        fun PrivacyListsDto?.hasExcludedLists(): Boolean = this?.b()?.isNotEmpty() == true

        fun PrivacyOwnersDto?.hasOwnerExclusions(): Boolean = this?.b()?.isNotEmpty() == true

        /**
         * Builds the rule list in a fixed order: the main rule unless it is c, then an Exclude
         * entry, then an Include entry, each added only if non-empty. Example: main rule c with
         * one excluded owner gives [Exclude]. Main rule a with no owners or lists gives [a].
         */
        fun BasePrivacyDto.toPrivacyRules(): List<PrivacySetting.PrivacyRule> {
            val mainRule = toPrivacyRule()
            val rules = mutableListOf<PrivacySetting.PrivacyRule>()
            val include = PrivacyRules.Include()
            val exclude = PrivacyRules.Exclude()

            if (mainRule != PrivacyRules.c) {
                rules += mainRule
            }

            d()?.let { owners ->
                owners.b()?.forEach { exclude.g0(it) }
                owners.a()?.forEach { include.g0(it) }
            }
            // list ids are shifted into the user id space by a fixed offset
            c()?.let { lists ->
                lists.b()?.forEach { exclude.g0(UserId(it + 2000000000L)) }
                // Example: an included list id of 5 becomes UserId(2000000005), alongside any
                // owner ids already added to include.
                lists.a()?.forEach { includedListId ->
                    include.g0(UserId(includedListId + 2000000000L))
                }
            }

            if (exclude.h0().isNotEmpty()) {
                rules += exclude
            }
            if (include.h0().isNotEmpty()) {
                rules += include
            }

            // Guarantees a non-empty result: the list falls back to [a] when nothing was added
            // above.
            if (rules.isEmpty()) {
                rules += PrivacyRules.a
            }

            return rules
        }

        /**
         * Returns null for a missing ads object. The raw d() params are used only when they form a
         * Map, and keys and values are turned into text through string templates, so a null value
         * becomes the text "null". Any other shape gives an empty map.
         */
        fun VideoAdsDto?.toInstreamAd(): InstreamAd? {
            if (this == null) return null
            val instreamAdRawParams = d()
            val adsParams: Map<String, String> = if (instreamAdRawParams is Map<*, *>) {
                instreamAdRawParams.entries
                    .map { entry -> PairFactory.create("${entry.key}", "${entry.value}") }
                    .toMap()
            } else {
                emptyMap()
            }
            val separateVideo = b() == BaseBoolIntDto.YES
            val al = c()
            // Collecting into a set collapses duplicate sections.
            val adSets = f().map { AdSection.a.a(it) }.toSet()
            val canPlayWhileNoValidPreRoll = g()
            val videoLength = h().toInt()
            val sound = a() == BaseBoolIntDto.YES
            return InstreamAd(separateVideo, al, adsParams, adSets, canPlayWhileNoValidPreRoll, videoLength, sound)
        }

        /**
         * A null image list still yields a NotificationImage, built from null rather than from an
         * empty list.
         */
        fun List<BaseImageDto>?.toNotificationImage() = NotificationImage(
            this?.map { NotificationImage.ImageInfo(it.width, it.height, it.b()) }
        )

        /**
         * Missing text becomes empty, missing numbers become 0, and missing links become an empty
         * list. One ActionLinksMapper is shared across all links.
         */
        fun ShortVideoInteractiveDto.toInteractiveButtons(): ClipInteractiveButtons {
            val actionLinksMapper = ActionLinksMapper()
            return ClipInteractiveButtons(
                d().orEmpty(),
                c() ?: 0,
                b() ?: 0,
                a()?.map { actionLinksMapper.map(it) }.orEmpty()
            )
        }

        /**
         * Missing numeric parts default to 0, and a missing c() leaves the image null.
         */
        fun ShortVideoCompilationInfoDto.toCompilation(): Compilation {
            return Compilation(
                b() ?: 0,
                d(),
                f() ?: 0,
                a(),
                c()?.toNotificationImage()
            )
        }

        /**
         * Effects come first, then masks. A null info or null lists add nothing, so the result is
         * an empty list rather than null.
         */
        fun ShortVideoShortVideoInfoDto?.collectMasks(
            profiles: Map<UserId, UserProfile>?,
            groups: Map<UserId, Group>?,
        ): List<Mask> = buildList {
            addAll(this@collectMasks?.h()?.map { it.effectToMask(profiles, groups) } ?: emptyList())
            addAll(this@collectMasks?.j()?.map { it.maskDtoToMask(profiles, groups) } ?: emptyList())
        }

        /**
         * Fills only the fields an effect supplies and fixed defaults for the rest. The flag
         * passed as id < 0 is true for negative ids.
         */
        fun MasksEffectDto.effectToMask(
            owners: Map<UserId, UserProfile>?,
            groups: Map<UserId, Group>?,
        ) = Mask(
            owners?.get(UserId(1L)),
            groups?.get(UserId(1L)),
            id,
            c(),
            false,
            b(),
            0,
            0L,
            0L,
            f(),
            d().toNotificationImage(),
            false,
            0,
            0,
            null,
            null,
            null,
            false,
            false,
            id < 0,
            false,
            g() ?: false,
            a()
        )

        /**
         * Looks the profile up under i() and the group under UserIdUtils.negate(i()). Missing
         * numbers default to 0, missing flags to false, and a null f() leaves the geo null.
         */
        fun MasksMaskDto.maskDtoToMask(
            owners: Map<UserId, UserProfile>?,
            groups: Map<UserId, Group>?,
        ) = Mask(
            owners?.get(i()),
            groups?.get(UserIdUtils.negate(i())),
            id,
            i(),
            false,
            h(),
            k() ?: 0,
            l()?.toLong() ?: 0L,
            b()?.toLong() ?: 0L,
            m(),
            j().toNotificationImage(),
            p() ?: false,
            d() ?: 0,
            n() ?: 0,
            c()?.let { MaskDisableReason(it.title, it.a(), it.b()) },
            g(),
            f()?.toMaskGeo(),
            r() ?: false,
            false,
            id < 0,
            false,
            o() ?: false,
            a(),
        )

        /**
         * Only the first inner list is read. Missing coordinates become 0.0.
         */
        fun List<List<MasksMaskGeoDto>>.toMaskGeo() = MaskGeo(
            first().map { geoDto ->
                MaskGeo.MaskLocation(
                    geoDto.a()?.toDouble() ?: .0,
                    geoDto.b()?.toDouble() ?: .0,
                    geoDto.c()?.toDouble() ?: .0
                )
            }.toTypedArray(),
        )

        /**
         * Every clip part comes from u0(). When u0() is null, the optional parts are null, masks
         * and compilations are empty lists, and the final flag is false. DuetMeta is still built,
         * with all-null values. The sound status is always NONE here.
         */
        fun toClipVideoFile(
            dto: VideoVideoFullDto,
            owners: Map<UserId, Owner>?,
            profiles: Map<UserId, UserProfile>?,
            groups: Map<UserId, Group>?,
        ): VideoFile {
            val shortVideoInfo = dto.u0()
            return ClipVideoFile(
                shortVideoInfo?.d()?.let { StoryStickerMapper.toClickableStickers(it, owners, profiles, groups) },
                shortVideoInfo?.b()?.let { MusicTrackMapper.map(it) },
                shortVideoInfo.collectMasks(profiles, groups),
                shortVideoInfo?.f()?.map { it.toCompilation() } ?: emptyList(),
                shortVideoInfo?.i()?.toInteractiveButtons(),
                DuetMeta(
                    shortVideoInfo?.c(),
                    shortVideoInfo?.k(),
                    shortVideoInfo?.g()?.a()?.value?.toString(),
                    shortVideoInfo?.g()?.c()?.toString(),
                    shortVideoInfo?.g()?.b(),
                ),
                shortVideoInfo?.l()?.let {
                    // Both b() and c() are turned into text, so a null value in either becomes the
                    // text "null".
                    ClipVideoOrigin(
                        it.b().toString(),
                        "${it.c()}",
                        it.a(),
                    )
                },
                OriginalSoundStatus.NONE,
                shortVideoInfo?.a() ?: false,
            )
        }
    }
}

/*
 * Converts API video DTOs into VideoFile domain objects, choosing ClipVideoFile for short videos,
 * MusicVideoFile for music videos and a plain VideoFile otherwise. mapVideoFiles first turns the
 * optional user and group lists into lookup maps keyed by UserId, merging basic and full variants
 * so full data wins. It then sends each DTO through mapVideoFile, which creates the subclass,
 * fills the shared fields in populateFile and only after that resolves notification status, owner
 * and group membership against those maps. The object keeps no per-call state; its fields are
 * mapper instances reused by every call.
 */
package app.mapper

import android.os.SystemClock
import app.mappers.NotificationImageMapper
import app.mappers.OptionalNumbers
import app.group.mapper.GroupFullOwnerMapper
import app.group.mapper.GroupMapper
import app.group.mapper.GroupMapper2
import app.group.mapper.GroupOwnerMapper
import app.user.convert.OwnerMapper
import app.user.convert.UserFullMapper
import app.user.convert.UserFullOwnerMapper
import app.user.convert.UserProfileMapper
import app.stickers.ClickableStickersMapper
import ads.statpixels.AdStatPixelMapper
import app.music.mapping.ArtistMapper
import app.music.mapping.GenreMapper
import app.music.mapping.MusicTrackMapper
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.base.dto.BaseImageDto
import com.vk.api.generated.base.dto.BasePrivacyDto
import com.vk.api.generated.groups.dto.GroupsGroupDto
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.masks.dto.MasksEffectDto
import com.vk.api.generated.masks.dto.MasksMaskDto
import com.vk.api.generated.privacy.dto.PrivacyListsDto
import com.vk.api.generated.privacy.dto.PrivacyOwnersDto
import com.vk.api.generated.shortVideo.dto.ShortVideoCompilationInfoDto
import com.vk.api.generated.shortVideo.dto.ShortVideoInteractiveDto
import com.vk.api.generated.shortVideo.dto.ShortVideoShortVideoInfoDto
import com.vk.api.generated.users.dto.UsersUserDto
import com.vk.api.generated.users.dto.UsersUserFullDto
import com.vk.api.generated.video.dto.VideoAdsDto
import com.vk.api.generated.video.dto.VideoLiveStatusDto
import com.vk.api.generated.video.dto.VideoQualityInfoDto
import com.vk.api.generated.video.dto.VideoStatsPixelDto
import com.vk.api.generated.video.dto.VideoTimelineThumbsDto
import com.vk.api.generated.video.dto.VideoVideoFullDto
import com.vk.api.generated.video.dto.VideoVideoImageDto
import com.vk.clips.sdk.stats.pixels.models.AdStatPixel
import com.vk.dto.clips.external.ClipsDraftablePlaylist
import com.vk.dto.common.AdSection
import com.vk.dto.common.ClipVideoFile
import com.vk.dto.common.ClipVideoOrigin
import com.vk.dto.common.DuetMeta
import com.vk.dto.common.InstreamAd
import com.vk.dto.common.MusicVideoFile
import com.vk.dto.common.NotificationImage
import com.vk.dto.common.OriginalSoundStatus
import com.vk.dto.common.TimelineThumbs
import com.vk.dto.common.TitleAction
import com.vk.dto.common.VideoCanDownload
import com.vk.dto.common.VideoEpisode
import com.vk.dto.common.VideoFile
import com.vk.dto.common.VideoUrlStorage
import com.vk.dto.common.clips.ClipAudioTemplate
import com.vk.dto.common.clips.ClipInteractiveButtons
import com.vk.dto.common.clips.ClipLinkModerationStatus
import com.vk.dto.common.clips.toCoOwnerItem
import com.vk.dto.common.data.PrivacySetting
import com.vk.dto.common.fromArtists
import com.vk.dto.common.id.UserId
import com.vk.dto.compilation.Compilation
import com.vk.dto.group.Group
import com.vk.dto.masks.Mask
import com.vk.dto.newsfeed.Owner
import com.vk.dto.user.UserProfile
import com.vk.dto.video.VideoNotificationsStatus
import com.syvitix.android.data.PrivacyRules

/**
 * Single shared instance: the mapper fields below are created once, when the object is first used,
 * and every call reuses them.
 */
object VideoFileMapper {

    /**
     * Each full/basic pair is used together by the build* helpers, with the basic mapper for the
     * basic list and the full mapper for the full list of the same kind.
     */
    val userFullMapper = UserFullMapper()
    val userFullOwnerMapper = UserFullOwnerMapper()
    val userMapper = UserProfileMapper()
    val userOwnerMapper = OwnerMapper()

    val groupFullMapper = GroupMapper()
    val groupFullOwnerMapper = GroupFullOwnerMapper()
    val groupMapper = GroupMapper2()
    val groupBasicOwnerMapper = GroupOwnerMapper()

    /**
     * Helpers for nested DTO parts, used by populateFile, mapShortVideo and mapInteractiveButtons;
     * each delegating call runs only when its DTO part is non-null.
     */
    val accessInfoMapper = AccessInfoMapper()
    val mediaRestrictionMapper = VideoRestrictionMapper()
    val adsInfoMapper = VideoAdsMapper()
    val orderInfoMapper = OrderInfoMapper()
    val actionLinkMapper = ActionLinkMapper()
    val interactiveInfoMapper = InteractiveInfoMapper()
    val qualityMapper = VideoQualityMapper()
    val liveSettingsMapper = LiveSettingsMapper()
    val imageMapper = ImageMapper()
    val timelineMapper = TimelineMapper()
    val statsPixelMapper = StatsPixelMapper()

    /**
     * Builds the lookup maps once per batch rather than once per video. A null list means that
     * data is absent; when both user and group lists are null, ownerMap is null and
     * applyOwnerOrArtists leaves owners unset.
     */
    fun mapVideoFiles(
        videoDtos: List<VideoVideoFullDto>,
        fullUsers: List<UsersUserFullDto>?,
        basicUsers: List<UsersUserDto>?,
        fullGroups: List<GroupsGroupFullDto>?,
        basicGroups: List<GroupsGroupDto>?,
    ): List<VideoFile> {
        val userOwnerMap = buildOwners(fullUsers, basicUsers)
        val groupOwnerMap = buildOwnerMap(fullGroups, basicGroups)
        // With both maps present, `+` builds a new map in which a group entry replaces a user
        // entry under the same UserId. With only one present, that map is used as is, e.g. users
        // {1→A} and no groups give {1→A}.
        val ownerMap = when {
            userOwnerMap != null && groupOwnerMap != null -> userOwnerMap + groupOwnerMap
            userOwnerMap != null -> userOwnerMap
            groupOwnerMap != null -> groupOwnerMap
            else -> null
        }
        // Profiles and groups are kept apart from ownerMap because stickers, masks, co-owners and
        // membership need the typed UserProfile or Group rather than the generic Owner.
        val userProfiles = buildUserProfiles(fullUsers, basicUsers)
        val groupMap = buildGroupMap(fullGroups, basicGroups)
        return videoDtos.map { dto ->
            mapVideoFile(
                dto = dto,
                ownerMap = ownerMap,
                userProfiles = userProfiles,
                groupMap = groupMap
            )
        }
    }

    /**
     * Maps every DTO and then keeps only ClipVideoFile results, so only SHORT_VIDEO entries
     * survive and the rest are dropped. The null defaults let callers skip owner data; clips
     * mapped that way get no owner from the maps.
     */
    fun mapClipVideoFiles(
        videoDtos: List<VideoVideoFullDto>,
        fullUsers: List<UsersUserFullDto>? = null,
        basicUsers: List<UsersUserDto>? = null,
        fullGroups: List<GroupsGroupFullDto>? = null,
        basicGroups: List<GroupsGroupDto>? = null,
    ): List<ClipVideoFile> {
        return mapVideoFiles(videoDtos, fullUsers, basicUsers, fullGroups, basicGroups)
            .filterIsInstance<ClipVideoFile>()
    }

    /**
     * Order matters: populateFile sets ownerId, and the notification, owner and membership steps
     * that follow read target.ownerId. Running them earlier would look everything up under an
     * unset id.
     */
    fun mapVideoFile(
        dto: VideoVideoFullDto,
        ownerMap: Map<UserId, Owner>? = null,
        userProfiles: Map<UserId, UserProfile>? = null,
        groupMap: Map<UserId, Group>? = null,
    ): VideoFile {
        // Only MUSIC_VIDEO and SHORT_VIDEO get a subclass; a null type and every other type fall
        // through to a plain VideoFile that populateFile fills in.
        val videoFile = when (dto.type) {
            VideoVideoFullDto.TypeDto.MUSIC_VIDEO -> mapMusicVideo(dto)
            VideoVideoFullDto.TypeDto.SHORT_VIDEO -> mapShortVideo(dto, ownerMap, userProfiles, groupMap)
            else -> VideoFile()
        }

        populateFile(videoFile, dto)
        // Set only when the owner id is in groupMap and that group carries a status; otherwise the
        // field becomes null.
        videoFile.notificationsStatus = groupMap?.get(videoFile.ownerId)?.videoNotificationsStatus
            ?.let { VideoNotificationsStatus.fromValue(it) }
        applyOwnerOrArtists(videoFile, dto, ownerMap)
        applyGroupMembership(videoFile, dto, groupMap)

        return videoFile
    }

    /**
     * Mutates target in place and returns that same instance. Missing counters become 0, missing
     * owner and author ids become UserId.DEFAULT, and yes/no fields compared with YES or with 1
     * are false when absent.
     */
    fun populateFile(target: VideoFile, dto: VideoVideoFullDto): VideoFile {
        target.localId = OptionalNumbers.intOrDefault(dto.id, 0)
        target.ownerId = dto.ownerId ?: UserId.DEFAULT
        target.fromId = dto.fromId ?: UserId.DEFAULT
        target.createdAt = OptionalNumbers.intOrDefault(dto.date, 0)
        // lastViewedAtSync records wall-clock millis only when a viewing value arrived; otherwise
        // the target's earlier sync value is left as it was.
        val lastViewedAt = dto.viewingDuration?.toLong()
        target.lastViewedAt = lastViewedAt
        if (lastViewedAt != null) {
            target.lastViewedAtSync = System.currentTimeMillis()
        }

        // Copies only the external URL and only when the files block is present.
        applyFiles(target, dto)

        // The URL storage is built from the whole DTO, not only from its files block.
        target.urls = VideoUrlStorage(dto)
        target.title = dto.title
        target.description = dto.description
        target.duration = dto.duration
        target.type = typeToString(dto.type)
        target.views = OptionalNumbers.intOrDefault(dto.views, 0)
        target.playsCount = OptionalNumbers.intOrDefault(dto.localViews, 0)
        target.storiesCount = OptionalNumbers.intOrDefault(dto.repeat, 0)
        target.linkSpan = OptionalNumbers.intOrDefault(dto.likes?.count, 0)
        target.commentsCount = OptionalNumbers.intOrDefault(dto.comments, 0)
        target.repostsCount = OptionalNumbers.intOrDefault(dto.reposts?.count, 0)
        // Comparing the nullable enum with YES makes a missing likes or reposts block read as
        // false.
        target.isLiked = dto.likes?.userLikes == BaseBoolIntDto.YES
        target.isReposted = dto.reposts?.userReposted == BaseBoolIntDto.YES
        target.isCommented = dto.canComment?.value == 1
        target.accessInfo = dto.accessInfo?.let { accessInfoMapper.toAccessInfo(it) }

        applyFlags(target, dto)

        target.isFavorite = dto.isFavorite?.value == 1
        target.canAdd = dto.canAdd == BaseBoolIntDto.YES
        target.isRepeatable = dto.isRepeatable == 1
        target.isClosed = dto.canRepost?.value == 1
        target.canEdit = dto.canEdit == BaseBoolIntDto.YES
        target.canEditPrivacy = dto.canEditPrivacy == BaseBoolIntDto.YES
        target.processingState = dto.processing?.value == 1
        target.adText = dto.adText
        target.adTarget = dto.adTarget
        // Taken from elapsedRealtime, a clock counting since boot, unlike the wall-clock
        // lastViewedAtSync, so it can only be compared with other elapsedRealtime values.
        target.requestStartedAt = SystemClock.elapsedRealtime()
        target.actionButton = dto.actionButton?.let { actionLinkMapper.toActionLink(it) }
        target.isInteractiveAuthorNotetaker = dto.isAuthorNotetaker == BaseBoolIntDto.YES
        // Becomes true whenever an ads block is present, whatever it contains.
        target.restrictedDirectlyDontUse = dto.videoAds != null
        target.videoAdInfo = dto.videoAds?.let { adsInfoMapper.toVideoAdInfo(it) }
        target.orderId = dto.orderId?.let { orderInfoMapper.toOrderInfo(it) }
        target.numberOfFileBroken = dto.numberOfFileBroken == true
        target.qualityMap = mapQualities(dto.qualitiesInfo)
        target.isLiveAuthor = dto.isLiveAuthor == true
        target.galviVexId = OptionalNumbers.intOrDefault(dto.galviVexId, 0)
        target.galviVexVideoId = OptionalNumbers.intOrDefault(dto.galviVexVideoId, 0)
        target.liveBroadCastUrl = dto.hlsUrl
        target.liveNotAvailable = dto.liveNotAvailable == BaseBoolIntDto.YES
        target.liveStatus = mapLiveStatus(dto.liveStatus)
        target.stickerId = OptionalNumbers.intOrDefault(dto.captionId, 0)
        applyThumbnailImages(dto.image, target)
        applyCoverImages(dto.firstFrame, target)
        target.timelineThumbs = mapTimelineThumbs(dto.timelineThumbs)
        target.stickerTitle = dto.captionTitle
        target.videoRestriction = dto.videoRestriction?.let { mediaRestrictionMapper.toVideoRestriction(it) }
        target.matchId = dto.matchId
        target.isHighlight = dto.isHighlight?.value == 1
        // A missing volume defaults to 1f, not 0.
        target.audioVolume = OptionalNumbers.floatOrDefault(dto.audioVolume, 1f)
        applyStatsPixels(dto.statsPixels, target)
        target.livePlayBackSettings = dto.livePlayBackSettings?.let { liveSettingsMapper.toLivePlayBackSettings(it) }
        target.isCCLanguageAvailable = dto.ccLanguageAvailable == BaseBoolIntDto.YES
        target.isVkAudioRecognitionEnabled = dto.isVkAudioRecognitionEnabled == true
        // -1 marks a missing value so that it stays distinct from a real 0.
        target.maxLoyaltyPoints = dto.maxLoyaltyPoints?.toLong() ?: -1L
        // Both privacy fields become empty lists when the DTO has no rule; mapPrivacyRules
        // otherwise always yields at least one entry.
        target.privacyView = dto.privacyView?.let { mapPrivacyRules(it) } ?: emptyList()
        target.privacySettings = dto.privacyComment?.let { mapPrivacyRules(it) } ?: emptyList()
        target.adPayload = mapInstreamAd(dto.ads)
        target.isExplicit = dto.isExplicit?.value == 1
        // Episodes lacking an id or a title are dropped; the id is converted with toInt().
        target.episodes = dto.episodes?.mapNotNull { episodeDto ->
            val id = episodeDto.id
            val title = episodeDto.title
            if (id == null || title == null) null else VideoEpisode(id.toInt(), title)
        } ?: emptyList()
        target.isShortVideoRestrictionPlaylist = dto.isShortVideoRestrictionPlaylist == true
        target.isLongVideoCollection = dto.isLongVideoCollection?.value == 1
        target.isVerticalMedia = dto.isVerticalMedia?.value == 1
        target.interactiveInfo = dto.interactiveInfo?.let { interactiveInfoMapper.toInteractiveInfo(it, dto.matchId) }
        // Recurses into mapVideoFiles without owner, profile or group maps, so nested clips get no
        // owner from here, and nested entries that are not short videos are filtered out.
        target.clips = mapClipVideoFiles(dto.clips ?: emptyList())
        target.rid = dto.rid
        target.shareUrl = dto.shareUrl
        // Seconds become milliseconds, e.g. 5 becomes 5000; null stays null.
        target.publishedAt = dto.publishedAt?.let { it * 1000L }
        target.moodTracksCount = dto.moodTracksCount
        target.canTranscriptionVideo = dto.canTranscriptionVideo == BaseBoolIntDto.YES

        // Playlist marks are applied last and may throw on a malformed mark, after every other
        // field has been set.
        applyPlaylistMarks(dto, target)

        return target
    }

    /**
     * Builds only the clip-specific part; the shared fields are filled afterwards by populateFile
     * in mapVideoFile. Every step tolerates a null shortVideoInfo and yields null, false or empty
     * values.
     */
    fun mapShortVideo(
        dto: VideoVideoFullDto,
        ownerMap: Map<UserId, Owner>?,
        userProfiles: Map<UserId, UserProfile>?,
        groupMap: Map<UserId, Group>?
    ): ClipVideoFile {
        val shortVideoInfo = dto.shortVideoInfo
        val audio = shortVideoInfo?.audio?.let { MusicTrackMapper.toMusicTrack(it) }
        // Stickers get all three maps so that owners referenced inside them can be resolved.
        val clickableStickers = shortVideoInfo?.clickableStickers?.let { ClickableStickersMapper.toClickableStickers(it, ownerMap, userProfiles, groupMap) }
        val masks = mapMasks(shortVideoInfo, userProfiles, groupMap)
        val compilations = shortVideoInfo?.compilations?.map { mapCompilation(it) } ?: emptyList<Compilation>()
        val interactiveButtons = shortVideoInfo?.interactiveButtons?.let { mapInteractiveButtons(it) }
        // Always created, even with no duet; the duet ids are stored as strings and are null when
        // the duet block is absent.
        val duetMeta = DuetMeta(
            isAuthorAllowsVideoDuet = shortVideoInfo?.isAuthorAllowsVideoDuet,
            canShareVideoInDuet = shortVideoInfo?.canShareVideoInDuet,
            duetVideoOwnerId = shortVideoInfo?.duet?.videoOwnerId?.value?.toString(),
            duetVideoId = shortVideoInfo?.duet?.videoId?.toString(),
            duetVideoAccessKey = shortVideoInfo?.duet?.videoAccessKey,
        )
        // An origin is built only when a source video is present.
        val videoOrigin = shortVideoInfo?.sourceVideo?.let{ ClipVideoOrigin(
            sourceVideoOwnerId = it.videoOwnerId.toString(),
            sourceVideoId= it.videoId.toString(),
            sourceDescription = it.description
        ) }
        val clipAudioTemplate = shortVideoInfo?.audioTemplateInfo?.template?.let { ClipAudioTemplate(it) }
        // Playlists carry id, title and owner only; imageList is always empty here.
        val compilationInfo = shortVideoInfo?.playlistsMin?.map {
            ClipsDraftablePlaylist(
                id = it.id,
                title = it.title,
                imageList = emptyList(),
                ownerId = it.ownerId
            )
        } ?: emptyList()

        // Co-owners that toCoOwnerItem cannot resolve return null and are dropped.
        val coOwners = shortVideoInfo?.coOwners
            ?.mapNotNull {
                toCoOwnerItem(it, userProfiles, groupMap, ownerMap)
            }
            ?: emptyList()

        // Ad stat pixels are grouped by type, giving an empty map when the DTO has none.
        val adStatPixelGroupedItems: Map<AdStatPixel.Type, List<AdStatPixel>> =
            dto.adStats
                ?.let(AdStatPixelMapper::groupByType)
                ?: emptyMap()

        // originalSoundStatus is fixed to NONE, the astrology flag defaults to false, and the
        // possibly null moderation status is handed to fromCode.
        return ClipVideoFile(
            clipsStickers = clickableStickers,
            clipMusicTrack = audio,
            masks = masks,
            clipCompilations = compilations,
            clipInteractiveButtons = interactiveButtons,
            duetMeta = duetMeta,
            videoOrigin = videoOrigin,
            originalSoundStatus = OriginalSoundStatus.NONE,
            isAstrologySynastryAllowed = shortVideoInfo?.isAstrologySynastryAllowed ?: false,
            linkModerationStatus = ClipLinkModerationStatus.fromCode(shortVideoInfo?.linkModeration?.moderationStatus),
            clipAudioTemplate = clipAudioTemplate,
            clipCompilationInfo = compilationInfo,
            clipCoOwners = coOwners,
            adStats = adStatPixelGroupedItems,
            recomSettingsState = dto.recomSettingsState,
        )
    }

    /**
     * Artist and genre lists stay null, not empty, when absent; artists are mapped with the flag
     * true, and a missing release date becomes 0L.
     */
    fun mapMusicVideo(dto: VideoVideoFullDto): MusicVideoFile {
        return MusicVideoFile(
            hasSubtitles = dto.subtitleFilesAvailable == BaseBoolIntDto.YES,
            artists = dto.albumArtists?.map { ArtistMapper.toArtist(it, true) },
            featArtists = dto.featArtists?.map { ArtistMapper.toArtist(it, true) },
            yearTo = dto.yearTo,
            genres = dto.genres?.map { GenreMapper.toGenre(it) },
            releaseDate = dto.releaseDate?.toLong() ?: 0L
        )
    }

    /**
     * params arrives untyped and is accepted only as a Map; anything else yields empty params.
     * Number-like values are truncated to whole numbers: "30.0" becomes "30" and "2.5" becomes
     * "2", text such as "pre" is kept, and a null value becomes the text "null".
     */
    fun mapInstreamAd(dto: VideoAdsDto?): InstreamAd? {
        dto ?: return null
        val rawParams = dto.params
        val params: Map<String, String> = if (rawParams is Map<*, *>) {
            rawParams.entries.map { (key, value) ->
                // numeric values are written without a fractional part
                val number = value?.toString()?.toDoubleOrNull()
                val text = if (number != null) number.toInt().toString() else value.toString()
                key.toString() to text
            }.toMap()
        } else {
            emptyMap()
        }
        // Sections become a set, so repeated sections collapse into one, and the timeout is
        // converted to Int.
        return InstreamAd(
            dto.canPlay == BaseBoolIntDto.YES,
            dto.midrolls,
            params,
            dto.sections.map { AdSection.fromValue(it) }.toSet(),
            dto.slot,
            dto.timeout.toInt(),
            dto.autoplayPreroll == BaseBoolIntDto.YES,
        )
    }

    /**
     * Builds a Mask from a legacy effect with fixed defaults for the fields an effect lacks.
     * Profile and group are both looked up under the same fixed UserId(1L), not one taken from the
     * effect. A negative effect id sets the positional flag effect.id < 0, and a null private
     * value counts as false.
     */
    fun mapMask(
        effect: MasksEffectDto,
        userProfiles: Map<UserId, UserProfile>?,
        groupMap: Map<UserId, Group>?,
    ): Mask = Mask(
        userProfiles?.get(UserId(1L)),
        groupMap?.get(UserId(1L)),
        effect.id,
        effect.title,
        false,
        effect.type,
        0,
        0L,
        0L,
        effect.free,
        mapImage(effect.style),
        false,
        0,
        0,
        null,
        null,
        null,
        false,
        false,
        effect.id < 0,
        false,
        effect.private == true,
        effect.official,
    )

    /**
     * Delegates to MaskMapper; a null result is dropped by mapMasks.
     */
    fun mapMaskDto(
        effect: MasksMaskDto,
        userProfiles: Map<UserId, UserProfile>?,
        groupMap: Map<UserId, Group>?,
    ): Mask? = MaskMapper.toMask(effect, userProfiles, groupMap)


    /**
     * Legacy masks come first, followed by new-format masks that mapped successfully; either list
     * is empty when absent.
     */
    fun mapMasks(
        shortVideoInfo: ShortVideoShortVideoInfoDto?,
        userProfiles: Map<UserId, UserProfile>?,
        groupMap: Map<UserId, Group>?,
    ): List<Mask> {
        val listOld = shortVideoInfo?.masks?.map { mapMask(it, userProfiles, groupMap) } ?: emptyList()
        val listNew = shortVideoInfo?.newMasks?.mapNotNull { mask ->  mapMaskDto(mask, userProfiles, groupMap) } ?: emptyList()
        return listOld + listNew
    }

    /**
     * Returns an empty map instead of null when no quality info came, so readers of qualityMap
     * never see null from this path.
     */
    fun mapQualities(qualityInfos: List<VideoQualityInfoDto>?): Map<Int, List<String>> {
        qualityInfos ?: return emptyMap()
        return qualityMapper.toQualityMap(qualityInfos)
    }

    /**
     * The first mark is split on "_", each part is parsed to Long and neighbours are paired, e.g.
     * "12_34" gives [(12,34)], so owner 12 and video 34. With no marks both fields become null.
     * The mark must hold at least two numeric parts, or parsing or get(0) throws.
     */
    fun applyPlaylistMarks(
        dto: VideoVideoFullDto,
        target: VideoFile,
    ) {
        val ownerAndVideoId = dto.linkedToPlaylistMarks
            ?.firstOrNull()
            ?.mark
            ?.split("_")
            ?.map { it.toLong() }
            ?.zipWithNext()
            ?.get(0)

        target.playlistOwnerIdFromBackend = ownerAndVideoId?.first
        target.playlistVideoIdFromBackend = ownerAndVideoId?.second?.toInt()
    }

    /**
     * Sets the boolean and small derived flags; all yes/no checks treat a missing value as false,
     * except isPrivate.
     */
    fun applyFlags(
        target: VideoFile,
        dto: VideoVideoFullDto,
    ) {
        target.noLike = dto.noLike == BaseBoolIntDto.YES
        // A missing privacy flag counts as private.
        target.isPrivate = dto.isPrivate == null || dto.isPrivate == BaseBoolIntDto.YES
        target.viewed = dto.viewed == BaseBoolIntDto.YES
        target.repeatEnabled = dto.repeatEnabled == BaseBoolIntDto.YES
        target.isAdult = dto.adult?.toInt() == 1
        // True only when the video can play and is not marked registered.
        target.externalMediaDirectlyDontUse = dto.canPlay == BaseBoolIntDto.YES && dto.isRegistered != BaseBoolIntDto.YES
        target.brandVideo = dto.isBrandVideo == BaseBoolIntDto.YES
        // Left null when canDownload is absent; otherwise its value is converted to Int for
        // fromValue.
        target.videoCanDownload = dto.canDownload?.let { VideoCanDownload.fromValue(it.toInt()) }
        target.isChapter = dto.isChapter == BaseBoolIntDto.YES
        // A title action is built only when that block is present; its snippet stays null when the
        // block has none.
        target.titleAction = dto.zenIe?.let { zenIe ->
            TitleAction(
                zenIe.id,
                zenIe.title,
                zenIe.photoUrl,
                zenIe.snippet?.let { snippet ->
                    TitleAction.Snippet(
                        snippet.contentItemId,
                        snippet.title,
                        snippet.description,
                        snippet.videoDurationFormatted,
                    )
                },
            )
        }
    }

    /**
     * When the files block is null, externalUrl is left untouched rather than cleared.
     */
    fun applyFiles(
        target: VideoFile,
        dto: VideoVideoFullDto,
    ) {
        dto.files?.let {
            target.externalUrl = it.external
        }
    }

    /**
     * Cover images come from the first-frame list; a null list leaves the earlier coverImages in
     * place.
     */
    fun applyCoverImages(
        images: List<VideoVideoImageDto>?,
        target: VideoFile,
    ) {
        images ?: return

        target.coverImages = imageMapper.toImages(images)
    }

    /**
     * Thumbnails come from the image list; a null list leaves the earlier thumbImages in place.
     */
    fun applyThumbnailImages(
        images: List<VideoVideoImageDto>?,
        target: VideoFile,
    ) {
        images ?: return

        target.thumbImages = imageMapper.toImages(images)
    }

    /**
     * isMember is written only for the listed types and only when groupMap is present. It becomes
     * false when the owner is missing from the map or the group's flag is not true. A null type, a
     * null map or an unlisted type leaves it untouched.
     */
    fun applyGroupMembership(
        target: VideoFile,
        dto: VideoVideoFullDto,
        groupMap: Map<UserId, Group>?,
    ) {
        val type = dto.type ?: return
        when (type) {
            VideoVideoFullDto.TypeDto.SHORT_VIDEO,
            VideoVideoFullDto.TypeDto.MOVIE,
            VideoVideoFullDto.TypeDto.LIVE,
            VideoVideoFullDto.TypeDto.VIDEO_MESSAGE,
            VideoVideoFullDto.TypeDto.STORY,
            VideoVideoFullDto.TypeDto.INTERACTIVE,
            VideoVideoFullDto.TypeDto.MUSIC_VIDEO,
            -> {
                groupMap ?: return
                target.isMember = groupMap[target.ownerId]?.isMember == true
            }
            VideoVideoFullDto.TypeDto.VIDEO -> {
                groupMap ?: return
                target.isMember = groupMap[target.ownerId]?.isMember == true
            }
            else -> Unit
        }
    }

    /**
     * Music videos take their owner from album artists and ignore ownerMap; an empty or missing
     * artist list leaves owner unset. For the other listed types the owner is replaced by the map
     * lookup, so it becomes null when the id is absent from a present map.
     */
    fun applyOwnerOrArtists(
        target: VideoFile,
        dto: VideoVideoFullDto,
        ownerMap: Map<UserId, Owner>?,
    ) {
        val type = dto.type ?: return
        when (type) {
            VideoVideoFullDto.TypeDto.MUSIC_VIDEO -> {
                dto.albumArtists?.map { ArtistMapper.toArtist(it, true) }?.takeIf { it.isNotEmpty() }?.let {
                    target.owner = it.fromArtists()
                }
            }
            VideoVideoFullDto.TypeDto.SHORT_VIDEO,
            VideoVideoFullDto.TypeDto.MOVIE,
            VideoVideoFullDto.TypeDto.LIVE,
            VideoVideoFullDto.TypeDto.VIDEO_MESSAGE,
            VideoVideoFullDto.TypeDto.STORY,
            VideoVideoFullDto.TypeDto.INTERACTIVE,
            VideoVideoFullDto.TypeDto.VIDEO,
            -> {
                ownerMap ?: return
                target.owner = ownerMap[target.ownerId]
            }
            else -> Unit
        }
    }

    /**
     * Delegates to NotificationImageMapper; mapMask and mapCompilation both go through here.
     */
    fun mapImage(images: List<BaseImageDto>?): NotificationImage? {
        return NotificationImageMapper.map(images)
    }

    /**
     * A null list leaves the earlier statPixels in place.
     */
    fun applyStatsPixels(
        statsPixels: List<VideoStatsPixelDto>?,
        target: VideoFile,
    ) {
        statsPixels ?: return

        target.statPixels = statsPixelMapper.toStatsPixels(statsPixels)
    }

    /**
     * Maps live statuses to fixed integer codes; null and any status not listed give 0.
     */
    fun mapLiveStatus(status: VideoLiveStatusDto?): Int = when (status) {
        VideoLiveStatusDto.STARTED -> 2
        VideoLiveStatusDto.WAITING -> 1
        VideoLiveStatusDto.UPCOMING -> 5
        VideoLiveStatusDto.FINISHED -> 3
        VideoLiveStatusDto.FAILED -> 4
        VideoLiveStatusDto.POSTLIVE -> 6
        else -> 0
    }

    /**
     * MOVIE, LIVE, VIDEO, null and any other type all become "video".
     */
    fun typeToString(type: VideoVideoFullDto.TypeDto?): String = when (type) {
        VideoVideoFullDto.TypeDto.MUSIC_VIDEO -> "music_video"
        VideoVideoFullDto.TypeDto.SHORT_VIDEO -> "short_video"
        VideoVideoFullDto.TypeDto.INTERACTIVE -> "interactive"
        VideoVideoFullDto.TypeDto.VIDEO_MESSAGE -> "video_message"
        VideoVideoFullDto.TypeDto.STORY -> "story"
        else -> "video"
    }

    /**
     * With both lists present, full entries replace basic ones for the same id because the full
     * map is on the right of `+`: basic {5→b} and full {5→f} give {5→f}. Both null gives null, not
     * an empty map.
     */
    fun buildOwners(
        fullUsers: List<UsersUserFullDto>?,
        basicUsers: List<UsersUserDto>?,
    ): Map<UserId, Owner>? = when {
        fullUsers != null && basicUsers != null -> userOwnerMapper.toOwnerMap(basicUsers) + userFullOwnerMapper.toOwnerMap(fullUsers)
        fullUsers != null -> userFullOwnerMapper.toOwnerMap(fullUsers)
        basicUsers != null -> userOwnerMapper.toOwnerMap(basicUsers)
        else -> null
    }

    /**
     * Same merge rule for groups: full group owners replace basic ones under the same id, and both
     * lists null gives null.
     */
    fun buildOwnerMap(
        fullGroups: List<GroupsGroupFullDto>?,
        basicGroups: List<GroupsGroupDto>?,
    ): Map<UserId, Owner>? = when {
        fullGroups != null && basicGroups != null -> groupBasicOwnerMapper.toOwnerMap(basicGroups) + groupFullOwnerMapper.toOwnerMap(fullGroups)
        fullGroups != null -> groupFullOwnerMapper.toOwnerMap(fullGroups)
        basicGroups != null -> groupBasicOwnerMapper.toOwnerMap(basicGroups)
        else -> null
    }

    /**
     * Same merge rule, producing UserProfile values for sticker, mask and co-owner resolution.
     */
    fun buildUserProfiles(
        fullUsers: List<UsersUserFullDto>?,
        basicUsers: List<UsersUserDto>?,
    ): Map<UserId, UserProfile>? = when {
        fullUsers != null && basicUsers != null -> userMapper.toUserProfileMap(basicUsers) + userFullMapper.toUserProfileMap(fullUsers)
        fullUsers != null -> userFullMapper.toUserProfileMap(fullUsers)
        basicUsers != null -> userMapper.toUserProfileMap(basicUsers)
        else -> null
    }

    /**
     * Same merge rule, producing Group values used for notification status and membership.
     */
    fun buildGroupMap(
        fullGroups: List<GroupsGroupFullDto>?,
        basicGroups: List<GroupsGroupDto>?,
    ): Map<UserId, Group>? = when {
        fullGroups != null && basicGroups != null -> groupMapper.toGroupMap(basicGroups) + groupFullMapper.toGroupMap(fullGroups)
        fullGroups != null -> groupFullMapper.toGroupMap(fullGroups)
        basicGroups != null -> groupMapper.toGroupMap(basicGroups)
        else -> null
    }

    /**
     * The first entry is always the category rule. An Exclude rule follows if any owners or lists
     * are excluded, then an Include rule if any are allowed; empty ones are left out. For example,
     * category friends with excluded owner 7 gives [Friends, Exclude{7}].
     */
    fun mapPrivacyRules(privacy: BasePrivacyDto): List<PrivacySetting.PrivacyRule> {
        val setting = mapPrivacyRule(privacy)
        val settings = mutableListOf<PrivacySetting.PrivacyRule>()
        val allow = PrivacyRules.Include()
        val deny = PrivacyRules.Exclude()
        settings.add(setting)

        // Owner ids are added unchanged; only list ids get the offset below.
        val owners = privacy.owners
        if (owners != null) {
            owners.excluded?.forEach {
                deny.addOwner(it)
            }
            owners.allowed?.forEach {
                allow.addOwner(it)
            }
        }
        val lists = privacy.lists
        if (lists != null) {
            // list ids are shifted into their own id range
            lists.excluded?.forEach {
                deny.addOwner(UserId(it.toLong() + 2000000000L))
            }
            lists.allowed?.forEach {
                allow.addOwner(UserId(it.toLong() + 2000000000L))
            }
        }
        // Deny is added before allow, which fixes the order readers of the list see.
        if (deny.getOwners().isNotEmpty()) {
            settings.add(deny)
        }
        if (allow.getOwners().isNotEmpty()) {
            settings.add(allow)
        }

        return settings
    }

    /**
     * The category picks the base rule. Under All, the excluded category narrows it to the friends
     * or friends-of-friends exceptions, and otherwise any excluded owners or lists make it
     * AllExcept. An unmatched category gives CloseFriends when containsFriendsList holds, else
     * Custom.
     */
    fun mapPrivacyRule(privacy: BasePrivacyDto): PrivacySetting.PrivacyRule {
        val key = privacy.category?.value ?: ""
        val exception = privacy.excludedCategory?.value ?: ""
        val hasExcludedOwners = hasExcludedOwners(privacy.owners)
        val hasExcludedLists = hasExcludedLists(privacy.lists)
        val hasFriendsList = containsFriendsList(privacy.lists)
        return when (key) {
            PrivacyRules.Friends.value -> PrivacyRules.Friends
            PrivacyRules.FriendsOfFriends.value -> PrivacyRules.FriendsOfFriends
            PrivacyRules.Followers.value -> PrivacyRules.Followers
            PrivacyRules.FriendsOfFriendsOnly.value -> PrivacyRules.FriendsOfFriendsOnly
            // Both of these category values collapse into CloseFriends.
            PrivacyRules.CloseFriends.value,
            PrivacyRules.BestFriends.value,
            -> PrivacyRules.CloseFriends
            PrivacyRules.OnlyMe.value -> PrivacyRules.OnlyMe
            PrivacyRules.Editors.value -> PrivacyRules.Editors
            PrivacyRules.Nobody.value -> PrivacyRules.Nobody
            PrivacyRules.Members.value -> PrivacyRules.Members
            PrivacyRules.All.value -> if (
                exception == PrivacyRules.AllExceptFriends.value ||
                    exception == PrivacyRules.Friends.value
            ) {
                PrivacyRules.AllExceptFriends
            } else if (exception == PrivacyRules.AllExceptFriendsOfFriends.value || exception == PrivacyRules.FriendsOfFriends.value) {
                PrivacyRules.AllExceptFriendsOfFriends
            } else if (hasExcludedOwners || hasExcludedLists) {
                PrivacyRules.AllExcept
            } else {
                PrivacyRules.All
            }
            else -> if (hasFriendsList) PrivacyRules.CloseFriends else PrivacyRules.Custom
        }
    }

    /**
     * A null or empty excluded list gives false.
     */
    fun hasExcludedOwners(privacyOwners: PrivacyOwnersDto?): Boolean {
        return privacyOwners?.excluded?.isNotEmpty() ?: false
    }

    /**
     * A null or empty excluded list gives false.
     */
    fun hasExcludedLists(privacyLists: PrivacyListsDto?): Boolean {
        return privacyLists?.excluded?.isNotEmpty() ?: false
    }

    /**
     * True only when the allowed list ids contain 28; a null lists block gives false.
     */
    fun containsFriendsList(lists: PrivacyListsDto?): Boolean {
        return lists?.allowed?.contains(28) ?: false
    }

    /**
     * A missing id or video count becomes 0; images go through mapImage and stay null when absent.
     */
    fun mapCompilation(dto: ShortVideoCompilationInfoDto): Compilation {
        return Compilation(
            id = dto.id ?: 0,
            name = dto.title,
            count = dto.videoCount ?: 0,
            followersCountText = dto.text,
            coverImages = dto.images?.let { mapImage(it) }
        )
    }

    /**
     * url fills stickerInfo (empty when missing), status fills numberOfVoters and type fills
     * stickerId, each 0 when missing; missing action links give an empty list.
     */
    fun mapInteractiveButtons(dto: ShortVideoInteractiveDto): ClipInteractiveButtons {
        val actionLink = dto.actionLinks?.map { actionLinkMapper.toActionLink(it) } ?: emptyList()
        return ClipInteractiveButtons(
            stickerInfo = dto.url.orEmpty(),
            numberOfVoters = dto.status ?: 0,
            stickerId = dto.type ?: 0,
            actionLinks = actionLink
        )
    }

    /**
     * A null DTO yields null timelineThumbs rather than an empty value.
     */
    fun mapTimelineThumbs(dto: VideoTimelineThumbsDto?): TimelineThumbs? {
        dto ?: return null

        return timelineMapper.toTimelineThumbs(dto)
    }
}

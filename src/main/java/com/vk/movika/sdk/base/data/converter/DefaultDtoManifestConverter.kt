/*
 * Builds the manifest model from the decoded manifest and media DTOs in one pass. convert fills
 * the metadata with defaults and maps the chapters and videos. Each chapter maps its containers
 * and branches and each container its controls, passing its own id down so every child records its
 * parent. Events at every level go through convertEvent and convertAction, which choose the model
 * action by DTO type.
 */
package com.vk.movika.sdk.base.data.converter

import com.vk.movika.sdk.base.data.dto.ChapterDto
import com.vk.movika.sdk.base.data.dto.ContainerDto
import com.vk.movika.sdk.base.data.dto.ControlDto
import com.vk.movika.sdk.base.data.dto.EventDto
import com.vk.movika.sdk.base.data.dto.LayoutParamsDto
import com.vk.movika.sdk.base.data.dto.ManifestDto
import com.vk.movika.sdk.base.data.dto.MediaDto
import com.vk.movika.sdk.base.data.dto.VideoDto
import com.vk.movika.sdk.base.data.dto.actions.ActionDto
import com.vk.movika.sdk.base.data.dto.actions.ContinuePlaybackActionDto
import com.vk.movika.sdk.base.data.dto.actions.ExpectActionDto
import com.vk.movika.sdk.base.data.dto.actions.OpenURIActionDto
import com.vk.movika.sdk.base.data.dto.actions.SetDefaultBranchActionDto
import com.vk.movika.sdk.base.data.dto.actions.SetMaxWeightBranchActionDto
import com.vk.movika.sdk.base.data.dto.actions.SetMinWeightBranchActionDto
import com.vk.movika.sdk.base.data.dto.actions.SetNextBranchActionDto
import com.vk.movika.sdk.base.data.dto.actions.SetRandomBranchActionDto
import com.vk.movika.sdk.base.data.dto.actions.SetWeightlessRandomBranchActionDto
import com.vk.movika.sdk.base.model.Action
import com.vk.movika.sdk.base.model.Branch
import com.vk.movika.sdk.base.model.Chapter
import com.vk.movika.sdk.base.model.Container
import com.vk.movika.sdk.base.model.ContinuePlaybackAction
import com.vk.movika.sdk.base.model.Control
import com.vk.movika.sdk.base.model.Event
import com.vk.movika.sdk.base.model.ExpectAction
import com.vk.movika.sdk.base.model.Layout
import com.vk.movika.sdk.base.model.LayoutParams
import com.vk.movika.sdk.base.model.Manifest
import com.vk.movika.sdk.base.model.MetaInformation
import com.vk.movika.sdk.base.model.OpenURIAction
import com.vk.movika.sdk.base.model.SetDefaultBranchAction
import com.vk.movika.sdk.base.model.SetMaxWeightBranchAction
import com.vk.movika.sdk.base.model.SetMinWeightBranchAction
import com.vk.movika.sdk.base.model.SetNextBranchAction
import com.vk.movika.sdk.base.model.SetRandomBranchAction
import com.vk.movika.sdk.base.model.SetWeightlessRandomBranchAction
import com.vk.movika.sdk.base.model.Video
import com.vk.movika.sdk.base.model.VideoVariant

/**
 * Turns the decoded manifest and media DTOs into the model: missing metadata fields become empty,
 * the init chapter defaults to the first one, and every container, branch and control learns its
 * parent's id.
 */
internal open class DefaultDtoManifestConverter : DtoManifestConverter {

    /**
     * Missing metadata strings become empty and a missing build becomes 0. Without an
     * initChapterId the first chapter's id is used, and first() throws NoSuchElementException if
     * the chapter list is also empty.
     */
    override fun convert(dto: ManifestDto, media: MediaDto, mediaWithoutUUID: String?): Manifest {
        val meta = dto.metadata
        return Manifest(
            metadata = MetaInformation(
                id = meta.id.orEmpty(),
                version = meta.version.orEmpty(),
                build = meta.build ?: 0,
                created = meta.created.orEmpty(),
                updated = meta.updated.orEmpty(),
                initChapterId = meta.initChapterId ?: dto.chapters.first().id,
            ),
            chapters = dto.chapters.map(::convertChapter),
            videos = media.videos.map(::convertVideo),
        )
    }

    /**
     * Containers receive this chapter's id, and branches keep the order of the DTO list.
     */
    private fun convertChapter(dto: ChapterDto): Chapter = Chapter(
        id = dto.id,
        videoId = dto.videoId,
        containers = dto.containers.map { convertContainer(it, dto.id) },
        branches = dto.branches.map {
            // Each branch records this chapter as its source and the DTO's chapterId as its
            // target. A missing weight counts as 0.0 and a missing default flag as false.
            Branch(it.id, dto.id, it.chapterId, it.weight ?: 0.0, it.manifestURL, it.isDefault ?: false)
        },
        events = dto.events?.map(::convertEvent),
        order = dto.order,
    )

    /**
     * Container events stay null when the DTO has none, while control events become an empty list.
     * The containerAction, when present, is converted like any event action.
     */
    private fun convertContainer(dto: ContainerDto, chapterId: String): Container = Container(
        id = dto.id,
        startTime = dto.startTime,
        type = dto.type,
        layout = dto.layout?.let { Layout(it.type) },
        endTime = dto.endTime,
        events = dto.events?.map(::convertEvent),
        controls = dto.controls.map { convertControl(it, dto.id) },
        containerAction = dto.containerAction?.let(::convertAction),
        parentChapterId = chapterId,
    )

    /**
     * A missing label becomes the empty string, and props are passed through unconverted.
     */
    private fun convertControl(dto: ControlDto, containerId: String): Control = Control(
        id = dto.id,
        parentId = containerId,
        type = dto.type,
        label = dto.label.orEmpty(),
        layoutParams = dto.layoutParams?.let(::convertLayoutParams),
        selfEvents = dto.events.orEmpty().map(::convertEvent),
        props = dto.props,
    )

    /**
     * innerSizesDependOn matches an entry name ignoring case; a null or unknown name gives null.
     */
    private fun convertLayoutParams(dto: LayoutParamsDto): LayoutParams = LayoutParams(
        x = dto.x,
        y = dto.y,
        width = dto.width,
        height = dto.height,
        angle = dto.angle,
        innerSizesDependOn = LayoutParams.InnerSizesDependOn.entries
            .firstOrNull { it.name.equals(dto.innerSizesDependOn, ignoreCase = true) },
    )

    /**
     * The event type is kept as given and its action converted, so an unknown action type aborts
     * the whole manifest conversion.
     */
    private fun convertEvent(dto: EventDto): Event = Event(dto.type, convertAction(dto.action))

    /**
     * When args are absent, shouldOpenNow defaults to false and isDetachContainer to true.
     * SetNextBranch always has args, and its isDetachContainer is passed through without a
     * default. Any DTO class not listed throws IllegalArgumentException.
     */
    private fun convertAction(dto: ActionDto): Action = when (dto) {
        is ContinuePlaybackActionDto ->
            ContinuePlaybackAction(dto.args?.shouldOpenNow ?: false)
        is ExpectActionDto -> ExpectAction()
        is OpenURIActionDto -> OpenURIAction(dto.args.uri)
        is SetNextBranchActionDto ->
            SetNextBranchAction(dto.args.branchId, dto.args.shouldOpenNow ?: false, dto.args.isDetachContainer)
        is SetDefaultBranchActionDto ->
            SetDefaultBranchAction(dto.args?.shouldOpenNow ?: false, dto.args?.isDetachContainer ?: true)
        is SetMaxWeightBranchActionDto ->
            SetMaxWeightBranchAction(dto.args?.shouldOpenNow ?: false, dto.args?.isDetachContainer ?: true)
        is SetMinWeightBranchActionDto ->
            SetMinWeightBranchAction(dto.args?.shouldOpenNow ?: false, dto.args?.isDetachContainer ?: true)
        is SetRandomBranchActionDto ->
            SetRandomBranchAction(dto.args?.shouldOpenNow ?: false, dto.args?.isDetachContainer ?: true)
        is SetWeightlessRandomBranchActionDto ->
            SetWeightlessRandomBranchAction(dto.args?.shouldOpenNow ?: false, dto.args?.isDetachContainer ?: true)
        else -> throw IllegalArgumentException("Unknown action: $dto")
    }

    private fun convertVideo(dto: VideoDto): Video = Video(
        id = dto.id,
        duration = dto.duration,
        variants = dto.variants.map {
            // The variant type matches an enum entry name ignoring case, so a lower-case type
            // string still finds its entry, and a type with no match becomes CUSTOM. The other
            // fields are copied as they are.
            VideoVariant(
                url = it.url,
                type = VideoVariant.Type.entries.firstOrNull { t -> t.name.equals(it.type, ignoreCase = true) }
                    ?: VideoVariant.Type.CUSTOM,
                standard = it.standard,
                resolution = it.resolution,
                size = it.size,
                bitrate = it.bitrate,
                cover = it.cover,
                preview = it.preview,
                payload = it.payload,
            )
        },
    )
}

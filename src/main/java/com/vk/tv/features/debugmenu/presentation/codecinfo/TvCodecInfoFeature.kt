/*
 * Shows a list of video decoders in the debug menu. The presenter is built with Load as its
 * initial action. handleAction answers Load by reading the codecs and patching a Loaded result.
 * TvCodecInfoReducer turns that result into the Loaded model, and bindView renders it into
 * contentPart. Until then the Initial model renders initialPart.
 */
package com.vk.tv.features.debugmenu.presentation.codecinfo

import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.os.Build
import binding.bind
import com.vk.mvi.core.Observable
import com.vk.mvi.core.ViewSceneObservable
import com.vk.mvi.core.base.BasePresenter
import com.vk.mvi.core.base.BaseStateHolder
import com.vk.mvi.core.data.MviAction
import com.vk.mvi.core.data.MviRenderState
import com.vk.mvi.core.data.MviState
import com.vk.mvi.core.data.MviUpdateAction
import com.vk.mvi.core.data.MviViewState

/**
 * The debug menu's list of the device's video decoders, read from MediaCodecList when the screen
 * opens.
 */
class TvCodecInfoFeature : BasePresenter<TvCodecInfoState, TvCodecInfoModel, TvCodecInfoAction, TvCodecInfoResult>(
    TvCodecInfoAction.Load,
    TvCodecInfoReducer(),
) {
    /**
     * Load is the only action. The codec list is read on whatever thread calls this method, and
     * the whole list goes out in a single patch.
     */
    override fun handleAction(state: TvCodecInfoModel, action: TvCodecInfoAction) {
        when (action) {
            TvCodecInfoAction.Load -> patch(TvCodecInfoResult.Loaded(readVideoDecoders()))
        }
    }

    /**
     * Encoders are skipped, and each decoder yields one entry per video MIME type. A decoder
     * listing "video/avc", "video/hevc" and an audio type gives two entries. A decoder with only
     * audio types gives none.
     */
    private fun readVideoDecoders(): List<CodecInfo> =
        MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos
            .filter { !it.isEncoder }
            .flatMap { info ->
                info.supportedTypes
                    .filter { it.startsWith("video/") }
                    .map { type -> info.toCodecInfo(type, info.getCapabilitiesForType(type)) }
            }

    private fun MediaCodecInfo.toCodecInfo(type: String, caps: MediaCodecInfo.CodecCapabilities): CodecInfo {
        // This stays nullable, so a missing capability turns the height and width fields into the
        // text "null".
        val video = caps.videoCapabilities
        // The software-only and hardware flags need API 29 (Q), so both are false on older
        // devices. levels and profiles are parallel lists: index i of each comes from the same
        // profileLevels entry.
        return CodecInfo(
            name = name,
            supportedType = type,
            isSoftwareOnly = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && isSoftwareOnly,
            isHardwareAccelerated = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && isHardwareAccelerated,
            maxInstances = caps.maxSupportedInstances,
            videoCapabilities = VideoCapabilities(
                supportedHeights = video?.supportedHeights.toString(),
                supportedWidths = video?.supportedWidths.toString(),
                frameRatesFhd = video.frameRatesFor(1920, 1080),
                frameRates2k = video.frameRatesFor(2560, 1440),
                frameRates4k = video.frameRatesFor(3840, 2160),
            ),
            levels = caps.profileLevels.map { it.level },
            profiles = caps.profileLevels.map { it.profile },
        )
    }

    // A size the decoder does not support has no frame rates.
    private fun MediaCodecInfo.VideoCapabilities?.frameRatesFor(width: Int, height: Int): String =
        runCatching { this?.getSupportedFrameRatesFor(width, height).toString() }.getOrDefault("none")
}

/**
 * Sealed, so the when in handleAction must gain a branch for each new action.
 */
sealed interface TvCodecInfoAction : MviAction {
    object Load : TvCodecInfoAction
}

/**
 * The ranges are kept as their toString text, ready for display.
 */
data class VideoCapabilities(
    val supportedHeights: String,
    val supportedWidths: String,
    val frameRatesFhd: String,
    val frameRates2k: String,
    val frameRates4k: String,
)

/**
 * One entry per decoder and video type pair, so the same name can appear more than once.
 */
data class CodecInfo(
    val name: String,
    val supportedType: String,
    val isSoftwareOnly: Boolean,
    val isHardwareAccelerated: Boolean,
    val maxInstances: Int,
    val videoCapabilities: VideoCapabilities,
    val levels: List<Int>,
    val profiles: List<Int>,
)

/**
 * The model is Initial until the first Loaded result arrives.
 */
sealed interface TvCodecInfoModel : MviState {
    object Initial : TvCodecInfoModel
    data class Loaded(val codecs: List<CodecInfo>) : TvCodecInfoModel
}

sealed interface TvCodecInfoResult : MviUpdateAction {
    class Loaded(val codecs: List<CodecInfo>) : TvCodecInfoResult
}

/** Shown until the decoders are read. */
object CodecInfoInitialState : MviViewState<TvCodecInfoModel.Initial>

/**
 * codecs is bound to the Loaded model's list, so it follows each new Loaded scene.
 */
class TvCodecInfoContent(val codecs: Observable<List<CodecInfo>>) : MviViewState<TvCodecInfoModel.Loaded>

/**
 * There is one view part per model case, and bindView picks between them.
 */
class TvCodecInfoState(
    val initialPart: ViewSceneObservable<CodecInfoInitialState>,
    val contentPart: ViewSceneObservable<TvCodecInfoContent>,
) : MviRenderState

internal class TvCodecInfoReducer : BaseStateHolder<TvCodecInfoState, TvCodecInfoResult, TvCodecInfoModel>(
    TvCodecInfoModel.Initial,
) {
    /**
     * Any Loaded result replaces the whole model, so a second load would drop the earlier list.
     */
    override fun reduce(scene: TvCodecInfoModel, patch: TvCodecInfoResult): TvCodecInfoModel = when (patch) {
        is TvCodecInfoResult.Loaded -> TvCodecInfoModel.Loaded(patch.codecs)
    }

    /**
     * Each scene goes only to its own part: Initial to initialPart, Loaded to contentPart.
     */
    override fun bindView(scene: TvCodecInfoModel, viewState: TvCodecInfoState) {
        when (scene) {
            is TvCodecInfoModel.Initial -> renderScene(viewState.initialPart, scene)
            is TvCodecInfoModel.Loaded -> renderScene(viewState.contentPart, scene)
        }
    }

    override fun createInitialViewState(): TvCodecInfoState = TvCodecInfoState(
        initialPart = requestView { CodecInfoInitialState },
        contentPart = requestView { TvCodecInfoContent(it.bind(TvCodecInfoModel.Loaded::codecs)) },
    )
}

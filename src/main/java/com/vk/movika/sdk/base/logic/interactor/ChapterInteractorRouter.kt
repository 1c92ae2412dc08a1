/*
 * Chooses, on every call, which of two game logic implementations handles a request, based on the
 * manifest's version, then forwards the call with its arguments unchanged. Both implementations,
 * and the single ContainerInteractor passed to them, are created lazily on first use and then
 * kept. Because the choice is repeated per call, alternating manifests alternates implementations
 * while each keeps its own instance.
 */
package com.vk.movika.sdk.base.logic.interactor

import com.vk.movika.sdk.base.SeekToPreviousChapterAvailability
import com.vk.movika.sdk.base.SkipToContainerAvailability
import com.vk.movika.sdk.base.logic.GameLogicState
import com.vk.movika.sdk.base.logic.dto.LogicResult
import com.vk.movika.sdk.base.logic.dto.NavigationCommand
import com.vk.movika.sdk.base.logic.processor.HistoryProcessor2
import com.vk.movika.sdk.base.model.Manifest
import com.vk.movika.sdk.utils.isVersionAtLeast
import com.vk.movika.sdk.utils.logW
import kotlin.LazyThreadSafetyMode
import kotlin.random.Random

/**
 * Направляет вызовы к устаревшему интерактору для манифестов версии ниже 3.3.0,
 * иначе (или при [forceModern]) к новому.
 */
internal class ChapterInteractorRouter(
    random: Random,
    processor: HistoryProcessor2,
    private val forceModern: Boolean,
    private val autoSelectEnabled: Boolean,
    private val timeoutEnabled: Boolean,
    private val minDuration: Long,
) : LogicInteractor {

    /**
     * The modern path is taken when forceModern is set, when the version is null, or when
     * isVersionAtLeast("3.3.0") is true; only a present version failing that check goes legacy.
     */
    private fun selectInteractor(manifest: Manifest): LogicInteractor {
        val version = manifest.metadata.version
        if (forceModern || version == null || version.isVersionAtLeast("3.3.0")) {
            // Warns only about a missing version, even when forceModern is set, and at most once
            // per router instance.
            if (!versionWarned && version == null) {
                versionWarned = true
                logW { "Manifest does not contain version" }
            }
            return modernInteractor.value
        } else {
            return legacyInteractor.value
        }
    }

    /**
     * Initialization takes no lock (LazyThreadSafetyMode.NONE); whichever interactor gets built
     * receives this same ContainerInteractor instance.
     */
    val containerInteractor = lazy(LazyThreadSafetyMode.NONE) {
        ContainerInteractor(minDuration)
    }
    /**
     * The random and processor constructor parameters are captured here and used only when this
     * value is first read.
     */
    val legacyInteractor = lazy(LazyThreadSafetyMode.NONE) {
        GameLogicInteractor(random, processor, containerInteractor.value)
    }
    val modernInteractor = lazy(LazyThreadSafetyMode.NONE) {
        GameLogicInteractor2(autoSelectEnabled, timeoutEnabled, minDuration, random, processor, containerInteractor.value)
    }

    // Предупредим о Manifest без версии только при первом вызове, иначе будет спам в логах
    private var versionWarned = false

    /**
     * This and the three overrides below delegate to the interactor chosen for this manifest with
     * the same arguments.
     */
    override fun resolve(
        state: GameLogicState,
        command: NavigationCommand,
        manifest: Manifest
    ): LogicResult {
        return selectInteractor(manifest).resolve(state, command, manifest)
    }

    override fun snapshot(state: GameLogicState, manifest: Manifest): SeekToPreviousChapterAvailability {
        return selectInteractor(manifest).snapshot(state, manifest)
    }

    override fun computeDelay(
        state: GameLogicState,
        manifest: Manifest,
        position: Long,
        fallbackEndTime: Long?,
        defaultDelay: Long,
        isAutoCorrection: Boolean
    ): Long {
        return selectInteractor(manifest).computeDelay(state, manifest, position, fallbackEndTime, defaultDelay, isAutoCorrection)
    }

    override fun resolveTarget(
        state: GameLogicState,
        manifest: Manifest,
        position: Long,
        fallbackEndTime: Long?
    ): SkipToContainerAvailability {
        return selectInteractor(manifest).resolveTarget(state, manifest, position, fallbackEndTime)
    }
}

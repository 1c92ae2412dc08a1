/*
 * Answers timing and availability questions about the current chapter's interactive containers:
 * whether seeking to a previous chapter is possible, what playback time to wait for before the
 * next container, and whether skipping ahead to one is allowed. Each method reads the current
 * chapter and showing containers through shared utilities, along with the history's completed
 * container ids. minDuration bounds from below the lead time kept before a container starts.
 */
package com.vk.movika.sdk.base.logic.interactor

import com.vk.movika.sdk.base.SeekToPreviousChapterAvailability
import com.vk.movika.sdk.base.SkipToContainerAvailability
import com.vk.movika.sdk.base.logic.GameLogicState
import com.vk.movika.sdk.base.model.Manifest
import com.vk.movika.sdk.base.utils.GameLogicStateUtilsKt.currentChapter
import com.vk.movika.sdk.base.utils.GameLogicStateUtilsKt.showingContainers
import com.vk.movika.sdk.base.utils.interactiveContainers
import com.vk.movika.sdk.base.utils.intersection
import com.vk.movika.sdk.base.utils.nearestContainerAfterPosition
import com.vk.movika.sdk.base.utils.isInteractive

/**
 * Логика [SkipToContainer]
 */
internal class ContainerInteractor(
    private val minDuration: Long,
) : BaseInteractor {

    override fun snapshot(
        state: GameLogicState,
        manifest: Manifest
    ): SeekToPreviousChapterAvailability {
        val currentChapter = currentChapter(state, manifest)
        // With no history or an empty chapter playback history the answer is Pending; otherwise
        // the initial-chapter check wins over the size check below.
        val history = state.history ?: return SeekToPreviousChapterAvailability.Pending

        val chapterPlaybackHistory = history.chapterPlaybackHistory
            ?.takeIf { it.isNotEmpty() } ?: return SeekToPreviousChapterAvailability.Pending

        return when {
            // When no current chapter is found, a null id is compared with initialChapterId.
            currentChapter?.id == state.initialChapterId -> SeekToPreviousChapterAvailability.Unavailable
            chapterPlaybackHistory.size == 1 -> SeekToPreviousChapterAvailability.Disabled
            else -> SeekToPreviousChapterAvailability.Available
        }
    }

    /**
     * Returns a time point rather than a duration: 0 while an interactive container is showing or
     * without a positive fallbackEndTime, safeMaxTime - 1 when nothing is left to wait for, else
     * the nearest pending start minus the lead, never earlier than position.
     */
    override fun computeDelay(
        state: GameLogicState,
        manifest: Manifest,
        position: Long,
        fallbackEndTime: Long?,
        defaultDelay: Long,
        isAutoCorrection: Boolean,
    ): Long {
        val showIContainers = showingContainers(state, manifest).filter { it.isInteractive }

        val containerShowing = showIContainers.firstOrNull()
        if (containerShowing != null) {
            return 0
        }
        val safeMaxTime = fallbackEndTime?.takeIf { it > 0L } ?: return 0
        val currentChapter = currentChapter(state, manifest)
        val allContainers = currentChapter?.interactiveContainers.orEmpty()

        if (allContainers.isEmpty()) {
            return safeMaxTime - 1
        }

        val allIds = allContainers.map { it.id }
        val completedIds = state.history?.completedContainerIds.orEmpty()
        val notCompletedIds = allIds - completedIds
        if (notCompletedIds.isEmpty()) {
            return safeMaxTime - 1
        }

        val fixedDelay = if (!isAutoCorrection) {
            // Outside auto-correction the lead is at least minDuration; e.g. defaultDelay 500 with
            // minDuration 2000 gives 2000.
            defaultDelay.coerceAtLeast(minDuration)
        } else {
            defaultDelay
        }

        val allIntervalContainers = allContainers.asSequence()
            // группируем контейнера по их полному интервалу, что-бы найти ближайший будущий интервал
            .intersection(safeMaxTime)
            // исключаем интервалы, в которых есть уже завершенные контейнера
            .filter { containers ->
                containers.all { container -> container.id in notCompletedIds }
            }
            .filter { containers ->
                val maxEndTime = containers.maxByOrNull { it.endTime ?: safeMaxTime }?.endTime ?: safeMaxTime
                maxEndTime >= position
            }.toList()

        if (allIntervalContainers.isEmpty()) {
            return safeMaxTime - 1
        }

        val nearestContainer = allIntervalContainers
            .flatten()
            .minByOrNull { it.startTime }

        // E.g. nearest start 10000, fixedDelay 2000, position 9000: 10000 - 2000 = 8000, raised to
        // 9000.
        return (nearestContainer?.startTime ?: safeMaxTime).minus(fixedDelay).coerceAtLeast(position)
    }

    /**
     * Order matters: no interactive containers gives Disabled, a showing one gives Blocked, and
     * only then are the pending ones judged against position.
     */
    override fun resolveTarget(
        state: GameLogicState,
        manifest: Manifest,
        position: Long,
        fallbackEndTime: Long?,
    ): SkipToContainerAvailability {
        val currentChapter = currentChapter(state, manifest)
        val sortedContainers = currentChapter?.interactiveContainers.orEmpty()

        return when {
            sortedContainers.isEmpty() -> SkipToContainerAvailability.Disabled
            showingContainers(state, manifest).filter { it.isInteractive }.isNotEmpty() -> SkipToContainerAvailability.Blocked
            else -> {
                val allNonCompletedContainers = sortedContainers.filter { it.id !in state.history?.completedContainerIds.orEmpty() }
                // A null fallbackEndTime becomes 0 and then minDuration; e.g. minDuration 2000
                // gives safeDelay 2000.
                val safeDelay = (fallbackEndTime ?: 0L).coerceAtLeast(minDuration)
                val allNextContainers = allNonCompletedContainers.nearestContainerAfterPosition(position)

                when {
                    // All containers completed gives Pending, ahead of the null check on the next
                    // container.
                    allNonCompletedContainers.isEmpty() -> SkipToContainerAvailability.Pending

                    allNextContainers == null -> SkipToContainerAvailability.Disabled

                    // E.g. next start 10000 with safeDelay 2000: position 10000 or later is
                    // Blocked, 8500 is Unknown, and 7000 is Allowed.
                    position >= allNextContainers.startTime -> SkipToContainerAvailability.Blocked

                    // Позиция ближе к началу контейнера, чем допустимая задержка
                    position >= allNextContainers.startTime - safeDelay -> SkipToContainerAvailability.Unknown

                    else -> SkipToContainerAvailability.Allowed
                }
            }
        }
    }
}

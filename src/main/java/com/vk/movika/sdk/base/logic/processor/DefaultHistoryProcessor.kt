/*
 * Builds History values by returning copies with changes to the playback history, the sessions and
 * the completed container ids. The last element of sessions is treated as the current session.
 * updateCurrentSession creates a session through forwardSession when there is none, applies a
 * transform and refreshes updatedAt from the clock. Completed container ids live both on the
 * current session and on the history itself, and the mark and unmark methods update both.
 * startSession trims the chapter playback history back to the latest visit of a chapter, and on
 * return marks the containers of the chapters it drops.
 */
package com.vk.movika.sdk.base.logic.processor

import com.vk.movika.sdk.base.logic.Clock
import com.vk.movika.sdk.base.logic.IdGenerator
import com.vk.movika.sdk.base.model.ChapterPlaybackHistoryItem
import com.vk.movika.sdk.base.model.History
import com.vk.movika.sdk.base.model.HistoryChapter
import com.vk.movika.sdk.base.model.InteractionResult
import com.vk.movika.sdk.base.model.Manifest
import com.vk.movika.sdk.base.model.HistoryKt.allVisitedChapters
import com.vk.movika.sdk.base.model.history.HistoryBranch
import com.vk.movika.sdk.base.model.history.Session
import com.vk.movika.sdk.utils.formatISO8601

class DefaultHistoryProcessor(
    private val idGenerator: IdGenerator,
    private val clock: Clock,
) : HistoryProcessor {
    override fun createHistory(manifest: Manifest): History {
        // A new history gets a fresh id, takes project id, build and version from the manifest
        // metadata, and starts with isCleared false.
        return History(
            id = idGenerator.nextId(),
            projectId = manifest.metadata.id,
            buildId = manifest.metadata.build,
            projectVersion = manifest.metadata.version,
            isCleared = false,
        )
    }

    override fun startSession(
        manifest: Manifest,
        history: History,
        chapterId: String,
        rewind: Boolean,
        isReturn: Boolean,
    ): History {
        return buildRewoundHistory(manifest, history, chapterId, rewind, isReturn)
    }

    override fun navigateTo(history: History, chapterId: String): History {
        // Appends without checking for duplicates, so a revisited chapter appears again.
        // buildRewoundHistory searches for its last occurrence.
        return history.copy(
            chapterPlaybackHistory = history.chapterPlaybackHistory + ChapterPlaybackHistoryItem(chapterId)
        )
    }

    override fun leaveContainer(history: History, chapterId: String): History {
        // If allVisitedChapters already holds this chapter id, nothing changes. Otherwise the
        // chapter is added to the current session, and a session is created if none exists.
        if (allVisitedChapters(history).any { it.chapterId == chapterId }) {
            return history
        }
        return updateCurrentSession(history) { session ->
            session.copy(
                visitedChapters = session.visitedChapters + HistoryChapter(chapterId)
            )
        }
    }

    override fun forwardSession(
        history: History,
        sessionId: String?
    ): History {
        // A null id always yields a new session with a generated id. An id that is not found
        // yields a new session with that id.
        val currentSession = history.sessions.find { it.id == sessionId } ?: createSession(sessionId)
        // Removing the session and appending it again moves it to the end, which makes it the
        // current session. For a new session the removal does nothing.
        return history.copy(
            sessions = history.sessions - currentSession + currentSession
        )
    }

    override fun recordResult(history: History, result: InteractionResult): History {
        // Only results with a branch id are recorded. Other results return the history unchanged.
        return result.branchId?.let { branchId ->
            updateCurrentSession(history) { session ->
                session.copy(
                    branches = session.branches + HistoryBranch(
                        branchId = branchId,
                        autoSelect = result.isAuto,
                    )
                )
            }
        } ?: history
    }

    override fun directUpdateCompletedContainers(history: History, containerIds: List<String>): History {
        val updatedHistory = updateCurrentSession(history) { session ->
            if (containerIds.isEmpty() || session.completedContainerIds.containsAll(containerIds)) {
                session
            } else {
                session.copy(completedContainerIds = (session.completedContainerIds + containerIds).distinct())
            }
        }

        // The history-level list is extended only when at least one id is new there. For example,
        // with an empty list and ids [b, c], it becomes [b, c].
        return if (containerIds.any { it !in history.completedContainerIds }) {
            updatedHistory.copy(
                completedContainerIds = history.completedContainerIds + containerIds
            )
        } else {
            updatedHistory
        }
    }

    override fun directMarkContainerCompleted(
        history: History,
        containerId: String
    ): History {
        val updatedHistory = updateCurrentSession(history) { session ->
            if (containerId in session.completedContainerIds) {
                session
            } else {
                session.copy(
                    completedContainerIds = session.completedContainerIds + containerId,
                )
            }
        }

        // updateCurrentSession changes only sessions, so this test reads the history-level list,
        // and the id is appended there only when it is absent.
        return if (containerId !in updatedHistory.completedContainerIds) {
            updatedHistory.copy(
                completedContainerIds = history.completedContainerIds + containerId
            )
        } else {
            updatedHistory
        }
    }

    override fun directMarkContainersCompleted(
        history: History,
        containerIds: List<String>,
    ): History {
        return super.directMarkContainersCompleted(history, containerIds)
    }

    override fun directUnmarkContainerCompleted(
        history: History,
        containerId: String
    ): History {
        val updatedHistory = updateCurrentSession(history) { session ->
            if (containerId in session.completedContainerIds) {
                session.copy(
                    completedContainerIds = session.completedContainerIds - containerId,
                )
            } else {
                session
            }
        }

        // As above, this tests the history-level list, which still matches the input, and removes
        // the id only when it is present.
        return if (containerId in updatedHistory.completedContainerIds) {
            updatedHistory.copy(
                completedContainerIds = history.completedContainerIds - containerId
            )
        } else {
            updatedHistory
        }
    }

    // Entering a container counts it as completed.
    override fun enterById(history: History, containerId: String): History =
        directMarkContainerCompleted(history, containerId)

    override fun addIds(history: History, ids: List<String>): History =
        directUpdateCompletedContainers(history, ids)

    /**
     * The chapterInHistoryId is handled as a container id here.
     */
    override fun removeById(history: History, chapterInHistoryId: String): History =
        directUnmarkContainerCompleted(history, chapterInHistoryId)

    override fun removeIds(history: History, ids: List<String>): History =
        HistoryProcessor.HistoryProcessorDefaults.removeIds(this, history, ids)

    override fun clear(history: History): History {
        // Only the flag is set. Sessions, playback history and completed ids are kept.
        return history.copy(isCleared = true)
    }

    private fun collectContainerIds(
        containerIds: MutableSet<String>,
        chapterId: String,
        manifest: Manifest,
    ) {
        // A chapter id unknown to the manifest, or a chapter without containers, adds nothing.
        manifest.findChapterById(chapterId)?.containers?.forEach { container ->
            containerIds += container.id
        }
    }

    private fun createSession(sessionId: String?): Session {
        // createdAt and updatedAt each call clock.now(), so the two timestamps can differ
        // slightly.
        return Session(
            id = sessionId ?: idGenerator.nextId(),
            createdAt = clock.now().formatISO8601(),
            updatedAt = clock.now().formatISO8601(),
        )
    }

    // Keeps the playback history up to the last visit of chapterId; on return,
    // the containers of the dropped chapters are marked completed.
    private fun buildRewoundHistory(
        manifest: Manifest,
        history: History,
        chapterId: String,
        rewind: Boolean,
        isReturn: Boolean,
    ): History {
        // targetIndex holds the kept prefix of the playback history. It stays empty when chapterId
        // is not found, which clears the playback history.
        var targetIndex = emptyList<ChapterPlaybackHistoryItem>()
        val containerIds = mutableSetOf<String>()

        if (history.chapterPlaybackHistory.isNotEmpty()) {
            // Walks backward from the end, so the last visit of chapterId is the one found.
            // Chapters passed on the way are the ones being dropped.
            val iterator = history.chapterPlaybackHistory.listIterator(history.chapterPlaybackHistory.size)
            while (iterator.hasPrevious()) {
                val item = iterator.previous()
                if (item.chapterId == chapterId) {
                    // After previous(), nextIndex() is the index of the found item, so take keeps
                    // it. For example, in [A, B, C, B, D] with chapterId B, D is passed, B is
                    // found at index 3, and [A, B, C, B] is kept.
                    targetIndex = history.chapterPlaybackHistory.take(iterator.nextIndex() + 1)
                    break
                }
                if (isReturn) {
                    collectContainerIds(containerIds, item.chapterId, manifest)
                }
            }
        }

        // With rewind, the found chapter is dropped too, and on return its containers are also
        // collected. In the example, [A, B, C] is kept, and the containers of D and B are
        // collected. dropLast on an empty list leaves it empty.
        if (rewind) {
            if (isReturn && targetIndex.isNotEmpty()) {
                collectContainerIds(containerIds, targetIndex.last().chapterId, manifest)
            }
            targetIndex = targetIndex.dropLast(1)
        }

        // Only the history-level list is extended here. Session completed ids are left untouched.
        val completedContainerIds = if (isReturn && containerIds.isNotEmpty()) {
            history.completedContainerIds + containerIds
        } else {
            history.completedContainerIds
        }
        return history.copy(
            completedContainerIds = completedContainerIds,
            chapterPlaybackHistory = targetIndex,
        )
    }

    private fun updateCurrentSession(
        history: History,
        transform: (Session) -> Session,
    ): History {
        val currentSession = currentSession(history)
            ?: return updateCurrentSession(forwardSession(history, null)) { session -> transform(session) }
        return history.copy(
            sessions = history.sessions - currentSession + touchSession(transform(currentSession))
        )
    }

    private fun currentSession(history: History): Session? {
        // Which session is current depends only on order, which forwardSession and
        // updateCurrentSession keep by appending.
        return history.sessions.lastOrNull()
    }

    private fun touchSession(session: Session): Session {
        return session.copy(updatedAt = clock.now().formatISO8601())
    }
}

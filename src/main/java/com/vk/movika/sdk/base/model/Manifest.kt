/*
 * Holds a deserialized manifest and indexes its chapters, containers, branches and videos by id
 * once at construction. The find methods are plain map lookups that return null for unknown ids.
 */
package com.vk.movika.sdk.base.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class Manifest(
    val metadata: MetaInformation,
    val chapters: List<Chapter>,
    val videos: List<Video>,
) {
    /**
     * Built once from the constructor lists; when ids repeat, associateBy keeps the last entry.
     */
    @Transient
    private val idToChapterMap: Map<String, Chapter> = chapters.associateBy { it.id }
    /**
     * Containers and branches from every chapter share one index, so their ids are looked up
     * across chapters, not per chapter.
     */
    @Transient
    private val idToContainerMap: Map<String, Container> =
        chapters.flatMap { it.containers }.associateBy { it.id }
    @Transient
    private val idToBranchMap: Map<String, Branch> =
        chapters.flatMap { it.branches }.associateBy { it.id }
    @Transient
    private val idToVideoMap = videos.associateBy { it.id }

    /**
     * Construction throws NoSuchElementException if no chapter has metadata.initChapterId.
     */
    val initChapter: Chapter = chapters.first { it.id == metadata.initChapterId }

    fun findBranchById(id: String): Branch? {
        return idToBranchMap[id]
    }

    fun findChapterById(id: String): Chapter? {
        return idToChapterMap[id]
    }

    fun findContainerById(id: String): Container? {
        return idToContainerMap[id]
    }

    fun findVideoById(id: String): Video? {
        return idToVideoMap[id]
    }
}

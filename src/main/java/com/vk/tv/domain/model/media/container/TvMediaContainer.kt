/*
 * Groups media lists under keys that are sets of content types, and keeps a link, title and
 * subtitle per key, plus listen events, a layout style and two optional strings. The lookup
 * methods turn their vararg arguments into a set, so the order and repetition of arguments do not
 * matter. writeToParcel and ParcelCreator must keep the same field order: links, contents, titles,
 * subtitles, listen events, style, payload, blockId. Every map entry is written as its key size,
 * then the enum names, then the value.
 */
package com.vk.tv.domain.model.media.container

import android.os.Parcel
import android.os.Parcelable
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.TvMediaListenEventType
import com.vk.tv.domain.model.media.content.TvCatalogLayoutStyle

/**
 * Контейнер медиа
 *
 * @property links Ссылки группы контента
 * @property contents Контент для группы
 * @property titles Имения группы контента
 * @property subTitles Подзаголовок группы контента
 * @property listenEvents типы событий для прослушки
 * @property style Тип лейаута
 */
data class TvMediaContainer(
    val links: Map<Set<TvMediaContentType>, TvMediaContainerLink?>,
    val contents: Map<Set<TvMediaContentType>, List<TvMedia>>,
    val titles: Map<Set<TvMediaContentType>, String?> = emptyMap(),
    val subTitles: Map<Set<TvMediaContentType>, String?> = emptyMap(),
    val listenEvents: Set<TvMediaListenEventType> = emptySet(),
    val style: TvCatalogLayoutStyle = TvCatalogLayoutStyle.Default,
    val payload: String? = null, // Дополнительные данные
    val blockId: String? = null // Идентификатор секции
) : Parcelable {

    /**
     * Recomputed on each access by concatenating the lists in the iteration order of contents; for
     * example {[A]: [m1], [B]: [m2, m3]} gives [m1, m2, m3].
     */
    val allMedia: List<TvMedia>
        get() = contents.values.flatten()


    // Стиль и blockId не переносятся и получают значения по умолчанию
    fun clearContents(): TvMediaContainer {
        // Keys of contents are kept, so getMedia for a known key now returns an empty list: {[A]:
        // [m1, m2]} becomes {[A]: []}.
        return TvMediaContainer(
            links = links,
            contents = contents.keys.associateWith { emptyList<TvMedia>() },
            titles = titles,
            subTitles = subTitles,
            listenEvents = listenEvents,
            payload = payload
        )
    }

    /**
     * getMedia(A, B) and getMedia(B, A, A) both look up {A, B}; an absent key yields an empty list
     * rather than null.
     */
    fun getMedia(vararg key: TvMediaContentType): List<TvMedia> {
        return contents[key.toSet()].orEmpty()
    }

    /**
     * Returns null both when the key is absent and when it maps to a null link.
     */
    fun getLink(vararg key: TvMediaContentType): TvMediaContainerLink? {
        return links[key.toSet()]
    }

    /**
     * Like getTitle, null can mean either no entry or a stored null value.
     */
    fun getSubTitle(vararg key: TvMediaContentType): String? {
        return subTitles[key.toSet()]
    }

    fun getTitle(vararg key: TvMediaContentType): String? {
        return titles[key.toSet()]
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // Each map is prefixed by its size so the reader knows how many entries follow.
            writeInt(links.size)
            for ((key, link) in links) {
                writeInt(key.size)
                for (type in key) {
                    // Enums travel by name, so reading relies on the same constant names existing;
                    // valueOf throws IllegalArgumentException for an unknown name.
                    writeString(type.name)
                }
                // writeParcelable writes a null marker for a null link, which the nullable read in
                // createFromParcel accepts.
                writeParcelable(link, flags)
            }

            writeInt(contents.size)
            for ((key, mediaList) in contents) {
                writeInt(key.size)
                for (type in key) {
                    writeString(type.name)
                }
                writeInt(mediaList.size)
                for (media in mediaList) {
                    // Each item is written with its class name, so the reader rebuilds the
                    // concrete TvMedia subtype through the class loader.
                    writeParcelable(media, flags)
                }
            }

            writeInt(titles.size)
            for ((key, title) in titles) {
                writeInt(key.size)
                for (type in key) {
                    writeString(type.name)
                }
                // writeString accepts null, matching the nullable values in titles.
                writeString(title)
            }

            writeInt(subTitles.size)
            for ((key, subTitle) in subTitles) {
                writeInt(key.size)
                for (type in key) {
                    writeString(type.name)
                }
                writeString(subTitle)
            }
            writeInt(listenEvents.size)
            for (type in listenEvents) {
                writeString(type.name)
            }
            // style is non-null, so an object is always written here, which lets the reader assert
            // non-null.
            writeParcelable(style, flags)
            writeString(payload)
            writeString(blockId)
        }
    }

    class ParcelCreator : Parcelable.Creator<TvMediaContainer> {
        /**
         * Reads fields in exactly the order writeToParcel writes them; a change on one side must
         * be mirrored on the other or every later field is misread.
         */
        override fun createFromParcel(source: Parcel) = with(source) {
            val linksSize = readInt()
            // The size is only a capacity hint; repeat drives the actual number of reads.
            val linksMap = buildMap(linksSize) {
                repeat(linksSize) {
                    val keySize = readInt()
                    val key = buildSet(keySize) {
                        repeat(keySize) {
                            // Names were written from enum constants, so they are not null on a
                            // parcel produced by writeToParcel.
                            val typeName = readString()!!
                            val type = TvMediaContentType.valueOf(typeName)
                            add(type)
                        }
                    }
                    val link = readParcelable<TvMediaContainerLink?>(
                        TvMediaContainer::class.java.classLoader
                    )
                    put(key, link)
                }
            }

            val contentsSize = readInt()
            val contentsMap = buildMap(contentsSize) {
                repeat(contentsSize) {
                    val keySize = readInt()
                    val key = buildSet(keySize) {
                        repeat(keySize) {
                            val typeName = readString()!!
                            val type = TvMediaContentType.valueOf(typeName)
                            add(type)
                        }
                    }
                    val mediaSize = readInt()
                    // Built as a nullable list because readParcelable returns a nullable value.
                    val mediaList = buildList<TvMedia?>(mediaSize) {
                        repeat(mediaSize) {
                            val media = readParcelable<TvMedia>(
                                TvMediaContainer::class.java.classLoader
                            )
                            add(media)
                        }
                    }
                    // The cast is unchecked because generic types are erased at runtime, so no
                    // element check happens here.
                    @Suppress("UNCHECKED_CAST")
                    put(key, mediaList as List<TvMedia>)
                }
            }

            val titlesSize = readInt()
            val titlesMap = buildMap(titlesSize) {
                repeat(titlesSize) {
                    val keySize = readInt()
                    val key = buildSet(keySize) {
                        repeat(keySize) {
                            val typeName = readString()!!
                            val type = TvMediaContentType.valueOf(typeName)
                            add(type)
                        }
                    }
                    val title = readString()
                    put(key, title)
                }
            }

            val subTitlesSize = readInt()
            val subTitlesMap = buildMap(subTitlesSize) {
                repeat(subTitlesSize) {
                    val keySize = readInt()
                    val key = buildSet(keySize) {
                        repeat(keySize) {
                            val typeName = readString()!!
                            val type = TvMediaContentType.valueOf(typeName)
                            add(type)
                        }
                    }
                    val subTitle = readString()
                    put(key, subTitle)
                }
            }

            val listenEventsSize = readInt()
            val listenEventsSet = buildSet(listenEventsSize) {
                repeat(listenEventsSize) {
                    val eventName = readString()!!
                    val event = TvMediaListenEventType.valueOf(eventName)
                    add(event)
                }
            }

            // Throws NullPointerException if no style object was written.
            val style = readParcelable<TvCatalogLayoutStyle>(
                TvMediaContainer::class.java.classLoader
            )!!
            val payload = readString()
            val blockId = readString()
            // Rebuilt maps are insertion-ordered, preserving the written entry order for allMedia.
            TvMediaContainer(
                links = linksMap,
                contents = contentsMap,
                titles = titlesMap,
                subTitles = subTitlesMap,
                listenEvents = listenEventsSet,
                style = style,
                payload = payload,
                blockId = blockId
            )
        }

        /**
         * Required by Parcelable.Creator for creating typed arrays.
         */
        override fun newArray(size: Int): Array<out TvMediaContainer?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Пустой контейнер
         */
        val EMPTY = TvMediaContainer(links = emptyMap(), contents = emptyMap())

        @JvmField
        val CREATOR: Parcelable.Creator<TvMediaContainer> = ParcelCreator()
    }
}

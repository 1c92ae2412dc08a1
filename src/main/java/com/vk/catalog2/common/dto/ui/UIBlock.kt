/*
 * Holds the fields every catalog block shares and round-trips them through Serializer. serializeTo
 * writes them in a fixed order, and the secondary constructor reads them back in that same order.
 * A subclass therefore appends its own fields after calling super and reads them after the base
 * constructor has consumed the shared ones. The drag-and-drop flags are derived from the action
 * map, which is keyed by class. The companion's areEqual and hashOf cover the same shared fields,
 * so subclasses can fold them into their own equals and hashCode.
 */
package com.vk.catalog2.common.dto.ui

import com.vk.catalog2.common.dto.api.CatalogDataType
import com.vk.catalog2.common.dto.api.CatalogLaunchOrigin
import com.vk.catalog2.common.dto.api.CatalogOnboardingInfo
import com.vk.catalog2.common.dto.api.CatalogViewStyle
import com.vk.catalog2.common.dto.api.CatalogViewType
import com.vk.catalog2.common.dto.ui.actions.UIBlockDragDropAction
import com.vk.catalog2.common.dto.ui.actions.dragnndrop.UIBlockActionDnDEdit
import com.vk.catalog2.common.dto.ui.actions.dragnndrop.UIBlockActionDnDReorder
import com.vk.core.serialize.Serializer
import com.vk.core.serialize.SerializerUtils
import com.vk.dto.common.id.UserId
import utils.CollectionUtils
import java.util.Objects
import java.util.concurrent.atomic.AtomicLong

/**
 * DTO, описывающий обобщённый блок.
 * Содержит общие свойства для всех блоков каталога.
 * Не является датаклассом!
 */
abstract class UIBlock(
    val blockId: String,
    val title: String,
    @Suppress("MemberVisibilityCanBePrivate") val viewType: CatalogViewType,
    val dataType: CatalogDataType,
    var subtitle: String?,
    val ownerId: UserId?,
    val itemIds: List<String>,
    val dragDropActionMap: Map<Class<*>, UIBlockDragDropAction>,
    val hint: UIBlockHint?,
    val timestamp: Long,
    val viewStyle: CatalogViewStyle,
    val caption: String?,
    val onboardingInfo: CatalogOnboardingInfo?,
    var secondaryDataType: CatalogDataType? = null,
    val launchOrigin: CatalogLaunchOrigin = CatalogLaunchOrigin.UNKNOWN
) : Serializer.StreamParcelableAdapter() {

    /**
     * Built afresh on every access from the map's values; because it is a set, comparing two
     * blocks ignores the order in which their actions arrived.
     */
    val dragDropActions: Set<UIBlockDragDropAction> get() = dragDropActionMap.values.toSet()

    /**
     * Computed once on first access, and true only when the map has an entry under exactly
     * UIBlockActionDnDEdit, since keys are each action's runtime class.
     */
    val dragEditEnabled by lazy { dragDropActionMap.containsKey(UIBlockActionDnDEdit::class.java) }

    val dragReorderEnabled by lazy { dragDropActionMap.containsKey(UIBlockActionDnDReorder::class.java) }

    /**
     * Starts at -1; nothing here changes it, and it takes no part in serialization, equality or
     * hashing.
     */
    var dragIndex: Int = -1

    var dropIndex: Int = -1

    val spanCount: Int = 1

    val sizeFactor: Int = 1

    /**
     * Field order here is the wire format: the secondary constructor reads the same fields in the
     * same order, so adding, removing or reordering one on only one side misaligns every later
     * read, subclass fields included. Enums are written as serializedName strings, which parse
     * turns back into values.
     */
    override fun serializeTo(serializer: Serializer) {
        serializer.writeString(blockId)
        serializer.writeString(title)
        serializer.writeString(viewType.serializedName())
        serializer.writeString(dataType.serializedName())
        serializer.writeString(subtitle)
        serializer.writeParcelable(ownerId)
        serializer.writeStringList(itemIds)
        serializer.writeLong(timestamp)
        // Actions are written as a list built from the set, and reading rebuilds the class-keyed
        // map from that list.
        serializer.writeTypedArrayList(ArrayList(dragDropActions))
        serializer.writeParcelable(hint)
        serializer.writeParcelable(viewStyle)
        serializer.writeNullableString(caption)
        serializer.writeParcelable(onboardingInfo)
        serializer.writeString(launchOrigin.serializedName())
    }

    /**
     * Reads back what serializeTo wrote; a null title, subtitle or launch origin comes back as an
     * empty string rather than null.
     */
    @Suppress("LeakingThis", "UNCHECKED_CAST")
    constructor(serializer: Serializer) : this(
        blockId = serializer.readString(),
        title = serializer.readString().orEmpty(),
        viewType = CatalogViewType.parse(serializer.readString()),
        dataType = CatalogDataType.parse(serializer.readString()),
        subtitle = serializer.readString().orEmpty(),
        ownerId = serializer.readParcelable(UserId::class.java.classLoader),
        itemIds = SerializerUtils.readStringList(serializer),
        timestamp = serializer.readLong(),
        // Actions are keyed by their class
        dragDropActionMap = CollectionUtils.toMap(
            serializer.readTypedArrayList(UIBlockDragDropAction::class.java) ?: arrayListOf()
        ) { it::class.java },
        hint = serializer.readParcelable(UIBlockHint::class.java.classLoader),
        viewStyle = serializer.readParcelable(CatalogViewStyle::class.java.classLoader),
        caption = serializer.readNullableString(),
        onboardingInfo = serializer.readParcelable(CatalogOnboardingInfo::class.java.classLoader),
        launchOrigin = CatalogLaunchOrigin.parse(serializer.readString().orEmpty())
    )

    companion object {
        private val idCounter = AtomicLong()

        // Hashes the same thirteen fields that areEqual compares, leaving out timestamp,
        // secondaryDataType and the drag indices, so blocks that are equal by areEqual hash alike;
        // keep both lists in step.
        fun hashOf(block: UIBlock): Int = block.run {
            Objects.hash(
                blockId,
                title,
                dataType,
                viewType,
                subtitle,
                ownerId,
                itemIds,
                dragDropActions,
                hint,
                viewStyle,
                caption,
                onboardingInfo,
                launchOrigin
            )
        }

        fun areEqual(block: UIBlock, other: UIBlock): Boolean {
            return block.blockId == other.blockId &&
                    block.title == other.title &&
                    block.viewType == other.viewType &&
                    block.dataType == other.dataType &&
                    block.subtitle == other.subtitle &&
                    block.ownerId == other.ownerId &&
                    block.itemIds == other.itemIds &&
                    block.dragDropActions == other.dragDropActions &&
                    block.hint == other.hint &&
                    block.viewStyle == other.viewStyle &&
                    block.caption == other.caption &&
                    block.onboardingInfo == other.onboardingInfo &&
                    block.launchOrigin == other.launchOrigin
        }
    }
}

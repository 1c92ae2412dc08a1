/*
 * Base model for a catalog block that is written to a Serializer stream and rebuilt from it, plus
 * equality and hashing helpers for subclasses. The stream constructor reads fields in exactly the
 * order serializeTo writes them. Subclasses read and write their own fields after the base ones,
 * so any change to one side must be made on the other. Drag-and-drop actions are held in a map
 * keyed by class. The editable and reorderable flags are derived lazily from that map. Subclasses
 * build equals and hashCode on hashOf and isEqual.
 */
package com.vk.catalog2.core.blocks

import com.vk.catalog2.core.api.dto.CatalogDataType
import com.vk.catalog2.core.api.dto.CatalogOnboardingInfo
import com.vk.catalog2.core.api.dto.CatalogViewType
import com.vk.catalog2.core.blocks.actions.dragndrop.UIBlockActionDnDEdit
import com.vk.catalog2.core.blocks.actions.dragndrop.UIBlockActionDnDReorder
import com.vk.catalog2.core.blocks.actions.dragndrop.UIBlockDragDropAction
import com.vk.catalog2.core.blocks.style.CatalogViewStyle
import com.vk.core.extensions.associateByKey
import com.vk.core.serialize.Serializer
import com.vk.core.serialize.readStringList
import com.vk.dto.common.id.UserId
import java.util.Objects
import java.util.concurrent.atomic.AtomicLong

abstract class UIBlock(
    // Block id
    val blockId: String,

    val header: String,

    val viewType: CatalogViewType,

    val dataType: CatalogDataType,

    var subtitle: String,

    val ownerId: UserId,

    val names: List<String>,

    private val _dragDropActionsMap: Map<Class<*>, UIBlockDragDropAction>,

    val hint: UIBlockHint?,

    val timestamp: Long,

    val style: CatalogViewStyle,

    val analyticsName: String,

    val onboardingInfo: CatalogOnboardingInfo?,

    protected var resolvedDataType: CatalogDataType? = null,

) : Serializer.StreamParcelableAdapter() {

    /**
     * Computed once, since the map is never changed after construction. True only when an action
     * is stored under the UIBlockActionDnDEdit class key, and the stream constructor takes that
     * key from each action's runtime class.
     */
    private val _isDragEditable = lazy {
        _dragDropActionsMap.containsKey(UIBlockActionDnDEdit::class.java)
    }
    val isDragEditable by _isDragEditable

    /**
     * Same lookup as the edit flag, but for the UIBlockActionDnDReorder class key.
     */
    private val _isReorderable = lazy {
        _dragDropActionsMap.containsKey(UIBlockActionDnDReorder::class.java)
    }
    val isReorderable by _isReorderable

    /**
     * A new set is built on each read, so comparing two blocks ignores the order of the map's
     * values.
     */
    val dragDropActions: Set<UIBlockDragDropAction>
        get() = _dragDropActionsMap.values.toSet()

    /**
     * These default to -1 and are neither serialized nor compared, so a rebuilt block starts at -1
     * again.
     */
    var startIndex = -1
    var endIndex = -1
    val minSpan = 1
    val maxSpan = 1

    /**
     * A null blockId throws, and a null header or subtitle becomes empty. A missing action list
     * gives an empty map. resolvedDataType stays null because it is never written.
     */
    constructor(parcel: Serializer) : this(
        blockId = parcel.readString()!!,
        header = parcel.readString().orEmpty(),
        viewType = CatalogViewType.fromString(parcel.readString()),
        dataType = CatalogDataType.fromString(parcel.readString()),
        subtitle = parcel.readString().orEmpty(),
        ownerId = parcel.readStreamParcelable(UserId::class.java.classLoader) as UserId,
        names = parcel.readStringList(),
        timestamp = parcel.readLong(),
        // Drag-and-drop actions are keyed by their class
        _dragDropActionsMap = (parcel.readArrayList(UIBlockDragDropAction::class.java) ?: ArrayList())
            .associateByKey { it.javaClass },
        hint = parcel.readStreamParcelable(UIBlockHint::class.java.classLoader) as UIBlockHint?,
        style = parcel.readStreamParcelable(CatalogViewStyle::class.java.classLoader) as CatalogViewStyle,
        analyticsName = parcel.readNonNullString(),
        onboardingInfo = parcel.readStreamParcelable(CatalogOnboardingInfo::class.java.classLoader) as CatalogOnboardingInfo?
    )

    override fun serializeTo(s: Serializer) {
        s.writeString(blockId)
        s.writeString(header)
        s.writeString(viewType.id)
        s.writeString(dataType.id)
        s.writeString(subtitle)
        s.writeStreamParcelable(ownerId)
        s.writeStringList(names)
        s.writeLong(timestamp)
        // Actions go out as a list copied from the set; on reading they are keyed by class again.
        s.writeArrayList(ArrayList(dragDropActions))
        s.writeStreamParcelable(hint)
        s.writeStreamParcelable(style)
        s.writeNonNullString(analyticsName)
        s.writeStreamParcelable(onboardingInfo)
    }

    companion object {
        @JvmField
        val idCounter = AtomicLong()

        /**
         * Hashes the same fields isEqual compares, so equal blocks hash alike. Timestamp, indices
         * and resolvedDataType are left out of both.
         */
        fun hashOf(block: UIBlock): Int {
            return block.run {
                Objects.hash(
                    blockId, header,
                    dataType, viewType,
                    subtitle,
                    ownerId, names,
                    dragDropActions,
                    hint,
                    style, analyticsName,
                    onboardingInfo,)
            }
        }

        fun isEqual(b1: UIBlock, b2: UIBlock): Boolean {
            return b1.blockId == b2.blockId
                    && b1.header == b2.header
                    && b1.viewType == b2.viewType
                    && b1.dataType == b2.dataType
                    && b1.subtitle == b2.subtitle
                    && b1.ownerId == b2.ownerId
                    && b1.names == b2.names
                    && b1.dragDropActions == b2.dragDropActions
                    && b1.hint == b2.hint
                    && b1.style == b2.style
                    && b1.analyticsName == b2.analyticsName
                    && b1.onboardingInfo == b2.onboardingInfo
        }
    }
}

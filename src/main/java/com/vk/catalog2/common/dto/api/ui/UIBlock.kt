/*
 * Defines the abstract base of catalog blocks, which holds the shared identity, layout and style
 * fields and streams them through Serializer. serializeTo writes these fields and the Serializer
 * constructor reads them in the same fixed order, and subclasses append their own fields after the
 * base ones. Drag-and-drop actions sit in a map keyed by each action's runtime class, and the two
 * lazy flags check that map for edit or reorder actions. The companion's hashOf and isSame compare
 * the streamed fields except localId, and subclasses build equals and hashCode on them.
 */
package com.vk.catalog2.common.dto.api.ui

import az.associateByKey
import com.vk.catalog2.common.dto.api.CatalogDataType
import com.vk.catalog2.common.dto.api.CatalogLaunchOrigin
import com.vk.catalog2.common.dto.api.CatalogOnboardingInfo
import com.vk.catalog2.common.dto.api.CatalogViewType
import com.vk.catalog2.common.dto.api.style.CatalogViewStyle
import com.vk.catalog2.common.dto.api.ui.action.dragndrop.UIBlockActionDnDEdit
import com.vk.catalog2.common.dto.api.ui.action.dragndrop.UIBlockActionDnDReorder
import com.vk.catalog2.common.dto.api.ui.action.dragndrop.UIBlockDragDropAction
import com.vk.core.serialize.Serializer
import com.vk.core.serialize.readStringList
import com.vk.dto.common.id.UserId
import fj1.Lazy
import fj1.LazyFactory
import java.util.Objects
import java.util.concurrent.atomic.AtomicLong

/**
 * originalDataType, campaignName, rowIndex and columnIndex never enter the stream, so a block read
 * back through the Serializer constructor holds their defaults. A null ref also comes back as an
 * empty string.
 */
abstract class UIBlock constructor(
    val blockId: String,
    val sectionId: String,
    val viewType: CatalogViewType,
    val dataType: CatalogDataType,
    var ref: String?,
    val ownerId: UserId,
    val reactOnEvents: List<String>,
    private val dragNDropActions: Map<Class<*>, UIBlockDragDropAction>,
    val hint: UIBlockHint?,
    @Suppress("unused") private val localId: Long,
    val viewStyle: CatalogViewStyle?,
    val anchor: String?,
    val audioOnboarding: CatalogOnboardingInfo?,
    var originalDataType: CatalogDataType? = null,
    val launchOrigin: CatalogLaunchOrigin = CatalogLaunchOrigin.UNKNOWN,
    val campaignName: String? = null
) : Serializer.StreamParcelableAdapter() {
    /**
     * Both flags look up an exact class key in dragNDropActions, so a subclass of the edit or
     * reorder action class would not count.
     */
    val dndEditable: Lazy<Boolean> = LazyFactory.create { hasDndEdit(this) }
    val dndReorderable: Lazy<Boolean> = LazyFactory.create { hasDndReorder(this) }

    /**
     * The grid position starts at -1 and is not streamed, and both spans are fixed at 1 for every
     * block.
     */
    var rowIndex = -1
    var columnIndex = -1
    val columnSpan = 1
    val rowSpan = 1

    /**
     * Copies the map's values into a Set, so serialization and equality see the actions without
     * their keys, and order does not affect Set equality.
     */
    fun getDragNDropActions(): Set<UIBlockDragDropAction> {
        return dragNDropActions.values.toSet()
    }

    // Fields are read in the same order as writeToParcel writes them
    constructor(s: Serializer) : this(
        blockId = s.readString(),
        sectionId = s.readString() ?: "",
        viewType = CatalogViewType.fromId(s.readString()),
        dataType = CatalogDataType.fromId(s.readString()),
        ref = s.readString() ?: "",
        ownerId = s.readParcelable(UserId::class.java.classLoader) as UserId,
        reactOnEvents = s.readStringList(),
        localId = s.readLong(),
        dragNDropActions = (s.readTypedArrayList(UIBlockDragDropAction::class.java) ?: ArrayList())
            .associateByKey { actionClass(it) },
        hint = s.readParcelable(UIBlockHint::class.java.classLoader),
        viewStyle = s.readParcelable(CatalogViewStyle::class.java.classLoader),
        anchor = s.readNullableString(),
        audioOnboarding = s.readParcelable(CatalogOnboardingInfo::class.java.classLoader),
        launchOrigin = CatalogLaunchOrigin.fromKey(s.readString() ?: "")
    )

    /**
     * The write order must match the Serializer constructor, which reads these fields one for one.
     * Inserting or moving a write shifts every later read, including the fields that subclasses
     * read after launchOrigin.
     */
    override fun serializeTo(serializer: Serializer) {
        serializer.writeString(blockId)
        serializer.writeString(sectionId)
        serializer.writeString(viewType.id)
        serializer.writeString(dataType.id)
        serializer.writeString(ref)
        serializer.writeParcelable(ownerId)
        serializer.writeStringList(reactOnEvents)
        serializer.writeLong(localId)
        // Actions go out as a list. On reading, each one is keyed again by its class, so two
        // actions of one class end up as a single map entry.
        serializer.writeTypedArrayList(ArrayList(getDragNDropActions()))
        serializer.writeParcelable(hint)
        serializer.writeParcelable(viewStyle)
        serializer.writeNullableString(anchor)
        serializer.writeParcelable(audioOnboarding)
        serializer.writeString(launchOrigin.toKey())
    }

    companion object Comparison {
        private val localIdCounter = AtomicLong()

        /**
         * Keys use the runtime class, so an edit action is stored under
         * UIBlockActionDnDEdit::class.java, which is where hasDndEdit looks.
         */
        private fun actionClass(action: UIBlockDragDropAction): Class<*> {
            return action.javaClass
        }

        private fun hasDndReorder(block: UIBlock): Boolean {
            return block.dragNDropActions.containsKey(UIBlockActionDnDReorder::class.java)
        }

        private fun hasDndEdit(block: UIBlock): Boolean {
            return block.dragNDropActions.containsKey(UIBlockActionDnDEdit::class.java)
        }

        /**
         * Hashes the same fields that isSame compares, so blocks equal under isSame get equal
         * hashes.
         */
        fun hashOf(block: UIBlock): Int {
            return Objects.hash(
                block.blockId,
                block.sectionId,
                block.dataType,
                block.viewType,
                block.ref,
                block.ownerId,
                block.reactOnEvents,
                block.getDragNDropActions(),
                block.hint,
                block.viewStyle,
                block.anchor,
                block.audioOnboarding,
                block.launchOrigin
            )
        }

        /**
         * Compares the streamed data field by field, except localId. Subclass equals calls this
         * first and then compares its own fields.
         */
        @SuppressWarnings("CyclomaticComplexMethod")
        fun isSame(first: UIBlock, second: UIBlock): Boolean {
            return first.blockId == second.blockId &&
                    first.sectionId == second.sectionId &&
                    first.viewType == second.viewType &&
                    first.dataType == second.dataType &&
                    first.ref == second.ref &&
                    first.ownerId == second.ownerId &&
                    first.reactOnEvents == second.reactOnEvents &&
                    first.getDragNDropActions() == second.getDragNDropActions() &&
                    first.hint == second.hint &&
                    first.viewStyle == second.viewStyle &&
                    first.anchor == second.anchor &&
                    first.audioOnboarding == second.audioOnboarding &&
                    first.launchOrigin == second.launchOrigin
        }
    }
}

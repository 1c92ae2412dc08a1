/*
 * Base model for list items: each item carries an integer view type, which is 0 unless a subclass
 * passes one. The companion exposes the ItemViewTypes constants under several names, and
 * @JvmStatic gives Java callers static getters for them.
 */
package app.item

import ui.ItemViewTypes

/** Base item model that stores the type of the item */
open class BaseItem(val type: Int = 0) {

    companion object {
        @JvmStatic
        val typeHeader = ItemViewTypes.header

        @JvmStatic
        val typeProfileCard = ItemViewTypes.profileCard

        @JvmStatic
        val typeText = ItemViewTypes.text

        @JvmStatic
        val typeTitle = ItemViewTypes.title

        @JvmStatic
        val typeSection = ItemViewTypes.section

        @JvmStatic
        val typeIdentityCard = ItemViewTypes.identityCard

        @JvmStatic
        val typeLabel = ItemViewTypes.label

        @JvmStatic
        val typeFooter = ItemViewTypes.footer

        /** The same kinds under the names the identity screens use. */
        @JvmStatic
        val typeLink = ItemViewTypes.header

        @JvmStatic
        val typeCard = ItemViewTypes.identityCard

        /**
         * headerViewType, typeLink and typeHeader share one constant, as do identityCardViewType,
         * typeCard and typeIdentityCard. A switch on type therefore cannot tell those items apart.
         */
        @JvmStatic
        val headerViewType = ItemViewTypes.header

        @JvmStatic
        val chooserViewType = ItemViewTypes.profileCard

        @JvmStatic
        val emptyCardViewType = ItemViewTypes.text

        @JvmStatic
        val identityCardViewType = ItemViewTypes.identityCard

        @JvmStatic
        val addButtonViewType = ItemViewTypes.label

        @JvmStatic
        val inputFieldViewType = ItemViewTypes.inputField

        @JvmStatic
        val hintViewType = ItemViewTypes.hint
    }
}

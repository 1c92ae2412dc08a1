/*
 * Builds a bottom sheet dialog backed by a RecyclerView list of headers and action rows, and hands
 * back a callback through which the caller drives it. showBottomSheet walks the context to a
 * FragmentActivity, creates a SheetAdapter and the dialog, and wraps them with the activity's
 * FragmentManager in BottomSheetCallbackImpl. The caller then feeds rows through onItemsChanged,
 * shows the dialog with onResult and closes it with hide. A tap on an action row runs the
 * onItemSelected lambda with that row's item, and the adapter maps each SheetItem subtype to its
 * own view type and holder.
 */
package com.vk.core.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.vk.extensions.setSafeOnClickListener
import com.vk.core.ui.bottomsheet.BottomSheetDialog
import com.vk.core.extensions.setVisibleOrGone
import res.LayoutIds
import res.ResId

class BottomSheetLauncher {
    companion object LauncherCompanion

    fun showBottomSheet(
        context: Context,
        onItemSelected: (SheetItem.ActionItem) -> Unit
    ): BottomSheetCallback {
        // These stay null unless an activity is found below; with all three null, every method of
        // the returned callback does nothing.
        var adapter: SheetAdapter? = null
        var bottomSheetDialog: BottomSheetDialog? = null
        var fragmentManager: FragmentManager? = null

        var ctx = context
        // Peels ContextWrapper layers until a FragmentActivity turns up; a Context that is neither
        // ends the loop, and the cast below then yields null.
        while (ctx !is FragmentActivity && ctx is ContextWrapper) {
            ctx = ctx.baseContext
        }

        val fragmentActivity = ctx as? FragmentActivity

        if (fragmentActivity != null) {
            fragmentActivity.supportFragmentManager?.let { fm ->
                fragmentManager = fm
                adapter = SheetAdapter(onItemSelected)
                // The dialog gets the original context, not the unwrapped activity, and is
                // configured with the adapter so later onItemsChanged calls refresh the list it
                // shows.
                bottomSheetDialog = BottomSheetDialog.BottomSheetDialogBuilder(context)
                    .configure(adapter!!, true).build()
            }
        }

        return BottomSheetCallbackImpl(adapter, fragmentManager, bottomSheetDialog)
    }

    sealed class SheetItem {
        class ActionItem(@StringRes val textRes: Int, val hasIcon: Boolean, @DrawableRes val iconRes: Int): SheetItem()
        class HeaderItem(@StringRes var titleRes: Int): SheetItem()
    }

    interface BottomSheetCallback {
        fun onResult(tag: String)
        fun onItemsChanged(items: List<SheetItem>)
        fun hide()
    }

    class BottomSheetCallbackImpl(
        private val adapter: SheetAdapter?,
        private val fragmentManager: FragmentManager?,
        private val bottomSheetDialog: BottomSheetDialog?
    ) : BottomSheetCallback {
        /**
         * Shows the dialog under the given tag in the activity's FragmentManager; does nothing
         * when either was never created.
         */
        override fun onResult(tag: String) {
            fragmentManager?.let {
                bottomSheetDialog?.showWithTag(tag, it)
            }
        }

        override fun onItemsChanged(items: List<SheetItem>) {
            adapter?.setItems(items)
        }

        override fun hide() {
            bottomSheetDialog?.dismiss()
        }
    }

    class SheetAdapter(private val onItemClick: (SheetItem.ActionItem) -> Unit) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Starts empty, so a dialog shown before any onItemsChanged call lists nothing.
         */
        private var items: List<SheetItem> = emptyList()

        /**
         * Replaces the whole list and redraws every row, since old and new items are not compared.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun setItems(value: List<SheetItem>){
            items = value
            notifyDataSetChanged()
        }

        override fun getItemCount() = items.size


        /**
         * Any type other than the header constant gets an action row holder, matching the two
         * cases returned by getItemViewType.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == BottomSheetLauncher.HeaderViewHolder.TYPE) HeaderViewHolder(parent) else ItemViewHolder(
                onItemClick,
                parent
            )
        }

        /**
         * The type checks in bindHeader and bindItem skip binding when holder and item disagree,
         * which getItemViewType keeps from happening.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is HeaderViewHolder) {
                bindHeader(holder, items[position])
            } else if (holder is ItemViewHolder) {
                bindItem(holder, items[position])
            }
        }

        private fun bindHeader(holder: HeaderViewHolder, item: SheetItem) {
            if (item is SheetItem.HeaderItem) {
                holder.bind(item)
            }
        }

        private fun bindItem(holder: ItemViewHolder, item: SheetItem) {
            if (item is SheetItem.ActionItem) {
                holder.bind(item)
            }
        }

        /**
         * The when over the sealed class is exhaustive, so every item maps to 111 for headers or
         * 112 for actions.
         */
        override fun getItemViewType(position: Int): Int {
            return when (val item = items[position]) {
                is SheetItem.HeaderItem -> HeaderViewHolder.TYPE
                is SheetItem.ActionItem -> ItemViewHolder.TYPE
            }
        }
    }

    class HeaderViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(LayoutIds.sheetHeader, parent, false)
    ) {
        companion object {
            const val TYPE = 111
        }

        private val titleView:  TextView =  itemView.findViewById(ResId.title)

        fun bind(item: SheetItem.HeaderItem) = with(item) {
            titleView.setText(titleRes)
        }
    }

    class ItemViewHolder(val onClick: (SheetItem.ActionItem) -> Unit, parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(LayoutIds.sheetItem, parent, false)
    ) {
        companion object {
            const val TYPE = 112
        }

        /**
         * Set on each bind so a recycled holder reports the item it shows now; it is null before
         * the first bind, and a click then does nothing.
         */
        private var boundItem: SheetItem.ActionItem? = null
        private val titleView:  TextView =  itemView.findViewById(ResId.title)
        private val iconView:  ImageView =  itemView.findViewById(ResId.icon)

        init {
            itemView.setSafeOnClickListener { boundItem?.let { onClick(it) } }
        }

        /**
         * Hides the icon and leaves iconRes unused when hasIcon is false; for example
         * ActionItem(text, false, icon) shows only the title.
         */
        fun bind(item: SheetItem.ActionItem) = with(item) {
            titleView.setText(textRes)
            iconView.setVisibleOrGone(hasIcon)
            if (hasIcon) iconView.setImageResource(iconRes)
            boundItem = item
        }
    }
}

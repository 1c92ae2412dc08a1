/*
 * Feeds one DialogsListItem into a horizontal list, one dialog per position. setModel swaps the
 * whole model and rebinds everything; each bind reads the dialog, its selection flag and the
 * shared profiles. Item ids come from dialog ids, and every item reports the single view type
 * passed in.
 */
package com.vk.im.ui.components.msg_search.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.holder2.LayoutRes
import com.vk.im.engine.models.ProfilesSimpleInfo

class DialogsAdapter(val inflater: LayoutInflater, val viewType: Int, val callback: MsgSearchView) : RecyclerView.Adapter<DialogHolder>() {

    /**
     * Starts with an empty model, so getItemCount returns 0 until setModel is called.
     */
    private var model: DialogsListItem = DialogsListItem(emptyList(), emptyMap(), ProfilesSimpleInfo())

    init {
        // Stable ids rely on getItemId, which returns the dialog id, so dialog ids must be unique
        // within one model.
        setHasStableIds(true)
    }

    fun setModel(model: DialogsListItem) {
        this.model = model
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: DialogHolder, position: Int) {
        val dialog = model.dialogs[position]
        // A dialog missing from the selection map counts as unselected and is drawn dimmed.
        val selection = model.selection[model.dialogs[position].id] ?: false
        holder.bind(dialog, selection, model.profiles)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DialogHolder {
        return DialogHolder(inflater.inflate(LayoutRes.dialogItem, parent, false), callback)
    }

    override fun getItemCount(): Int {
        return model.dialogs.size
    }

    override fun getItemId(position: Int): Long {
        return model.dialogs[position].id
    }

    override fun getItemViewType(position: Int): Int {
        return viewType
    }
}

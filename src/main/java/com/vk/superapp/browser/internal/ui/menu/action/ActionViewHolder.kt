/*
 * Holds one action row, inflated from the action item layout without attaching it to the parent.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import res.Layouts

internal class ActionViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(Layouts.actionItem, parent, false))

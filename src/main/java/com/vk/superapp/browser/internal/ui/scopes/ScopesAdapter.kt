/*
 * A selectable-list adapter for scope descriptions in which each row is a checkbox. The plain bind
 * does nothing. All drawing happens in bindChecked, which calls the superclass first and then sets
 * the checkbox text from t_2.o of the scope and its checked state from isChecked.
 */
package com.vk.superapp.browser.internal.ui.scopes

import android.view.View
import android.widget.CheckBox
import adapters.ItemHolder
import adapters.SelectableAdapter
import kotlin.text.t_2
import model.ScopeDescription
import res.IdRes

internal class ScopesAdapter : SelectableAdapter<ScopeDescription>() {
    override fun createHolder(view: View) = ItemHolder().apply { attach(view) }
    override fun bind(holder: ItemHolder, item: ScopeDescription, id: Int) {
    }

    override fun bindChecked(holder: ItemHolder, item: ScopeDescription, id: Int, isChecked: Boolean) {
        super.bindChecked(holder, item, id, isChecked)

        val checkBox = holder.findView(IdRes.checkbox) as CheckBox
        checkBox.text = t_2.o(item.scope)
        checkBox.isChecked = isChecked
    }
}

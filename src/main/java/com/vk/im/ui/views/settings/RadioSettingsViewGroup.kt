/*
 * Allows only one checked child among any CheckableWithListener children, like a radio group. Each
 * such child is tracked when added and gets the group's listener. A child that reports itself
 * checked becomes the only checked one, and its id is passed to the outside listener.
 */
package com.vk.im.ui.views.settings

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import checkable.CheckableWithListener

class RadioSettingsViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    interface OnGroupCheckedListener {
        fun onCheckedChanged(id: Int, fromUser: Boolean)
    }

    private val radioButtons = mutableListOf<CheckableWithListener>()
    private var checkedId = -1

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        if (child is CheckableWithListener) {
            radioButtons.add(child)
            child.onCheckedChangeListener = checkedChangeListener
            // A child that is added already checked becomes the selection at once, and the
            // children tracked before it are unchecked.
            if (child.isChecked) {
                checkedId = child.id
                setCheckedView(child)
            }
        }
    }

    /**
     * Sets the given view checked and every other tracked child unchecked, comparing the children
     * with ==.
     */
    private fun setCheckedView(view: View) {
        radioButtons.forEach {
            it.isChecked = view == it
        }
    }

    fun getCheckedId(): Int = checkedId

    private var listener: OnGroupCheckedListener? = null

    fun setOnCheckedChangeListener(onCheckedListener: OnGroupCheckedListener) {
        listener = onCheckedListener
    }

    private val checkedChangeListener =
        object : CheckableWithListener.OnCheckedChangeListener {
            override fun onCheckedChanged(
                buttonView: View,
                isChecked: Boolean,
                fromUser: Boolean
            ) {
                // Only a child becoming checked changes the state. Unchecks do nothing, so
                // checkedId keeps its last value.
                if (isChecked) {
                    checkedId = buttonView.id
                    setCheckedView(buttonView)
                    listener?.onCheckedChanged(checkedId, fromUser)
                }
            }
        }
}

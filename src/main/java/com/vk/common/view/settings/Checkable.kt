package com.vk.common.view.settings

/**
 * A settings row that can be checked, and tells its listener whether the user or the code changed it.
 */
interface Checkable {
    fun isChecked(): Boolean

    fun toggle()

    fun setChecked(checked: Boolean)

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?)

    interface OnCheckedChangeListener {
        fun onCheckedChanged(view: Checkable, isChecked: Boolean, fromUser: Boolean)
    }
}

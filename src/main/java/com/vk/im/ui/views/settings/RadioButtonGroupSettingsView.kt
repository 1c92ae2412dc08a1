/*
 * Keeps a single choice among its RadioButtonSettingsView children. Each such child is tracked
 * when added and gets the group's change listener. When one reports becoming checked, the others
 * are unchecked and the outside listener receives its id and whether the user made the change.
 * checkedId holds the last checked id and starts at -1.
 */
package com.vk.im.ui.views.settings

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

class RadioButtonGroupSettingsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    interface OnCheckedListener {
        fun onCheckedChanged(id: Int, fromUser: Boolean)
    }

    private val radioButtons = mutableListOf<RadioButtonSettingsView>()
    private var checkedId = -1

    /**
     * Every addView overload ends here, XML inflation included, so children of other types are
     * still added but never tracked. A child that is already checked becomes the selection at
     * once.
     */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        if (child is RadioButtonSettingsView) {
            radioButtons.add(child)
            child.onCheckedChangeListener = checkedChangeListener
            if (child.isChecked) {
                check(child)
            }
        }
    }

    /**
     * Setting isChecked goes through each button's setChecked, which reports back to
     * checkedChangeListener with fromUser false, so the outside listener is also told of this
     * choice if it is already set.
     */
    private fun check(view: RadioButtonSettingsView) {
        checkedId = view.id
        radioButtons.forEach {
            it.isChecked = view == it
        }
    }

    fun getCheckedId(): Int = checkedId

    fun getCheckedView(): RadioButtonSettingsView? {
        return radioButtons.firstOrNull { it.isChecked }
    }

    private var listener: OnCheckedListener? = null

    fun setOnCheckedChangeListener(onCheckedListener: OnCheckedListener) {
        listener = onCheckedListener
    }

    private val checkedChangeListener = object : RadioButtonSettingsView.OnCheckedChangeListener {
        override fun onCheckedChanged(
            buttonView: RadioButtonSettingsView,
            isChecked: Boolean,
            fromUser: Boolean
        ) {
            // Unchecks are ignored: unchecking each other button calls this callback again with
            // isChecked false, and that call returns without effect.
            if (isChecked) {
                checkedId = buttonView.id
                radioButtons.forEach {
                    if (buttonView != it) {
                        it.isChecked = false
                    }
                }
                listener?.onCheckedChanged(buttonView.id, fromUser)
            }
        }
    }
}

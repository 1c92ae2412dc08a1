package com.vk.im.ui.views.dialog_actions

import models.DialogAction

// Orders actions by the position of their kind in the view's action order.
class ActionIndexComparator : Comparator<DialogAction> {
    override fun compare(o1: DialogAction, o2: DialogAction): Int {
        val indexOf1: Int? = DialogActionsListView.actionOrder().indexOf(o1.kind())
        val indexOf2: Int? = DialogActionsListView.actionOrder().indexOf(o2.kind())
        // compareValues puts a null index before any other; equal indexes compare as 0.
        return compareValues(indexOf1, indexOf2)
    }
}

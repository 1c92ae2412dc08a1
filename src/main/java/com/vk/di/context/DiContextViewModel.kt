/*
 * Holds up to three scoped contexts for one ViewModelStore owner, plus a callback run from
 * onCleared. Activity code uses the activity and retained slots. Fragment code stores its fragment
 * context in the activity slot and its retained context in the retained slot, and also fills the
 * view slot. Only one clear callback is kept, and setting another replaces the first.
 */
package com.vk.di.context

import androidx.lifecycle.ViewModel

class DiContextViewModel : ViewModel() {

    private var activityRetainedContext: ScopedDiContext? = null
    private var activityContext: ScopedDiContext? = null
    private var viewContext: ScopedDiContext? = null
    private var clearCallback: (()->Unit)? = null



    override fun onCleared() {
        clearCallback?.invoke()
    }

    fun getActivityContext(): ScopedDiContext? {
        return activityContext
    }

    fun getActivityRetainedContext(): ScopedDiContext? {
        return activityRetainedContext
    }

    fun getViewContext(): ScopedDiContext? {
        return viewContext
    }

    fun setClearCallback(clearCallback: (()->Unit)?) {
        this.clearCallback = clearCallback
    }

    fun setActivityContext(activityContext: ScopedDiContext?) {
        this.activityContext = activityContext
    }

    fun setActivityRetainedContext(activityRetainedContext: ScopedDiContext?) {
        this.activityRetainedContext = activityRetainedContext
    }

    fun setViewContext(viewContext: ScopedDiContext?) {
        this.viewContext = viewContext
    }
}

package com.vk.superapp.multiaccount.impl.ecosystemswitcher.view.utils

import android.view.View
import com.vk.core.extensions.disposeOnDetach
import com.vk.core.extensions.subscribeBy
import app.contracts.Event2
import io.reactivex.rxjava3.subjects.b_2

/**
 * Every view bound to one holder shares the same source and receives the same actions.
 */
internal abstract class BaseStateHolder<A : Event2> {

    /**
     * Nullable with safe calls, so bindView and emit do nothing while it is null.
     */
    private var source: b_2<A>? = b_2.r1()

    // The subscription lives as long as the view stays attached
    fun bindView(view: View, sendAction: (action: A) -> Unit) {
        source?.subscribeBy { sendAction(it) }?.disposeOnDetach(view)
    }

    fun emit(action: A) {
        source?.d(action)
    }
}

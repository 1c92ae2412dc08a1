package com.vk.toggle.internal

import io.reactivex.rxjava3.subjects.d_2
import io.reactivex.rxjava3.subjects.f_2

class FeatureUpdates {

    val updates: f_2<FeatureUpdate> = d_2.u1<FeatureUpdate>().s1()

    /**
     * Every emit goes through the one `updates` instance created with this object.
     */
    fun emit(update: FeatureUpdate) {
        updates.d(update)
    }
}

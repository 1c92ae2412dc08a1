package com.vk.toggle.internal

import io.reactivex.rxjava3.subjects.PublishSubject as d_2
import io.reactivex.rxjava3.subjects.Subject as f_2

class FeatureUpdates {

    val updates: f_2<FeatureUpdate> = d_2.create<FeatureUpdate>().toSerialized()

    /**
     * Every emit goes through the one `updates` instance created with this object.
     */
    fun emit(update: FeatureUpdate) {
        updates.onNext(update)
    }
}

package com.vk.tv.utils

import io.reactivex.rxjava3.subjects.PublishSubject as d_2
import io.reactivex.rxjava3.core.Observable as n_2

/**
 * Хелпер для показа видимости шоу
 */
object ShowVisibilityState {

    /**
     * One subject for the whole process; every setVisible value goes to visibilityStream
     * subscribers.
     */
    private val visibilitySubject: d_2<Boolean> = d_2.create()

    /**
     * Включает или выключает видимость
     *
     * @param isVisible флаг видимости
     */
    fun setVisible(isVisible: Boolean) {
        visibilitySubject.onNext(isVisible)
    }

    /**
     * Стрим видимости
     */
    val visibilityStream: n_2<Boolean>
        get() = visibilitySubject

}

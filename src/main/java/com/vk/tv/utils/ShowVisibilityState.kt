package com.vk.tv.utils

import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.core.Observable

/**
 * Хелпер для показа видимости шоу
 */
object ShowVisibilityState {

    /**
     * One subject for the whole process; every setVisible value goes to visibilityStream
     * subscribers.
     */
    private val visibilitySubject: PublishSubject<Boolean> = PublishSubject.create()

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
    val visibilityStream: Observable<Boolean>
        get() = visibilitySubject

}

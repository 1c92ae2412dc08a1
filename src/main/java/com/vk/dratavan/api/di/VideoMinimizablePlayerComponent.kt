/*
 * Application component exposing a BehaviorSubject of minimizable-player state, which replays the
 * latest state to each new subscriber.
 */
package com.vk.dratavan.api.di

import com.vk.di.component.ApplicationDiComponent
import com.vk.dratavan.api.minimizable.VideoMinimizableState
import io.reactivex.rxjava3.subjects.BehaviorSubject

interface VideoMinimizablePlayerComponent : ApplicationDiComponent {
    fun getStateSubject(): BehaviorSubject<VideoMinimizableState>

    companion object
}

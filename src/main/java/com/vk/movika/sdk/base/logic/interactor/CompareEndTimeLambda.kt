/*
 * Predicate matching any container whose endTime equals the captured container's endTime,
 * including that container itself.
 */
package com.vk.movika.sdk.base.logic.interactor

import com.vk.movika.sdk.base.model.Container

internal class CompareEndTimeLambda(val container: Container) : Function1<Container, Boolean> {
    override fun invoke(it: Container): Boolean {
        return it.endTime == container.endTime
    }
}

/*
 * Maps a container to its id string, usable where a selector function is expected.
 */
package com.vk.movika.sdk.base.logic.interactor

import com.vk.movika.sdk.base.model.Container

internal object ContainerIdLambda : Function1<Container, String> {
    override fun invoke(it: Container): String {
        return it.id
    }
}

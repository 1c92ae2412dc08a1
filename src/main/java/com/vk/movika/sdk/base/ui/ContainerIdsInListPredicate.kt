/*
 * Predicate over a list of containers that is true when every container's id appears in ids.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.base.model.Container

internal class ContainerIdsInListPredicate(
    private val ids: List<String>,
) : (List<Container>) -> Boolean {
    override fun invoke(containers: List<Container>): Boolean {
        // An empty list passes, because all has nothing to check.
        return containers.all { ids.contains(it.id) }
    }
}

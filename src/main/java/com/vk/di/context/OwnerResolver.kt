package com.vk.di.context

import component.DiComponent
import kotlin.reflect.KClass

object OwnerResolver {
    /**
     * Resolves the owner DiContext for given type using provided DiContexts chain
     *
     * @param root owner resolving starting point
     * @param type class type to resolve dependency for
     * @return resolved DiContext
     */
    internal fun resolveOwner(
        root: ScopedDiContext,
        type: KClass<out DiComponent>
    ): ScopedDiContext {
        // A set, so a context reached through several parent paths counts once; the owner count
        // below depends on that.
        val possibleResolveContexts = mutableSetOf<ScopedDiContext>()

        collectOwners(root, type, possibleResolveContexts)

        return when (val owners = possibleResolveContexts.size) {
            0 -> error("No owner registered for $type")
            1 -> possibleResolveContexts.single()
            else -> {
                // several contexts can serve the type: prefer the single one that registers exactly this type
                val scopeOwners = possibleResolveContexts.filter { type in it.types }

                if (scopeOwners.size == 1) {
                    scopeOwners.single()
                } else {
                    // Ties among exact registrations are reported by themselves; otherwise every
                    // candidate is listed.
                    if (scopeOwners.size > 1) {
                        error("Multiple possible owners founded: ${scopeOwners.joinToString()}")
                    } else {
                        error("Multiple possible owners founded: ${possibleResolveContexts.joinToString()}")
                    }
                }
            }
        }
    }

    private fun collectOwners(
        root: ScopedDiContext,
        type: KClass<out DiComponent>,
        owners: MutableSet<ScopedDiContext>
    ) {
        // A context qualifies when any type it registers is the requested type or one of its
        // supertypes.
        root.types.forEach { ctxType ->
            if (ctxType.java.isAssignableFrom(type.java)) {
                owners.add(root)
            }
        }

        // Every ancestor is searched, so matches from all levels compete rather than the nearest
        // winning.
        root.parents.forEach {
            collectOwners(it, type, owners)
        }
    }
}

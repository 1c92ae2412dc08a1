/*
 * Orders external auth providers so that ones passing PackageProviderChecker come before ones that
 * fail it; within each group, higher weight comes first.
 */
package com.vk.auth.external

import android.content.Context
import com.vk.jalsavel.client.VkExternalAuthProviderInfo

/**
 * Old provider should be behind new ones
 * Bigger weight should be first
 */
class ProviderComparator(context: Context) : Comparator<VkExternalAuthProviderInfo> {
    private val providerChecker = PackageProviderChecker(context)

    override fun compare(g1: VkExternalAuthProviderInfo?, g2: VkExternalAuthProviderInfo?): Int {
        return when {
            // Nulls sort last: a non-null first argument gives -1, a non-null second gives 1, and
            // two nulls are equal.
            g1 == null || g2 == null -> (if (g1 == null && g2 == null) 0 else if (g1 != null) -1 else 1)
            else -> {
                val isFirstAccepted = providerChecker.accepts(g1.componentName.packageName)
                when {
                    // Same acceptance on both sides means weight decides, in descending order: g1
                    // weight 5 and g2 weight 2 give 2.compareTo(5) = -1, so g1 comes first.
                    isFirstAccepted == providerChecker.accepts(g2.componentName.packageName) ->
                        g2.weight.compareTo(g1.weight)
                    // Each comparison queries the package manager for both packages, so sorting n
                    // providers repeats these lookups many times.
                    isFirstAccepted -> -1
                    else -> 1
                }
            }
        }
    }
}

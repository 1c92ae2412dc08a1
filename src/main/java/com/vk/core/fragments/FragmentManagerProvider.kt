/*
 * Gives callers a NavigatorFragmentManager through one read-only property.
 */
package com.vk.core.fragments

interface FragmentManagerProvider {
    val manager: NavigatorFragmentManager
}

package com.vk.core.fragments.exceptions

/**
 * Thrown in case of navigation issue.
 */
class FragmentNavigationException(message: String) : IllegalStateException(message)

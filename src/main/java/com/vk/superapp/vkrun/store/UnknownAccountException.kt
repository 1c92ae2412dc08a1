package com.vk.superapp.vkrun.store

/**
 * Thrown when steps are updated from an account that is not known
 */
class UnknownAccountException(
    override val message: String? = "Attempt to update steps from an unknown account"
) : Exception()

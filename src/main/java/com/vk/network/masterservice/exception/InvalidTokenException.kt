/*
 * A MasterServiceException whose optional message comes from the constructor and defaults to null.
 */
package com.vk.network.masterservice.exception

data class InvalidTokenException(
    override val message: String? = null
) : MasterServiceException()

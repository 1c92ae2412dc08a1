package com.vk.superapp.sessionmanagment.api.domain.utils.exceptions

/**
 * Thrown when the session list has no master session.
 */
class MasterSessionNotFoundException(message: String? = null) : Exception(message)

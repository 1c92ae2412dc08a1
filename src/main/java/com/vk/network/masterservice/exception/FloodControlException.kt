/*
 * A MasterServiceException subtype with no message, so callers can catch it by type.
 */
package com.vk.network.masterservice.exception

class FloodControlException : MasterServiceException()

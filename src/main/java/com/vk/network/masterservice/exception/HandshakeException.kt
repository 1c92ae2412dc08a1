/*
 * A MasterServiceException subtype with no message, told apart from its siblings only by its type.
 */
package com.vk.network.masterservice.exception

class HandshakeException : MasterServiceException()

package com.vk.network.masterservice.exception

/**
 * Message encoding failure subtype with no message and no cause.
 */
class MessageEncodingException : MasterServiceException()

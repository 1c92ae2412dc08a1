/*
 * Unchecked exception whose message is the reason string given to its constructor.
 */
package com.vk.httpexecutor.api.exceptions

class SocialNetworkException(reason: String) : RuntimeException(reason)

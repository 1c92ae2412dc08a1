/*
 * Defines an unchecked exception type created with no message or cause.
 */
package com.vk.init.network.exceptions

class UploadLogException : RuntimeException()

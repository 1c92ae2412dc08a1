/*
 * Open unchecked exception with no message, extended by PipelineException.
 */
package com.vk.media

open class MediaException: RuntimeException()

/*
 * Open unchecked exception under MediaException, extended by TimelineException.
 */
package com.vk.media.pipeline

import com.vk.media.MediaException

open class PipelineException : MediaException()

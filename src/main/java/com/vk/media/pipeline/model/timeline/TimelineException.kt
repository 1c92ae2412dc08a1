/*
 * Final unchecked exception at the bottom of the MediaException → PipelineException chain.
 */
package com.vk.media.pipeline.model.timeline

import com.vk.media.pipeline.PipelineException

class TimelineException : PipelineException()

/*
 * Wraps a failed task's throwable with a message that names the task.
 */
package com.vk.core.util.parallelrunner

class ParallelTaskException constructor(msg: String, t: Throwable): RuntimeException(msg, t)

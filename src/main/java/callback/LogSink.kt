/*
 * Narrows LogCallback to a sink that receives a tag and message per log entry.
 */
package callback

import logging.LogCallback

interface LogSink : LogCallback {
    override fun onLog(tag: String, message: String)
}

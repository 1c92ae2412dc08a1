/*
 * Extends the metrics CriticalException rather than MasterServiceException, unlike the other
 * exceptions in this package.
 */
package com.vk.network.masterservice.exception

import com.vk.metrics.trackers.CriticalException

class WebSocketCriticalException() : CriticalException()

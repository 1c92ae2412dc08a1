/*
 * Declares a CriticalException subtype with no constructor arguments, fields or overrides.
 */
package com.vk.im.engine.internal.longpoll

import com.vk.metrics.trackers.CriticalException

class MissedLoaderContactsNotFoundException : CriticalException()

/*
 * CriticalException subtype whose message is always the same fixed text given in its declaration.
 */
package com.vk.im.engine.exceptions

import com.vk.metrics.trackers.CriticalException

class UnexpectedMigrationToOldDatabaseName :
    CriticalException("Unexpected migration to the old database name")

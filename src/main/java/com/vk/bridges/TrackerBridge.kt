/*
 * Exposes an optional LinkOpener as tracker, so callers must handle null.
 */
package com.vk.bridges

import app.links.LinkOpener

interface TrackerBridge {
    val tracker: LinkOpener?
}

/*
 * A single shared Bundle that every Tracker.initialize call receives by default.
 */
package com.vk.metrics.eventtracking

import android.os.Bundle

val bundle: Bundle = Bundle()

/*
 * Holds one top-level relay of EmptyHolder events, shared process-wide.
 */
@file:JvmName("AuthEventsHolder")

package com.vk.auth.main

import app.model.EmptyHolder
import app.rxview.EventRelay

val eventsSubject: EventRelay<EmptyHolder> = EventRelay()

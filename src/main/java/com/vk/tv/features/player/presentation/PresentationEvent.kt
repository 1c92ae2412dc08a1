/*
 * The root event type of this package, itself an Event2. It is not sealed, so any code can
 * implement it.
 */
package com.vk.tv.features.player.presentation

import app.contracts.Event2

interface PresentationEvent: Event2

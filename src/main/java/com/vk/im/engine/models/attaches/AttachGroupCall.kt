/*
 * Marker interface that groups the group-call attachment types under Attach, adding no members of
 * its own.
 */
package com.vk.im.engine.models.attaches

import com.vk.dto.attaches.Attach

interface AttachGroupCall : Attach

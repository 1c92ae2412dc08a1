/*
 * Adds no members of its own; it only unites the AttachWithId, AttachWithImage and Attach
 * contracts in one type.
 */
package com.vk.im.engine.models.attaches

import com.vk.dto.attaches.Attach
import com.vk.dto.attaches.AttachWithId
import com.vk.dto.attaches.AttachWithImage

interface AttachWithVideo : AttachWithId, AttachWithImage, Attach

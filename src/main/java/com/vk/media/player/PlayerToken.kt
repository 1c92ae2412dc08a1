/*
 * An empty marker interface that clearSession returns only as null.
 */
package com.vk.media.player

interface PlayerToken

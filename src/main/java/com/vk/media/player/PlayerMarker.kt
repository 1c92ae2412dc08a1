/*
 * Declares a member-less type that serves only as the nominal return type of report.
 */
package com.vk.media.player

interface PlayerMarker

/*
 * A stateless signal whose arrival on the relay closes the search sheet.
 */
package com.vk.search

internal class SearchResetEvent

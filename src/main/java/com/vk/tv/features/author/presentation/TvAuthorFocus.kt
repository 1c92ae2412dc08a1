/*
 * Focus value of the main state; Request is a plain class, so no two instances are equal.
 */
package com.vk.tv.features.author.presentation

interface TvAuthorFocus {
    object Default: TvAuthorFocus
    class Request: TvAuthorFocus
}

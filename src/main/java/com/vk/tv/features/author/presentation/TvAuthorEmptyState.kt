/*
 * A single stateless object standing for an author screen with no content to show.
 */
package com.vk.tv.features.author.presentation

import app.contracts.Store

object TvAuthorEmptyState : Store<AuthorScreenState2>

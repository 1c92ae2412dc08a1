/*
 * Holder type tied to AuthorState.Empty; it has no bound fields.
 */
package com.vk.tv.features.author.presentation

import holder.Holder

object TvAuthorNoopAction : Holder<AuthorState.Empty>

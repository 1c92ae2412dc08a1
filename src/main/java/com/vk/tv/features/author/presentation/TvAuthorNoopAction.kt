package com.vk.tv.features.author.presentation

import holder.Holder as ViewStatePart

/**
 * A state part bound to AuthorState.Empty that carries no fields.
 */
object TvAuthorNoopAction : ViewStatePart<AuthorState.Empty>

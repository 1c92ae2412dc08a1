/*
 * An auth screen view, which must be able to create an API error delegate.
 */
package com.vk.auth.base

interface AuthView : ApiErrorViewHost

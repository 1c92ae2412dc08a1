/*
 * An open OAuthHandler implementation that declares no members of its own.
 */
package vk.auth.oauth

import oauth.OAuthHandler

open class DefaultOAuthHandler : OAuthHandler

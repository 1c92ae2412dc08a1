package app.di

import vk.auth.oauth.DefaultOAuthHandler

/**
 * Open subclass of DefaultOAuthHandler that adds no members and stays open for subclassing.
 */
open class ServiceBase : DefaultOAuthHandler()

package oauth

/**
 * Handles an OAuth sign-in; DefaultOAuthHandler is the open base that adds nothing to it.
 */
interface OAuthHandler

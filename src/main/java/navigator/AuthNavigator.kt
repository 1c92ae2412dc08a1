package navigator

/**
 * Navigation of the auth screens, handed to presenters by OAuthUiComponent.
 */
interface AuthNavigator

package appcontext

/**
 * The provider of the application's themed contexts (AuthConfig.getSmsProvider's type).
 */
object AppContextProvider

package authbase

/**
 * The auth methods that every generated AuthApi shares. The TV app's auth code calls only the
 * methods that AuthApi itself adds (getAuthCode, checkAuthCode), so none is declared here.
 */
interface AuthBaseApi

package users.fetch

import api.core.ApiService
import users.api.UsersApi

/**
 * One type that serves as both UsersApi and ApiService.
 */
interface UserFetcher : UsersApi, ApiService

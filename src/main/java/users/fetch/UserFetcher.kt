/*
 * Joins the users API and the API service into one type.
 */
package users.fetch

import api.core.ApiService
import app.users2.UsersApi

interface UserFetcher : UsersApi, ApiService

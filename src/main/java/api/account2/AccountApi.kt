/*
 * Re-exports the base account API under this package without adding members.
 */
package api.account2

import api.account.AccountApi as BaseAccountApi

interface AccountApi : BaseAccountApi

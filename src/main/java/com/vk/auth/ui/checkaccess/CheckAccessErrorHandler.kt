/*
 * Declares an internal interface that adds nothing to CommonErrorHandler.
 */
package com.vk.auth.ui.checkaccess

import com.vk.auth.commonerror.CommonErrorHandler

internal interface CheckAccessErrorHandler : CommonErrorHandler

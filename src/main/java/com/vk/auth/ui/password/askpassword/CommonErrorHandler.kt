/*
 * Marker interface that adds nothing to CommonErrorPresenter.
 */
package com.vk.auth.ui.password.askpassword

import com.vk.auth.commonerror.CommonErrorPresenter

interface CommonErrorHandler : CommonErrorPresenter

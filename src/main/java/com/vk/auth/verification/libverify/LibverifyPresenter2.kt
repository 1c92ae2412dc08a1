/*
 * Presenter contract for Libverify verification, bound to LibverifyView, with no extra members.
 */
package com.vk.auth.verification.libverify

import com.vk.auth.verification.base.PhoneVerificationView

interface LibverifyPresenter2 : PhoneVerificationView<LibverifyView>

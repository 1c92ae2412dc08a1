/*
 * Joins the MVP PresenterView role with the identity event callbacks.
 */
package com.vk.superapp.browser.internal.ui.identity.fragments

import mvp.PresenterView

interface IdentityView: PresenterView, IdentityCallbacks

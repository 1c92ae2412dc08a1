/*
 * Names the fragment's side of the screen as an IdentityListView.
 */
package com.vk.superapp.browser.internal.ui.identity.fragments

interface IdentityContract: IdentityListView

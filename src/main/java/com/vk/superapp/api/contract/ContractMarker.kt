/*
 * Empty marker interface that declares no members for implementers.
 */
package com.vk.superapp.api.contract

interface ContractMarker

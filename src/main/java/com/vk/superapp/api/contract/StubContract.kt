package com.vk.superapp.api.contract

/**
 * A contract that declares no calls; StubContractImpl is its implementation.
 */
interface StubContract

/*
 * Implements StubContract without declaring or overriding any member.
 */
package com.vk.superapp.api.contract

class StubContractImpl : StubContract

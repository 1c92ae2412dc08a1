/*
 * SearchAction singleton without fields, so all uses share one instance.
 */
package com.vk.tv.features.search.main.presentation

object Reset : SearchAction

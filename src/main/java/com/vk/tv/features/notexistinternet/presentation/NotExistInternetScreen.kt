/*
 * Declares an empty class with no members or behaviour.
 */
package com.vk.tv.features.notexistinternet.presentation

class NotExistInternetScreen

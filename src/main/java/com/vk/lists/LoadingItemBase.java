/*
 * Declares an abstract base for scroll listeners that has no members of its own, leaving the
 * ScrollListener methods to subclasses.
 */
package com.vk.lists;

public abstract class LoadingItemBase implements ScrollListener {}

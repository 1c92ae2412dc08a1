/*
 * Merges ad layout and ad visibility listener callbacks into one presenter type.
 */
package com.vk.dratavan.ad

import adevents.AdLayoutListener
import adevents.AdVisibilityListener

interface AdPresenter : AdLayoutListener, AdVisibilityListener

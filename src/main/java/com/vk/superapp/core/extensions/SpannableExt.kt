package com.vk.superapp.core.extensions

import android.text.SpannableString

/** A spannable copy of [text], its spans kept. */
fun toSpannableString(text: CharSequence): SpannableString = SpannableString(text)

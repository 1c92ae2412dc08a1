package com.vk.emoji;

import android.icu.lang.UCharacter;
import android.icu.lang.UProperty;

/**
 * Fills the emoji trie. No emoji table ships with the app, so the entries come from the platform's
 * own Unicode data: every code point shown as emoji by default, and every other emoji code point
 * followed by the emoji variation selector (U+FE0F). Keycap parts (digits, '#', '*') and skin-tone
 * modifiers are left out; the entries have no sprite-sheet cell, so they are drawn from the
 * downloaded images.
 */
final class ResourceFormatter {
    private static final int VARIATION_SELECTOR_EMOJI = 0xFE0F;

    private ResourceFormatter() {
    }

    static void populate(final EmojiTrie trie) {
        for (int cp = 0; cp <= UCharacter.MAX_VALUE; cp++) {
            if (!UCharacter.hasBinaryProperty(cp, UProperty.EMOJI)
                    || UCharacter.hasBinaryProperty(cp, UProperty.EMOJI_MODIFIER)
                    || UCharacter.hasBinaryProperty(cp, UProperty.EMOJI_COMPONENT) && cp < 0x80) {
                continue;
            }
            final String text = new String(Character.toChars(cp));
            if (UCharacter.hasBinaryProperty(cp, UProperty.EMOJI_PRESENTATION)) {
                trie.insert(new EmojiEntry(text));
            } else {
                trie.insert(new EmojiEntry(text + new String(Character.toChars(VARIATION_SELECTOR_EMOJI))));
            }
        }
    }
}

/*
 * Trie node whose children are keyed by UTF-16 char; entry is non-null only where an emoji's text
 * ends.
 */
package com.vk.emoji;

public final class EmojiTrieNode {
    private final androidx.collection.SparseArrayCompat<EmojiTrieNode> children = new androidx.collection.SparseArrayCompat<>();

    private EmojiEntry entry;

    public EmojiTrieNode(final EmojiEntry entry) {
        this.entry = entry;
    }

    /**
     * Creates a child holding the entry, or replaces the entry of an existing child while keeping
     * its children, so a shorter emoji inserted after a longer one with the same prefix leaves the
     * longer path intact.
     */
    public void putEntry(final char c, final EmojiEntry entry) {
        final EmojiTrieNode existingChild = children.get(c);
        if (existingChild == null) {
            children.put(c, new EmojiTrieNode(entry));
        } else {
            existingChild.setEntry(entry);
        }
    }

    /**
     * Reuses an existing child, which may already hold an entry, and only creates an empty node
     * when none exists.
     */
    public EmojiTrieNode getOrCreateChild(final char ch) {
        EmojiTrieNode existingChild = children.get(ch);
        if (existingChild == null) {
            existingChild = new EmojiTrieNode(null);
            children.put(ch, existingChild);
        }
        return existingChild;
    }

    public EmojiTrieNode getChild(final char ch) {
        return children.get(ch);
    }

    public EmojiEntry getEntry() {
        return entry;
    }

    public void setEntry(final EmojiEntry entry) {
        this.entry = entry;
    }
}

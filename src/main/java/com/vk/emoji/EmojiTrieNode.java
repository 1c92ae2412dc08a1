package com.vk.emoji;

public final class EmojiTrieNode {
    private final j0.j_2<EmojiTrieNode> children = new j0.j_2<>();

    private EmojiEntry entry;

    public EmojiTrieNode(final EmojiEntry entry) {
        this.entry = entry;
    }

    /**
     * Reusing an existing child keeps its descendants, so inserting a short emoji after a longer
     * one with the same prefix loses nothing.
     */
    public void putEntry(final char c, final EmojiEntry entry) {
        final EmojiTrieNode existingChild = children.h(c);
        if (existingChild == null) {
            children.m(c, new EmojiTrieNode(entry));
        } else {
            existingChild.setEntry(entry);
        }
    }

    public EmojiTrieNode getOrCreateChild(final char ch) {
        EmojiTrieNode existingChild = children.h(ch);
        if (existingChild == null) {
            existingChild = new EmojiTrieNode(null);
            children.m(ch, existingChild);
        }
        return existingChild;
    }

    /**
     * Null when no entry continues with ch.
     */
    public EmojiTrieNode getChild(final char ch) {
        return children.h(ch);
    }

    public EmojiEntry getEntry() {
        return entry;
    }

    public void setEntry(final EmojiEntry entry) {
        this.entry = entry;
    }
}

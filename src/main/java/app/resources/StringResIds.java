/*
 * Holds string resource ids as public static, non-final ints: forty-two numeric literals followed
 * by twenty named entries bound to the R class. Despite the class name, the named entries mix two
 * groups: thirteen come from R.string and seven from R.layout, so check an entry's right-hand side
 * before passing it to a call that expects a string.
 */
package app.resources;

/**
 * The class is final with only static members, so it is never subclassed and needs no instance.
 */
public final class StringResIds {
    /**
     * stringRef1 through stringRef16 rise from 2131624927 to 2131624966.
     */
    public static int stringRef1 = 2131624927;
    public static int stringRef2 = 2131624929;
    public static int stringRef3 = 2131624930;
    public static int stringRef4 = 2131624931;
    public static int stringRef5 = 2131624950;
    public static int stringRef6 = 2131624951;
    public static int stringRef7 = 2131624952;
    public static int stringRef8 = 2131624953;
    public static int stringRef9 = 2131624954;
    public static int stringRef10 = 2131624955;
    public static int stringRef11 = 2131624956;
    public static int stringRef12 = 2131624960;
    public static int stringRef13 = 2131624962;
    public static int stringRef14 = 2131624964;
    public static int stringRef15 = 2131624965;
    public static int stringRef16 = 2131624966;
    /**
     * stringRef17 starts a lower run, 2131624425 up to stringRef42 at 2131624926, one below
     * stringRef1, so index order differs from value order.
     */
    public static int stringRef17 = 2131624425;
    public static int stringRef18 = 2131624833;
    public static int stringRef19 = 2131624837;
    public static int stringRef20 = 2131624858;
    public static int stringRef21 = 2131624865;
    public static int stringRef22 = 2131624885;
    public static int stringRef23 = 2131624891;
    public static int stringRef24 = 2131624892;
    public static int stringRef25 = 2131624897;
    public static int stringRef26 = 2131624898;
    public static int stringRef27 = 2131624899;
    public static int stringRef28 = 2131624901;
    public static int stringRef29 = 2131624902;
    public static int stringRef30 = 2131624904;
    public static int stringRef31 = 2131624906;
    public static int stringRef32 = 2131624907;
    public static int stringRef33 = 2131624908;
    public static int stringRef34 = 2131624909;
    public static int stringRef35 = 2131624910;
    public static int stringRef36 = 2131624911;
    public static int stringRef37 = 2131624921;
    public static int stringRef38 = 2131624922;
    public static int stringRef39 = 2131624923;
    public static int stringRef40 = 2131624924;
    public static int stringRef41 = 2131624925;
    public static int stringRef42 = 2131624926;
    /**
     * stickerDialog comes from R.layout, not R.string, even though it sits in this class.
     */
    public static int stickerDialog = com.vk.tv.R.layout.stickerDialog;
    /**
     * stickerPackContentDescription through markpack_suggestion_description_format are the
     * thirteen R.string entries; each compiles only while a same-named field exists there.
     */
    public static int stickerPackContentDescription = com.vk.tv.R.string.stickerPackContentDescription;
    public static int wordTooShort = com.vk.tv.R.string.wordTooShort;
    public static int wordAlreadyAdded = com.vk.tv.R.string.wordAlreadyAdded;
    public static int wordTooLong = com.vk.tv.R.string.wordTooLong;
    public static int more_suggestions = com.vk.tv.R.string.more_suggestions;
    public static int more_suggestions_desc = com.vk.tv.R.string.more_suggestions_desc;
    public static int add_words = com.vk.tv.R.string.add_words;
    public static int show_more_words = com.vk.tv.R.string.show_more_words;
    public static int stickerPackTitle = com.vk.tv.R.string.stickerPackTitle;
    public static int suggestedWordsTitle = com.vk.tv.R.string.suggestedWordsTitle;
    public static int approvedWordsTitle = com.vk.tv.R.string.approvedWordsTitle;
    public static int add_word_description_format = com.vk.tv.R.string.add_word_description_format;
    public static int markpack_suggestion_description_format = com.vk.tv.R.string.markpack_suggestion_description_format;
    /**
     * From stickersBanner to the end, all six entries again come from R.layout, identifying whole
     * layouts rather than text.
     */
    public static int stickersBanner = com.vk.tv.R.layout.stickersBanner;
    public static int prirozoPackHeader = com.vk.tv.R.layout.prirozoPackHeader;
    public static int ugcPackHeader = com.vk.tv.R.layout.ugcPackHeader;
    public static int sectionHeader = com.vk.tv.R.layout.sectionHeader;
    public static int available_packs_item = com.vk.tv.R.layout.available_packs_item;
    public static int available_packs_header = com.vk.tv.R.layout.available_packs_header;
}

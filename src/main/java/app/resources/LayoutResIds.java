/*
 * Holds view ids and layout ids as public static, non-final ints: one hundred five numeric
 * literals followed by thirty names bound to the R class. Despite the class name, twenty-two of
 * the named entries come from R.id and only eight from R.layout, so an entry's source group
 * decides whether it names a view inside a layout or a whole layout file. The literals fall into
 * three ascending runs that do not line up with their numbering, described where each run begins.
 */
package app.resources;

/**
 * No constructor is declared, so Java supplies a public no-argument one; the class is final and
 * every member is static, so instances carry no state.
 */
public final class LayoutResIds {
    /**
     * layoutRef1 through layoutRef55 interleave two runs: odd indices climb from 2131428514 to
     * 2131429636 and even indices from 2131430240 to 2131431030, so neighbouring fields here are
     * not neighbours by value.
     */
    public static int layoutRef1 = 2131428514;
    public static int layoutRef2 = 2131430240;
    public static int layoutRef3 = 2131428619;
    public static int layoutRef4 = 2131430241;
    public static int layoutRef5 = 2131428626;
    public static int layoutRef6 = 2131430242;
    public static int layoutRef7 = 2131428682;
    public static int layoutRef8 = 2131430243;
    public static int layoutRef9 = 2131428690;
    public static int layoutRef10 = 2131430244;
    public static int layoutRef11 = 2131428691;
    public static int layoutRef12 = 2131430246;
    public static int layoutRef13 = 2131428717;
    public static int layoutRef14 = 2131430248;
    public static int layoutRef15 = 2131428874;
    public static int layoutRef16 = 2131430249;
    public static int layoutRef17 = 2131428914;
    public static int layoutRef18 = 2131430252;
    public static int layoutRef19 = 2131429047;
    public static int layoutRef20 = 2131430253;
    public static int layoutRef21 = 2131429072;
    public static int layoutRef22 = 2131430254;
    public static int layoutRef23 = 2131429143;
    public static int layoutRef24 = 2131430258;
    public static int layoutRef25 = 2131429523;
    public static int layoutRef26 = 2131430259;
    public static int layoutRef27 = 2131429524;
    public static int layoutRef28 = 2131430261;
    public static int layoutRef29 = 2131429558;
    public static int layoutRef30 = 2131430262;
    public static int layoutRef31 = 2131429584;
    public static int layoutRef32 = 2131430263;
    public static int layoutRef33 = 2131429585;
    public static int layoutRef34 = 2131430264;
    public static int layoutRef35 = 2131429620;
    public static int layoutRef36 = 2131430283;
    public static int layoutRef37 = 2131429623;
    public static int layoutRef38 = 2131430295;
    public static int layoutRef39 = 2131429624;
    public static int layoutRef40 = 2131430299;
    public static int layoutRef41 = 2131429625;
    public static int layoutRef42 = 2131430381;
    public static int layoutRef43 = 2131429627;
    public static int layoutRef44 = 2131430406;
    public static int layoutRef45 = 2131429629;
    public static int layoutRef46 = 2131430430;
    public static int layoutRef47 = 2131429630;
    public static int layoutRef48 = 2131430997;
    public static int layoutRef49 = 2131429631;
    public static int layoutRef50 = 2131431003;
    public static int layoutRef51 = 2131429632;
    public static int layoutRef52 = 2131431025;
    public static int layoutRef53 = 2131429633;
    public static int layoutRef54 = 2131431030;
    public static int layoutRef55 = 2131429636;
    /**
     * layoutRef56 through layoutRef79 form another ascending run, 2131429787 to 2131430239; the
     * last of these sits one below layoutRef2 (2131430240).
     */
    public static int layoutRef56 = 2131429787;
    public static int layoutRef57 = 2131429802;
    public static int layoutRef58 = 2131429818;
    public static int layoutRef59 = 2131429827;
    public static int layoutRef60 = 2131429837;
    public static int layoutRef61 = 2131429882;
    public static int layoutRef62 = 2131429894;
    public static int layoutRef63 = 2131429961;
    public static int layoutRef64 = 2131429962;
    public static int layoutRef65 = 2131429983;
    public static int layoutRef66 = 2131430065;
    public static int layoutRef67 = 2131430070;
    public static int layoutRef68 = 2131430072;
    public static int layoutRef69 = 2131430078;
    public static int layoutRef70 = 2131430088;
    public static int layoutRef71 = 2131430092;
    public static int layoutRef72 = 2131430130;
    public static int layoutRef73 = 2131430131;
    public static int layoutRef74 = 2131430133;
    public static int layoutRef75 = 2131430235;
    public static int layoutRef76 = 2131430236;
    public static int layoutRef77 = 2131430237;
    public static int layoutRef78 = 2131430238;
    public static int layoutRef79 = 2131430239;
    /**
     * layoutRef80 through layoutRef105 form the lowest run, 2131427390 to 2131428511, ending just
     * below layoutRef1 (2131428514); sorting all literals by value would put this run first.
     */
    public static int layoutRef80 = 2131427390;
    public static int layoutRef81 = 2131427408;
    public static int layoutRef82 = 2131427409;
    public static int layoutRef83 = 2131427410;
    public static int layoutRef84 = 2131427456;
    public static int layoutRef85 = 2131427484;
    public static int layoutRef86 = 2131427564;
    public static int layoutRef87 = 2131427590;
    public static int layoutRef88 = 2131427599;
    public static int layoutRef89 = 2131427600;
    public static int layoutRef90 = 2131427959;
    public static int layoutRef91 = 2131427963;
    public static int layoutRef92 = 2131428032;
    public static int layoutRef93 = 2131428033;
    public static int layoutRef94 = 2131428054;
    public static int layoutRef95 = 2131428144;
    public static int layoutRef96 = 2131428145;
    public static int layoutRef97 = 2131428146;
    public static int layoutRef98 = 2131428147;
    public static int layoutRef99 = 2131428148;
    public static int layoutRef100 = 2131428180;
    public static int layoutRef101 = 2131428221;
    public static int layoutRef102 = 2131428393;
    public static int layoutRef103 = 2131428394;
    public static int layoutRef104 = 2131428398;
    public static int layoutRef105 = 2131428511;
    /**
     * These five dialog entries take their values from R.id, so each names a view within some
     * layout rather than a layout itself.
     */
    public static int dialogTitle = com.vk.tv.R.id.dialogTitle;
    public static int dialogDescription = com.vk.tv.R.id.dialogDescription;
    public static int dialogButton = com.vk.tv.R.id.dialogButton;
    public static int dialogImage = com.vk.tv.R.id.dialogImage;
    public static int dialogClose = com.vk.tv.R.id.dialogClose;
    /**
     * From here to stickers_add_words_popup_layout the values come from R.layout instead; they
     * name whole layouts and are the only layout-file entries in this class.
     */
    public static int suggestedPackItem = com.vk.tv.R.layout.suggestedPackItem;
    public static int suggestedStickerItem = com.vk.tv.R.layout.suggestedStickerItem;
    public static int addSuggestButtonItem = com.vk.tv.R.layout.addSuggestButtonItem;
    public static int addWordDialog = com.vk.tv.R.layout.addWordDialog;
    public static int stickerPackItem = com.vk.tv.R.layout.stickerPackItem;
    public static int titleItem = com.vk.tv.R.layout.titleItem;
    public static int stickers_add_words_popup_list_item = com.vk.tv.R.layout.stickers_add_words_popup_list_item;
    public static int stickers_add_words_popup_layout = com.vk.tv.R.layout.stickers_add_words_popup_layout;
    /**
     * The R.id group resumes here and runs to the end of the class.
     */
    public static int data_button = com.vk.tv.R.id.data_button;
    public static int bannerImage = com.vk.tv.R.id.bannerImage;
    public static int bannerTitle = com.vk.tv.R.id.bannerTitle;
    public static int bannerSubtitle = com.vk.tv.R.id.bannerSubtitle;
    public static int stickerIdTag = com.vk.tv.R.id.stickerIdTag;
    /**
     * prirozoTitle, like every named entry, compiles only while a field of the same name exists in
     * R.id.
     */
    public static int prirozoTitle = com.vk.tv.R.id.prirozoTitle;
    public static int buyButton = com.vk.tv.R.id.buyButton;
    public static int promoCount = com.vk.tv.R.id.promoCount;
    public static int constructorButton = com.vk.tv.R.id.constructorButton;
    public static int openButton = com.vk.tv.R.id.openButton;
    public static int favoriteButton = com.vk.tv.R.id.favoriteButton;
    public static int sectionTitle = com.vk.tv.R.id.sectionTitle;
    public static int sectionBackground = com.vk.tv.R.id.sectionBackground;
    /**
     * pack_view, pack_title and pack_subtitle use snake_case names, as do data_button and
     * header_text; the field name on the left is independent of the R name on the right, so only
     * the right-hand side must match R.
     */
    public static int pack_view = com.vk.tv.R.id.pack_view;
    public static int pack_title = com.vk.tv.R.id.pack_title;
    public static int pack_subtitle = com.vk.tv.R.id.pack_subtitle;
    public static int header_text = com.vk.tv.R.id.header_text;
}

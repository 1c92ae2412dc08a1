/*
 * Text ids copied from com.vk.tv.R for status labels, action labels and message attachment labels.
 * Most come from the string group, but msg_attach_narratives, msg_attaches, msg_attach_audios,
 * msg_attach_gifs and msg_attach_textlives come from the plurals group, so the two kinds need
 * different lookups. The class keeps no state and cannot be instantiated from outside.
 */
package app.holder2;

/** Resource ids, each the R field of the same name. */
public final class Strings {
    /**
     * Each of these six ids is a separate string. Choosing among statusFemaleCasper, statusFemale,
     * statusCasper and statusDefault is left to the caller.
     */
    public static final int statusFemaleCasper = com.vk.tv.R.string.statusFemaleCasper;
    public static final int statusFemale = com.vk.tv.R.string.statusFemale;
    public static final int statusCasper = com.vk.tv.R.string.statusCasper;
    public static final int statusDefault = com.vk.tv.R.string.statusDefault;
    public static final int actionCasper = com.vk.tv.R.string.actionCasper;
    public static final int actionDefault = com.vk.tv.R.string.actionDefault;
    /**
     * String-group ids are read with Resources.getString or Context.getString. Any format
     * arguments the text takes are passed to that same call.
     */
    public static final int msg_request_count = com.vk.tv.R.string.msg_request_count;
    public static final int msg_attach_images = com.vk.tv.R.string.msg_attach_images;
    public static final int msg_attach_maps = com.vk.tv.R.string.msg_attach_maps;
    public static final int msg_attach_stickers = com.vk.tv.R.string.msg_attach_stickers;
    public static final int msg_attach_gifts = com.vk.tv.R.string.msg_attach_gifts;
    public static final int msg_attach_gift_stickers = com.vk.tv.R.string.msg_attach_gift_stickers;
    public static final int msg_attach_walls = com.vk.tv.R.string.msg_attach_walls;
    public static final int msg_attach_wall_replies = com.vk.tv.R.string.msg_attach_wall_replies;
    public static final int msg_attach_audio_msgs = com.vk.tv.R.string.msg_attach_audio_msgs;
    public static final int msg_attach_graffities = com.vk.tv.R.string.msg_attach_graffities;
    public static final int msg_attach_money_transfers = com.vk.tv.R.string.msg_attach_money_transfers;
    public static final int msg_attach_articles = com.vk.tv.R.string.msg_attach_articles;
    public static final int msg_attach_calls = com.vk.tv.R.string.msg_attach_calls;
    public static final int msg_attach_stories = com.vk.tv.R.string.msg_attach_stories;
    public static final int msg_attach_polls = com.vk.tv.R.string.msg_attach_polls;
    public static final int msg_attach_money_requests = com.vk.tv.R.string.msg_attach_money_requests;
    public static final int msg_attach_podcast_episodes = com.vk.tv.R.string.msg_attach_podcast_episodes;
    public static final int msg_attach_artists = com.vk.tv.R.string.msg_attach_artists;
    public static final int msg_attach_curators = com.vk.tv.R.string.msg_attach_curators;
    public static final int msg_attach_links = com.vk.tv.R.string.msg_attach_links;
    public static final int msg_attach_widgets = com.vk.tv.R.string.msg_attach_widgets;
    /**
     * This value comes from the plurals group, so read it with Resources.getQuantityString and a
     * count, which picks the form for that number.
     */
    public static final int msg_attach_narratives = com.vk.tv.R.plurals.msg_attach_narratives;
    public static final int msg_attaches = com.vk.tv.R.plurals.msg_attaches;
    public static final int msg_attach_clips = com.vk.tv.R.string.msg_attach_clips;
    public static final int msg_attach_videos = com.vk.tv.R.string.msg_attach_videos;
    public static final int msg_attach_video_msgs = com.vk.tv.R.string.msg_attach_video_msgs;
    /**
     * Also a plurals id. For example, getQuantityString(msg_attach_audios, 3, 3) picks the form
     * the locale uses for three and fills the count into it.
     */
    public static final int msg_attach_audios = com.vk.tv.R.plurals.msg_attach_audios;
    public static final int msg_attach_deals = com.vk.tv.R.string.msg_attach_deals;
    public static final int msg_attach_products = com.vk.tv.R.string.msg_attach_products;
    public static final int msg_attach_miniapps = com.vk.tv.R.string.msg_attach_miniapps;
    public static final int msg_attach_webapps = com.vk.tv.R.string.msg_attach_webapps;
    public static final int msg_attach_music_section = com.vk.tv.R.string.msg_attach_music_section;
    public static final int msg_attach_playlists = com.vk.tv.R.string.msg_attach_playlists;
    /**
     * A plurals id as well, like msg_attach_textlives below.
     */
    public static final int msg_attach_gifs = com.vk.tv.R.plurals.msg_attach_gifs;
    public static final int msg_attach_docs = com.vk.tv.R.string.msg_attach_docs;
    public static final int msg_attach_textlives = com.vk.tv.R.plurals.msg_attach_textlives;

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private Strings() {
    }
}

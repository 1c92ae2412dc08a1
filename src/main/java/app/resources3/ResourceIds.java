/*
 * Holds integer drawable resource ids as public static fields that other code reads by name. The
 * first 149 fields are hex literals in six bands that never overlap. By value, the smallResource
 * letters come lowest, then the resource letters, then the 0 variants of each in that same order,
 * then the 1 variants. Because no bands overlap, no two hex fields share a value. The other 72
 * fields copy ids from the app's generated R.drawable class when this class initializes. None of
 * the fields is final, so readers always get the current value, and any code can reassign one.
 */
package app.resources3;

/**
 * Every member is static, so ids are read through the class name; the first such read initializes
 * the class, which sets the hex fields and also runs the R.drawable copies further down.
 */
public final class ResourceIds {

  /**
   * resourceA is 2,131,233,826 in decimal, below Integer.MAX_VALUE, so it is a positive int, like
   * every hex id here; since the field isn't final it is not a compile-time constant and can't be
   * used as a switch case label.
   */
  public static int resourceA = 0x7F080C22;

  /**
   * The resource 0 band rises with each letter from this 0x7F080E5D to resourceZ0 at 0x7F080FD0,
   * and it starts two above smallResourceZ0 at 0x7F080E5B.
   */
  public static int resourceA0 = 0x7F080E5D;

  /**
   * Only letters A through S have a 1 variant; this band rises from 0x7F08112D to resourceS1 at
   * 0x7F081227, and it starts one above smallResourceZ1 at 0x7F08112C.
   */
  public static int resourceA1 = 0x7F08112D;

  public static int resourceB = 0x7F080C24;

  public static int resourceB0 = 0x7F080E60;

  public static int resourceB1 = 0x7F081170;

  public static int resourceC = 0x7F080C2B;

  public static int resourceC0 = 0x7F080E7A;

  public static int resourceC1 = 0x7F081171;

  public static int resourceD = 0x7F080C47;

  public static int resourceD0 = 0x7F080EC2;

  public static int resourceD1 = 0x7F081174;

  public static int resourceE = 0x7F080C49;

  public static int resourceE0 = 0x7F080EF3;

  public static int resourceE1 = 0x7F081175;

  public static int resourceF = 0x7F080C4E;

  public static int resourceF0 = 0x7F080EF8;

  public static int resourceF1 = 0x7F081176;

  public static int resourceG = 0x7F080C4F;

  public static int resourceG0 = 0x7F080EF9;

  public static int resourceG1 = 0x7F081186;

  public static int resourceH = 0x7F080C52;

  public static int resourceH0 = 0x7F080F3F;

  public static int resourceH1 = 0x7F081188;

  public static int resourceI = 0x7F080C70;

  public static int resourceI0 = 0x7F080F4D;

  public static int resourceI1 = 0x7F08118A;

  public static int resourceJ = 0x7F080C77;

  public static int resourceJ0 = 0x7F080F4E;

  public static int resourceJ1 = 0x7F08118C;

  public static int resourceK = 0x7F080C79;

  public static int resourceK0 = 0x7F080F4F;

  public static int resourceK1 = 0x7F08118E;

  public static int resourceL = 0x7F080C87;

  public static int resourceL0 = 0x7F080F50;

  public static int resourceL1 = 0x7F081198;

  public static int resourceM = 0x7F080CA0;

  public static int resourceM0 = 0x7F080F51;

  public static int resourceM1 = 0x7F0811C2;

  public static int resourceN = 0x7F080CA1;

  public static int resourceN0 = 0x7F080F52;

  public static int resourceN1 = 0x7F0811C3;

  public static int resourceO = 0x7F080CA7;

  public static int resourceO0 = 0x7F080F53;

  public static int resourceO1 = 0x7F0811D8;

  public static int resourceP = 0x7F080CA8;

  public static int resourceP0 = 0x7F080F5E;

  public static int resourceP1 = 0x7F0811F4;

  public static int resourceQ = 0x7F080CC8;

  public static int resourceQ0 = 0x7F080F5F;

  public static int resourceQ1 = 0x7F0811F5;

  public static int resourceR = 0x7F080CDB;

  public static int resourceR0 = 0x7F080F61;

  public static int resourceR1 = 0x7F0811F6;

  public static int resourceS = 0x7F080CF1;

  public static int resourceS0 = 0x7F080F72;

  /**
   * resourceS1 is the largest hex id in the class, so every hex value lies between smallResourceA
   * at 0x7F08099A and this one.
   */
  public static int resourceS1 = 0x7F081227;

  /**
   * From T through Z each letter has only the plain and 0 fields; resourceT1 through resourceZ1 do
   * not exist.
   */
  public static int resourceT = 0x7F080CF2;

  public static int resourceT0 = 0x7F080FBB;

  public static int resourceU = 0x7F080CF3;

  public static int resourceU0 = 0x7F080FBC;

  public static int resourceV = 0x7F080D0D;

  public static int resourceV0 = 0x7F080FBE;

  public static int resourceW = 0x7F080D1B;

  public static int resourceW0 = 0x7F080FC3;

  public static int resourceX = 0x7F080D1C;

  public static int resourceX0 = 0x7F080FC6;

  public static int resourceY = 0x7F080D1F;

  public static int resourceY0 = 0x7F080FCE;

  /**
   * resourceZ at 0x7F080D29 ends the plain resource band, two below smallResourceA0 at 0x7F080D2B.
   */
  public static int resourceZ = 0x7F080D29;

  public static int resourceZ0 = 0x7F080FD0;

  /**
   * The plain smallResource band is the lowest of the six, rising from this 0x7F08099A to
   * smallResourceZ at 0x7F080C13, which is 15 below resourceA at 0x7F080C22.
   */
  public static int smallResourceA = 0x7F08099A;

  /**
   * This band starts two above resourceZ at 0x7F080D29 and ends at smallResourceZ0, 0x7F080E5B.
   */
  public static int smallResourceA0 = 0x7F080D2B;

  /**
   * smallResourceA1 at 0x7F080FD2 is two above resourceZ0 at 0x7F080FD0; the band ends at
   * smallResourceZ1, 0x7F08112C.
   */
  public static int smallResourceA1 = 0x7F080FD2;

  public static int smallResourceB = 0x7F08099B;

  public static int smallResourceB0 = 0x7F080D42;

  public static int smallResourceB1 = 0x7F080FD6;

  public static int smallResourceC = 0x7F0809A2;

  public static int smallResourceC0 = 0x7F080D4B;

  public static int smallResourceC1 = 0x7F080FE1;

  /**
   * Within each letter the plain, 0 and 1 fields ascend, as smallResourceD at 0x7F0809AE,
   * smallResourceD0 at 0x7F080D50 and smallResourceD1 at 0x7F080FE9 show.
   */
  public static int smallResourceD = 0x7F0809AE;

  public static int smallResourceD0 = 0x7F080D50;

  public static int smallResourceD1 = 0x7F080FE9;

  public static int smallResourceE = 0x7F0809C2;

  public static int smallResourceE0 = 0x7F080D5D;

  public static int smallResourceE1 = 0x7F081007;

  public static int smallResourceF = 0x7F0809D1;

  public static int smallResourceF0 = 0x7F080D63;

  public static int smallResourceF1 = 0x7F081019;

  public static int smallResourceG = 0x7F0809E4;

  public static int smallResourceG0 = 0x7F080D9E;

  public static int smallResourceG1 = 0x7F08101D;

  public static int smallResourceH = 0x7F0809ED;

  public static int smallResourceH0 = 0x7F080DA0;

  public static int smallResourceH1 = 0x7F08101E;

  public static int smallResourceI = 0x7F0809F5;

  public static int smallResourceI0 = 0x7F080DA1;

  public static int smallResourceI1 = 0x7F08101F;

  public static int smallResourceJ = 0x7F0809FE;

  public static int smallResourceJ0 = 0x7F080DA9;

  public static int smallResourceJ1 = 0x7F081021;

  public static int smallResourceK = 0x7F080A13;

  public static int smallResourceK0 = 0x7F080DAA;

  public static int smallResourceK1 = 0x7F081043;

  public static int smallResourceL = 0x7F080A19;

  public static int smallResourceL0 = 0x7F080DAB;

  public static int smallResourceL1 = 0x7F081048;

  public static int smallResourceM = 0x7F080A1F;

  public static int smallResourceM0 = 0x7F080DB4;

  public static int smallResourceM1 = 0x7F08104E;

  public static int smallResourceN = 0x7F080A22;

  public static int smallResourceN0 = 0x7F080DCA;

  public static int smallResourceN1 = 0x7F081053;

  public static int smallResourceO = 0x7F080A2D;

  public static int smallResourceO0 = 0x7F080DCF;

  public static int smallResourceO1 = 0x7F0810A6;

  public static int smallResourceP = 0x7F080A49;

  public static int smallResourceP0 = 0x7F080DD1;

  public static int smallResourceP1 = 0x7F0810B4;

  public static int smallResourceQ = 0x7F080AA5;

  public static int smallResourceQ0 = 0x7F080DE4;

  public static int smallResourceQ1 = 0x7F0810B5;

  public static int smallResourceR = 0x7F080ACD;

  public static int smallResourceR0 = 0x7F080E02;

  public static int smallResourceR1 = 0x7F0810BA;

  public static int smallResourceS = 0x7F080AD0;

  public static int smallResourceS0 = 0x7F080E36;

  public static int smallResourceS1 = 0x7F0810BD;

  public static int smallResourceT = 0x7F080AE3;

  public static int smallResourceT0 = 0x7F080E38;

  public static int smallResourceT1 = 0x7F0810C1;

  public static int smallResourceU = 0x7F080AE8;

  public static int smallResourceU0 = 0x7F080E3D;

  public static int smallResourceU1 = 0x7F0810CA;

  public static int smallResourceV = 0x7F080AE9;

  public static int smallResourceV0 = 0x7F080E41;

  public static int smallResourceV1 = 0x7F0810DA;

  public static int smallResourceW = 0x7F080AEA;

  public static int smallResourceW0 = 0x7F080E42;

  public static int smallResourceW1 = 0x7F0810E0;

  public static int smallResourceX = 0x7F080AF6;

  public static int smallResourceX0 = 0x7F080E45;

  public static int smallResourceX1 = 0x7F0810E6;

  /**
   * Steps between neighbouring letters are uneven: X to Y jumps 248 (0x7F080AF6 to 0x7F080BEE),
   * while V to W is 1, so no id can be worked out from another by arithmetic.
   */
  public static int smallResourceY = 0x7F080BEE;

  public static int smallResourceY0 = 0x7F080E5A;

  public static int smallResourceY1 = 0x7F0810FA;

  public static int smallResourceZ = 0x7F080C13;

  public static int smallResourceZ0 = 0x7F080E5B;

  /**
   * smallResourceZ1 and resourceA1 differ by exactly one, the narrowest seam between any two
   * bands.
   */
  public static int smallResourceZ1 = 0x7F08112C;

  /** Icons that GeneratedIcons reads, each the drawable resource of the same icon. */
  public static int allCategoriesOutline28 = com.vk.tv.R.drawable.icon_all_categories_outline28;
  /**
   * Each of these fields takes its value from R.drawable when this class initializes, not from a
   * literal, so it follows whatever id the build assigns to that drawable.
   */
  public static int arrowRightOutline28 = com.vk.tv.R.drawable.icon_arrow_right_outline28;
  public static int arrowUpOutline24 = com.vk.tv.R.drawable.icon_arrow_up_outline24;
  /**
   * backspace28 points at a drawable with the app_icon_ prefix instead of icon_, as
   * searchOutline24 does further down; the field name drops either prefix.
   */
  public static int backspace28 = com.vk.tv.R.drawable.app_icon_backspace28;
  public static int ballOutline24 = com.vk.tv.R.drawable.icon_ball_outline24;
  public static int blockOutline28 = com.vk.tv.R.drawable.icon_block_outline28;
  public static int bookSpreadOutline28 = com.vk.tv.R.drawable.icon_book_spread_outline28;
  public static int bugOutline28 = com.vk.tv.R.drawable.icon_bug_outline28;
  public static int checkCircleOutline24 = com.vk.tv.R.drawable.icon_check_circle_outline24;
  public static int chevronRightOutline28 = com.vk.tv.R.drawable.icon_chevron_right_outline28;
  public static int clock28 = com.vk.tv.R.drawable.icon_clock28;
  public static int clockOutline20 = com.vk.tv.R.drawable.icon_clock_outline20;
  public static int clockOutline28 = com.vk.tv.R.drawable.icon_clock_outline28;
  public static int devicesOutline28 = com.vk.tv.R.drawable.icon_devices_outline28;
  public static int errorCircleOutline20 = com.vk.tv.R.drawable.icon_error_circle_outline20;
  public static int filmStripOutline28 = com.vk.tv.R.drawable.icon_film_strip_outline28;
  public static int flashOutline24 = com.vk.tv.R.drawable.icon_flash_outline24;
  public static int handPointUp24 = com.vk.tv.R.drawable.icon_hand_point_up24;
  public static int handPointUpOutline28 = com.vk.tv.R.drawable.icon_hand_point_up_outline28;
  public static int helpOutline28 = com.vk.tv.R.drawable.icon_help_outline28;
  public static int historyBackwardOutline24 = com.vk.tv.R.drawable.icon_history_backward_outline24;
  public static int historyBackwardOutline28 = com.vk.tv.R.drawable.icon_history_backward_outline28;
  public static int historyForwardOutline28 = com.vk.tv.R.drawable.icon_history_forward_outline28;
  public static int horseToyOutline24 = com.vk.tv.R.drawable.icon_horse_toy_outline24;
  /**
   * Field names are the drawable names in camel case without the prefix, so
   * icon_illustration3_peoples_add_dark120_h becomes illustration3PeoplesAddDark120H.
   */
  public static int illustration3PeoplesAddDark120H = com.vk.tv.R.drawable.icon_illustration3_peoples_add_dark120_h;
  public static int illustrationDinosaurNy560H = com.vk.tv.R.drawable.icon_illustration_dinosaur_ny560_h;
  public static int illustrationLlamaWithCandyNy480H = com.vk.tv.R.drawable.icon_illustration_llama_with_candy_ny480_h;
  public static int illustrationMoonNy290H = com.vk.tv.R.drawable.icon_illustration_moon_ny290_h;
  public static int illustrationPlaceholderKidLlamaNyH150 = com.vk.tv.R.drawable.icon_illustration_placeholder_kid_llama_ny_h150;
  public static int illustrationRocketNy390H = com.vk.tv.R.drawable.icon_illustration_rocket_ny390_h;
  public static int like28 = com.vk.tv.R.drawable.icon_like28;
  public static int likeOutline28 = com.vk.tv.R.drawable.icon_like_outline28;
  public static int listCheckOutline28 = com.vk.tv.R.drawable.icon_list_check_outline28;
  public static int liveOutline28 = com.vk.tv.R.drawable.icon_live_outline28;
  public static int logoClipsOutline28 = com.vk.tv.R.drawable.icon_logo_clips_outline28;
  /**
   * The two logo fields differ only by Eng versus Ru in their names, and each points at its own
   * drawable.
   */
  public static int logoVideoColorEngWhiteTextNewYear2025170 = com.vk.tv.R.drawable.icon_logo_video_color_eng_white_text_new_year2025170;
  public static int logoVideoColorRuWhiteTextNewYear2025170 = com.vk.tv.R.drawable.icon_logo_video_color_ru_white_text_new_year2025170;
  public static int microphone32 = com.vk.tv.R.drawable.icon_microphone32;
  public static int movieReelOutline28 = com.vk.tv.R.drawable.icon_movie_reel_outline28;
  public static int onboardingGraffitiArrow1 = com.vk.tv.R.drawable.icon_onboarding_graffiti_arrow1;
  public static int onboardingGraffitiArrow2 = com.vk.tv.R.drawable.icon_onboarding_graffiti_arrow2;
  public static int onboardingGraffitiKitten = com.vk.tv.R.drawable.icon_onboarding_graffiti_kitten;
  public static int onboardingGraffitiShake = com.vk.tv.R.drawable.icon_onboarding_graffiti_shake;
  public static int pause28 = com.vk.tv.R.drawable.icon_pause28;
  public static int phone16 = com.vk.tv.R.drawable.icon_phone16;
  public static int play28 = com.vk.tv.R.drawable.icon_play28;
  public static int playCards2Outline28 = com.vk.tv.R.drawable.icon_play_cards2_outline28;
  public static int playOutline28 = com.vk.tv.R.drawable.icon_play_outline28;
  public static int playRectangleStackOutline28 = com.vk.tv.R.drawable.icon_play_rectangle_stack_outline28;
  public static int playSpeedOutline28 = com.vk.tv.R.drawable.icon_play_speed_outline28;
  public static int playlistOutline28 = com.vk.tv.R.drawable.icon_playlist_outline28;
  public static int replay24 = com.vk.tv.R.drawable.icon_replay24;
  public static int replay28 = com.vk.tv.R.drawable.icon_replay28;
  public static int replayOutline28 = com.vk.tv.R.drawable.icon_replay_outline28;
  public static int searchOutline24 = com.vk.tv.R.drawable.app_icon_search_outline24;
  public static int skipForward28 = com.vk.tv.R.drawable.icon_skip_forward28;
  public static int skipPrevious28 = com.vk.tv.R.drawable.icon_skip_previous28;
  public static int skipToAction24 = com.vk.tv.R.drawable.icon_skip_to_action24;
  public static int slidersOutline28 = com.vk.tv.R.drawable.icon_sliders_outline28;
  public static int sortOutline28 = com.vk.tv.R.drawable.icon_sort_outline28;
  public static int spaceFilled28 = com.vk.tv.R.drawable.icon_space_filled28;
  public static int square4Outline28 = com.vk.tv.R.drawable.icon_square4_outline28;
  public static int subtitles24 = com.vk.tv.R.drawable.icon_subtitles24;
  public static int subtitlesOutline28 = com.vk.tv.R.drawable.icon_subtitles_outline28;
  public static int tvAltOutline28 = com.vk.tv.R.drawable.icon_tv_alt_outline28;
  public static int tvOutline28 = com.vk.tv.R.drawable.icon_tv_outline28;
  public static int uploadOutline28 = com.vk.tv.R.drawable.icon_upload_outline28;
  public static int user28 = com.vk.tv.R.drawable.icon_user28;
  public static int videoCircleOutline28 = com.vk.tv.R.drawable.icon_video_circle_outline28;
  /**
   * The last three fields break the naming pattern above, since each has exactly the same name as
   * its drawable, with no prefix and no change of case.
   */
  public static int primaryDialogImage = com.vk.tv.R.drawable.primaryDialogImage;
  public static int secondaryDialogImage = com.vk.tv.R.drawable.secondaryDialogImage;
  /**
   * As with every field here, reading disabledIcon does no lookup, because its id was fixed when
   * the class initialized.
   */
  public static int disabledIcon = com.vk.tv.R.drawable.disabledIcon;
}

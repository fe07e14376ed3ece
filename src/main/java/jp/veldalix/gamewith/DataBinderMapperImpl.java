/*
 * Resolves the data-binding class for each of the app's layouts in two directions. getDataBinder
 * turns an R.layout id into a local LAYOUT_ number through INTERNAL_LAYOUT_ID_LOOKUP. The switch
 * case for that number then checks the root view's tag against one literal and constructs the
 * binding. getLayoutId goes the other way, from a root tag string to an R.layout id, through the
 * sKeys map in InnerLayoutIdLookup, and convertBrIdToString names binding variable ids through
 * BrIds. All three tables are static and filled once by static initializers, so a layout resolves
 * end to end only when its R id, constant, case literal and tag key agree.
 */
package jp.veldalix.gamewith;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.CoordinatorToolbarBindingImpl;
import app.databinding.AppBarToolbarBindingImpl;
import app.databinding.ProgressPanelBindingImpl;
import app.databinding.ItemCardBindingImpl;
import app.databinding.ProgressRelativeBindingImpl;
import app.databinding.DetailContentBindingImpl;
import app.databinding.ReadErrorWebViewBinding;
import app.databinding.ReadErrorWebPageBinding;
import app.databinding.ReadErrorWebFrameBinding;
import app.databinding.ScrollCardBinding;
import app.databinding.SwitchRowBinding;
import app.databinding.TitledHeaderBinding;
import app.databinding.ListScreenBinding;
import app.databinding.RefreshListBinding;
import app.databinding.CardItemBinding2;
import app.databinding.FilterScreenBinding;
import app.databinding.ToolbarScreenBinding;
import app.databinding.ImageTextItemBinding;
import app.databinding.DrawerScreenBinding;
import app.databinding.ProfileHeaderBinding;
import app.databinding.PositionItemBinding;
import app.databinding.SingleTextBinding;
import app.databinding.ListRefreshLayoutBinding;
import app.databinding.CommunityListRefreshBindingImpl;
import app.databinding.AppBarFloatingButtonsBindingImpl;
import app.databinding.WebViewFabBindingImpl;
import app.databinding.IconTextPairBindingImpl;
import app.databinding.SoftKeyboardAttachBinding;
import app.databinding.IconTextBinding2;
import app.databinding.FrameViewsBinding;
import app.databinding.BottomSheetRelativeBinding;
import app.databinding.FirstviewFragmentBinding;
import app.databinding.GameSearchBinding;
import app.databinding.ItemGameSelectFavoriteListBinding;
import app.databinding.MenuSnsFollowerOnlyBinding;
import app.databinding.NewsWidgetConfigurationItemBinding;
import app.databinding.PostDetailRecyclerFooterBinding;
import app.databinding.SearchListPlatformSearchListItemBinding;
import app.databinding.SnsFeedBinding;
import app.databinding.WalkthroughSummaryEyeCatchItemBinding;
import app.databinding.ItemHeaderBindingImpl;
import app.databinding.ContentListBindingImpl;
import app.databinding.PagerBindingImpl;
import app.databinding.SearchBarBindingImpl;
import app.databinding.MainBindingImpl;
import app.databinding.WebContentBindingImpl;
import app.databinding.TitleBindingImpl;
import app.databinding.ItemDetailBindingImpl;
import app.databinding.ItemHeaderBindingImpl2;
import app.databinding.DialogButtonsBindingImpl;
import app.databinding.CardListItemBindingImpl;
import app.databinding.PhotoPageBindingImpl;
import app.databinding.GridLayoutBindingImpl;
import app.databinding.PageListBindingImpl;
import app.databinding.ArticleListBindingImpl;
import app.databinding.SearchBarBindingImpl2;
import app.databinding.ItemHeaderBindingImpl3;
import app.databinding.CardViewBindingImpl;
import app.databinding.ListItemBinding;
import app.databinding.SearchResultsBinding;
import app.databinding.MonstMultiListAdBindingImpl;
import app.databinding.BadgeItemBinding;
import app.databinding.ToolbarContainerBinding;
import app.databinding.SettingsWebviewFragmentBindingImpl;
import app.databinding.ItemWalkthroughSummaryTwoColumnBindingImpl;
import app.databinding.CardProgressBinding;
import app.databinding.CompactItemBinding;
import app.databinding.SingleRowBinding;
import app.databinding.FragmentMonstMultiListBindingImpl;
import app.databinding.ButtonBarBinding;
import app.databinding.TwoItemBinding;
import app.databinding.RefreshButtonBinding;
import app.databinding.ViewStubListBinding;
import app.databinding.ArticleDetailBinding;
import databinding.BanUserBinding;
import app.databinding.CoordinatorContentBindingImpl;
import app.databinding.PlayerViewBindingImpl;
import app.databinding.MonstRecruitLockBindingImpl;
import app.databinding.SingleTextBindingImpl;
import app.databinding.RadioGroupBindingImpl;
import app.databinding.ImageTextBindingImpl;
import app.databinding.SimpleItemBindingImpl;
import app.databinding.SimpleListBindingImpl;
import app.databinding.DialogButtonsBindingImpl2;
import app.databinding.CardItemBindingImpl;
import app.databinding.RecyclerLayoutBinding;
import databinding.BaseNavigationBinding;
import app.databinding.DetailContentBinding2;
import app.databinding.CardItemBinding5;
import app.databinding.MonstRecruitOrderSheetBindingImpl;
import app.databinding.ImageTitleItemBinding;
import app.databinding.MonstMultiRecruitBinding;
import app.databinding.WebViewScreenBinding;
import app.databinding.ProgressBarBinding;
import app.databinding.AdManagerWebBinding;
import app.databinding.TabPagerBinding3;
import databinding.CmnAdapterRecyclerContinueBinding;
import app.databinding.BannerItemBindingImpl;
import app.databinding.TabbedPagerBindingImpl;
import app.databinding.DetailHeaderBindingImpl;
import app.databinding.TitleBarBindingImpl;
import app.databinding.RecruitListBindingImpl;
import app.databinding.ActionPanelBindingImpl;
import app.databinding.SimpleFrameBindingImpl;
import app.databinding.WebPageBindingImpl;
import app.databinding.HeaderBindingImpl;
import app.databinding.RecyclerListBindingImpl;
import app.databinding.SimpleRowBindingImpl;
import app.databinding.ButtonGroupBindingImpl;
import app.databinding.SwipeRecyclerBindingImpl;
import app.databinding.OnePostBottomSheetBindingImpl;
import app.databinding.TabSearchBindingImpl;
import app.databinding.SettingsWebviewBinding;
import app.databinding.WalkthroughGameOnBoardingBinding;
import databinding.CmnPageProgressBinding;
import databinding.NewsWidgetViewMoreBindingImpl;
import databinding.NotificationsBindingImpl;
import databinding.SearchInformationItemBindingImpl;
import databinding.SettingsNotificationsBindingImpl;
import databinding.SnsBindingImpl;
import databinding.SnsFeedItemHeaderBindingImpl;
import databinding.SnsNotificationsBindingImpl;
import databinding.WalkthroughGameBindingImpl;
import databinding.WalkthroughGameCommunityBindingImpl;
import databinding.WalkthroughGameWebViewBindingImpl;
import databinding.WalkthroughSummaryAdItemBindingImpl;
import databinding.WalkthroughSummaryListItemBindingImpl;
import databinding.WalkthroughSummarySingleItemBindingImpl;

/**
 * Maps layout resource ids and root-view tags to the binding class for each layout. It works in
 * two steps: an R.layout id is first turned into a small local number from 1 to 145, and that
 * number picks a switch case. The case then checks the root view's tag and constructs the binding.
 * Every layout handled here appears in four places, which must agree: a LAYOUT_ constant, a put in
 * the static block below, a case in getDataBinder, and an entry in InnerLayoutIdLookup. Adding a
 * layout means touching all four, and renaming one means renaming its tag literal, its R reference
 * and its sKeys key together.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Numbering starts at 1 because SparseIntArray.get returns 0 for a key it does not hold, and
   * getDataBinder reads 0 as "not a layout of this class". A constant set to 0 would make its
   * layout look unknown, so its case could never run even with its put in place. Each constant
   * only needs a distinct positive value. Two constants with the same value that are both used as
   * case labels would stop the class from compiling, because a switch rejects duplicate labels.
   */
  private static final int LAYOUT_ABOUTAPP = 1;

  private static final int LAYOUT_ADGENERATIONRECTANGLE = 2;

  private static final int LAYOUT_ALLGAMESEACHLIST = 3;

  private static final int LAYOUT_ANNOUNCEMENTNOTIFICATIONS = 4;

  private static final int LAYOUT_ANNOUNCEMENTNOTIFICATIONSLIST = 5;

  private static final int LAYOUT_ARTICLELISTBOTTOMSHEET = 6;

  private static final int LAYOUT_ARTICLESTOCK = 7;

  private static final int LAYOUT_ARTICLESTOCKFRAGMENT = 8;

  private static final int LAYOUT_BANUSER = 9;

  private static final int LAYOUT_BASENAVIGATION = 10;

  private static final int LAYOUT_CMNADAPTERRECYCLERCONTINUE = 11;


  /**
   * No constant holds 12, so the numbers jump from 11 to 13. Lookup and switch both match by exact
   * value, so the gap costs nothing. A put that stored 12 would pass the positive check in
   * getDataBinder, find no case, and end at the final return null after the tag check.
   */
  private static final int LAYOUT_CMNPAGEPROGRESS = 13;

  private static final int LAYOUT_CMNWEBVIEW = 14;

  private static final int LAYOUT_CMNWEBVIEWFRAGMENT = 15;

  private static final int LAYOUT_COLLECTIONSEARCHDIALOG = 16;

  private static final int LAYOUT_COMMUNITY = 17;

  private static final int LAYOUT_COMMUNITYDUMMY = 18;

  private static final int LAYOUT_COMMUNITYHEADERVIEW = 19;

  private static final int LAYOUT_COMMUNITYRECYCLERJOINANNOUNCEMENTFOOTER = 20;

  private static final int LAYOUT_COMMUNITYRECYCLERJOINMEMBERHEADER = 21;

  private static final int LAYOUT_COMMUNITYRECYCLERUSERHEADER = 22;

  private static final int LAYOUT_CUSTOMBOTTOMSHEET = 23;

  private static final int LAYOUT_CUSTOMBOTTOMSHEETDIALOG = 24;

  private static final int LAYOUT_CUSTOMCENTERHEADERVIEW = 25;

  private static final int LAYOUT_CUSTOMLEFTHEADERVIEW1 = 26;

  private static final int LAYOUT_EARNPOINT = 27;

  private static final int LAYOUT_EARNPOINTLIST = 28;

  private static final int LAYOUT_EDITFAVORITEGAME = 29;

  private static final int LAYOUT_FIRSTVIEWACTIVITY = 30;

  private static final int LAYOUT_FIRSTVIEWFRAGMENT = 31;

  private static final int LAYOUT_GAMEDISCOVERY = 32;

  private static final int LAYOUT_GAMEDISCOVERYCARDITEM = 33;

  private static final int LAYOUT_GAMEDISCOVERYFINISHITEM = 34;

  private static final int LAYOUT_GAMEDISCOVERYPROGRESSITEM = 35;

  private static final int LAYOUT_GAMEREVIEW = 36;

  private static final int LAYOUT_GAMEREVIEWBASEVIDEOPLAYERCONTENT = 37;

  private static final int LAYOUT_GAMEREVIEWBASEVIDEOPLAYERCONTROLLER = 38;

  private static final int LAYOUT_GAMEREVIEWSEACHLIST = 39;

  private static final int LAYOUT_GAMEREVIEWTAB = 40;

  private static final int LAYOUT_GAMEREVIEWTOPWEBVIEW = 41;

  private static final int LAYOUT_GAMEREVIEWWEBPAGE = 42;

  private static final int LAYOUT_GAMEREVIEWWEBPAGEFRAGMENT = 43;

  private static final int LAYOUT_GAMESEARCH = 44;

  private static final int LAYOUT_IMAGEZOOM = 45;

  private static final int LAYOUT_IMAGEZOOMFRAGMENT = 46;

  private static final int LAYOUT_INCLUDECOMMENTHEADERLAYOUT = 47;

  private static final int LAYOUT_INCLUDECONTENTHEADERLAYOUT = 48;

  private static final int LAYOUT_INCLUDEMONSTMULTIRECRUITLOCKVIEW = 49;

  private static final int LAYOUT_INCLUDEMONSTMULTIRECRUITORDERSHEET = 50;

  private static final int LAYOUT_INCLUDEPOSTDETAILCOMMENTLAYOUT = 51;

  private static final int LAYOUT_INCLUDEREACTIONLAYOUT = 52;

  private static final int LAYOUT_INCLUDEREADERRORLAYOUT = 53;

  private static final int LAYOUT_INFLATESETTINGSNOTIFICATIONITEM = 54;

  private static final int LAYOUT_ITEMARTCLESTOCK = 55;

  private static final int LAYOUT_ITEMEDITFAVORITEGAME = 56;

  private static final int LAYOUT_ITEMGAMESELECTFAVORITELIST = 57;

  private static final int LAYOUT_ITEMGAMESELECTGAMELIST = 58;

  private static final int LAYOUT_ITEMGAMESELECTGAMELISTFILTER = 59;

  private static final int LAYOUT_ITEMGAMESELECTGAMELISTHEADER = 60;

  private static final int LAYOUT_ITEMGAMESELECTHEADER = 61;

  private static final int LAYOUT_ITEMGLOBALMENU = 62;

  private static final int LAYOUT_ITEMRIGHTSIDEMENUARTICLELISTITEM = 63;

  private static final int LAYOUT_ITEMRIGHTSIDEMENUARTICLELISTTITLE = 64;

  private static final int LAYOUT_ITEMRIGHTSIDEMENUFOOTER = 65;

  private static final int LAYOUT_ITEMWALKTHROUGHARTICLERANKINGARTICLE = 66;

  private static final int LAYOUT_ITEMWALKTHROUGHARTICLERANKINGBANNERAD = 67;

  private static final int LAYOUT_MAIN = 68;

  private static final int LAYOUT_MAINTENANCE = 69;

  private static final int LAYOUT_MENUSNSFOLLOWERONLY = 70;

  /**
   * LAYOUT_PRINOVEL holds 71 and is the constant paired with R.layout.monst_collection, both in
   * the static block and in the case that checks the tag "layout/monst_collection_0". At run time
   * only the value links these places. Every use refers to the constant by name, so changing 71
   * here moves the layout to a new local number without any edit to the put or the case.
   */
  private static final int LAYOUT_PRINOVEL = 71;

  private static final int LAYOUT_MONSTCOLLECTIONEXPANDITEM = 72;

  private static final int LAYOUT_MONSTMULTILIST = 73;

  private static final int LAYOUT_MONSTMULTILISTAD = 74;

  private static final int LAYOUT_MONSTMULTIPARTICIPATE = 75;

  private static final int LAYOUT_MONSTMULTIRECRUIT = 76;

  private static final int LAYOUT_MONSTMULTIRECRUITFORLINE = 77;

  private static final int LAYOUT_MONSTSCHEDULE = 78;

  private static final int LAYOUT_MONSTSCHEDULELISTAD = 79;

  private static final int LAYOUT_MULTIPLEIMAGES = 80;

  private static final int LAYOUT_MULTIPLEIMAGESRECYCLER = 81;

  private static final int LAYOUT_NEWSWIDGETCONFIGURATION = 82;

  private static final int LAYOUT_NEWSWIDGETCONFIGURATIONITEM = 83;

  private static final int LAYOUT_NEWSWIDGETVIEWMORE = 84;

  private static final int LAYOUT_NORMALSEACHLIST = 85;

  private static final int LAYOUT_NOTIFICATIONS = 86;

  private static final int LAYOUT_OFFERAPPREVIEW = 87;

  private static final int LAYOUT_OFFERFEEDBACK = 88;

  private static final int LAYOUT_OFFERWALL = 89;

  private static final int LAYOUT_ONBOARDING = 90;

  private static final int LAYOUT_ONEPOST = 91;

  private static final int LAYOUT_PENALTYUSER = 92;

  private static final int LAYOUT_PLAYLIST = 93;

  private static final int LAYOUT_PLAYLISTITEM = 94;

  private static final int LAYOUT_POSTDETAIL = 95;

  private static final int LAYOUT_POSTDETAILRECYCLERFOOTER = 96;

  private static final int LAYOUT_PROFILE = 97;

  private static final int LAYOUT_SEACHLISTFRAGMENT = 98;

  private static final int LAYOUT_SEARCH = 99;

  private static final int LAYOUT_SEARCHARTICLEALLGAMEHEADERGAMEITEM = 100;

  private static final int LAYOUT_SEARCHARTICLEALLGAMEHEADERITEM = 101;

  private static final int LAYOUT_SEARCHARTICLELISTITEM = 102;

  private static final int LAYOUT_SEARCHARTICLELISTITEMPROGRESS = 103;

  private static final int LAYOUT_SEARCHARTICLELISTITEMTOTALCOUNT = 104;

  private static final int LAYOUT_SEARCHGAMEREVIEWINFORMATIONHEADER = 105;

  private static final int LAYOUT_SEARCHINFORMATIONITEM = 106;

  private static final int LAYOUT_SEARCHINFORMATIONTITLE = 107;

  private static final int LAYOUT_SEARCHLISTPLATFORMITEM = 108;

  private static final int LAYOUT_SEARCHLISTPLATFORMSEARCHLISTITEM = 109;

  private static final int LAYOUT_SEARCHSELECTEDGAMEHISTORYITEM = 110;

  private static final int LAYOUT_SEARCHSELECTEDGAMEINFORMATIONHEADER = 111;

  private static final int LAYOUT_SELECTWALKTHROUGHGAME = 112;

  private static final int LAYOUT_SELECTWALKTHROUGHGAMEACTIVITY = 113;

  private static final int LAYOUT_SELECTEDGAMESEACHLIST = 114;

  private static final int LAYOUT_SERVICEBALLOONWEBVIEW = 115;

  private static final int LAYOUT_SETTINGSNOTIFICATIONS = 116;

  private static final int LAYOUT_SETTINGSWEBVIEW = 117;

  private static final int LAYOUT_SETTINGSWEBVIEWFRAGMENT = 118;

  private static final int LAYOUT_SHAREONEPOST = 119;


  /**
   * The value 121 follows 119 directly, and no constant holds 120. As with 12, this is harmless,
   * because neither the lookup nor the switch needs the numbers to be contiguous.
   */
  private static final int LAYOUT_SNS = 121;

  private static final int LAYOUT_SNSFEED = 122;

  private static final int LAYOUT_SNSFEEDITEMHEADER = 123;

  private static final int LAYOUT_SNSNOTLOGIN = 124;

  /**
   * This constant holds 170, although it is declared between 124 and 125. Declaration order has no
   * effect. The static block pairs it with R.layout.list_item_detail_footer, and the switch
   * matches it by value, so that layout reaches the ProgressRelativeBinding2Impl case wherever the
   * constant sits in the file. 170 is also the largest local number in the class.
   */
  private static final int LAYOUT_LISTITEMDETAILFOOTER = 170;

  private static final int LAYOUT_SNSNOTIFICATIONS = 125;

  private static final int LAYOUT_WALKTHROUGHANNOUNCEMENT = 126;

  private static final int LAYOUT_WALKTHROUGHANNOUNCEMENTITEM = 127;

  private static final int LAYOUT_WALKTHROUGHGAME = 128;

  private static final int LAYOUT_WALKTHROUGHGAMECOMMUNITY = 129;

  private static final int LAYOUT_WALKTHROUGHGAMEONBOARDING = 130;

  private static final int LAYOUT_WALKTHROUGHGAMEWEBVIEW = 131;

  private static final int LAYOUT_WALKTHROUGHSUMMARY = 132;

  private static final int LAYOUT_WALKTHROUGHSUMMARYADITEM = 133;

  private static final int LAYOUT_WALKTHROUGHSUMMARYDIVIDERITEM = 134;

  private static final int LAYOUT_WALKTHROUGHSUMMARYEYECATCHITEM = 135;

  private static final int LAYOUT_WALKTHROUGHSUMMARYLISTITEM = 136;

  private static final int LAYOUT_WALKTHROUGHSUMMARYSINGLEITEM = 137;

  private static final int LAYOUT_WALKTHROUGHSUMMARYTWOCOLUMNITEM = 138;

  /**
   * This was the highest local number before the six layouts below were added after it, taking
   * 140 to 145. There are 145 layouts, which matches the capacity given to INTERNAL_LAYOUT_ID_LOOKUP
   * and to sKeys.
   */
  private static final int LAYOUT_WALKTHROUGHTOP = 139;

  /**
   * Numbers 140 to 145 go to radio_group, walkthrough_game_onboarding_item_game_filter,
   * center_text_with_icon, simple_item, simple_list and feed_community_join_announcement, in that
   * order. Their puts close the static block, their cases close the switch, and their keys close
   * sKeys. That keeps the three lists in step for anyone comparing them by eye.
   */
  private static final int LAYOUT_RADIOGROUP = 140;

  private static final int LAYOUT_WALKTHROUGHGAMEONBOARDINGITEMGAMEFILTER = 141;

  private static final int LAYOUT_CENTERTEXTWITHICON = 142;

  private static final int LAYOUT_SIMPLEITEM = 143;

  private static final int LAYOUT_SIMPLELIST = 144;

  private static final int LAYOUT_FEEDCOMMUNITYJOINANNOUNCEMENT = 145;

  /**
   * Numbers 146 to 151 go to dialog_buttons, dialog_buttons_2, search_platform_item,
   * activity_ad_reward, activity_select_video_category and walkthrough_game_progress. Their puts
   * and cases sit in the middle of the lists, near offer_feedback and offer_wall, rather than at
   * the end. This works because neither the sorted lookup nor the switch depends on where an entry
   * appears.
   */
  private static final int LAYOUT_DIALOGBUTTONS = 146;

  private static final int LAYOUT_DIALOGBUTTONS2 = 147;

  private static final int LAYOUT_SEARCHPLATFORMITEM = 148;

  private static final int LAYOUT_ACTIVITYADREWARD = 149;

  private static final int LAYOUT_ACTIVITYSELECTVIDEOCATEGORY = 150;

  private static final int LAYOUT_WALKTHROUGHGAMEPROGRESS = 151;

  /**
   * Numbers 161 and 162 go to activity_video_detail and video_detail, and no constant holds 152 to
   * 160. Both cases build classes named by their full jp.veldalix.gamewith.databinding path rather
   * than through an import. The same is true of activity_ad_reward and
   * activity_select_video_category.
   */
  private static final int LAYOUT_ACTIVITYVIDEODETAIL = 161;

  private static final int LAYOUT_VIDEODETAIL = 162;

  /**
   * Keyed by R.layout id, with the local LAYOUT_ number as the value. The initial capacity of 145
   * sizes the backing arrays for every entry, so the puts in the static block never grow them.
   * This field is declared above the static block on purpose. Static initializers run in textual
   * order, so the array exists before the first put; if the two were swapped, the puts would hit a
   * null field.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(145);

  static {
    // SparseIntArray keeps its keys sorted and finds them by binary search. A get over 145 entries
    // takes at most 8 probes, since 2^8 = 256 > 145. Resource ids are distinct, so no put
    // overwrites another. If two puts did share a key, the later value would replace the earlier
    // one silently.
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.about_app, LAYOUT_ABOUTAPP);
        // Put order does not affect lookups, because SparseIntArray finds each key's sorted
        // position by binary search and inserts it there. That is why later groups, such as the
        // entries numbered 146 to 151, can appear anywhere in this block. The capacity given to
        // the constructor only sizes the first allocation. SparseIntArray grows its arrays when
        // more keys arrive, so an added put never fails for lack of room.
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.ad_generation_rectangle, LAYOUT_ADGENERATIONRECTANGLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.all_game_seach_list, LAYOUT_ALLGAMESEACHLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.announcement_notifications, LAYOUT_ANNOUNCEMENTNOTIFICATIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.announcement_notifications_list, LAYOUT_ANNOUNCEMENTNOTIFICATIONSLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.article_list_bottom_sheet, LAYOUT_ARTICLELISTBOTTOMSHEET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.article_stock, LAYOUT_ARTICLESTOCK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.article_stock_fragment, LAYOUT_ARTICLESTOCKFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.ban_user, LAYOUT_BANUSER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.base_navigation, LAYOUT_BASENAVIGATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.cmn_adapter_recycler_continue, LAYOUT_CMNADAPTERRECYCLERCONTINUE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.cmn_page_progress, LAYOUT_CMNPAGEPROGRESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.cmn_webview, LAYOUT_CMNWEBVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.cmn_webview_fragment, LAYOUT_CMNWEBVIEWFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.collection_search_dialog, LAYOUT_COLLECTIONSEARCHDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.community, LAYOUT_COMMUNITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.community_dummy, LAYOUT_COMMUNITYDUMMY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.community_header_view, LAYOUT_COMMUNITYHEADERVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.community_recycler_join_announcement_footer, LAYOUT_COMMUNITYRECYCLERJOINANNOUNCEMENTFOOTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.community_recycler_join_member_header, LAYOUT_COMMUNITYRECYCLERJOINMEMBERHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.community_recycler_user_header, LAYOUT_COMMUNITYRECYCLERUSERHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.custom_bottom_sheet, LAYOUT_CUSTOMBOTTOMSHEET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.custom_bottom_sheet_dialog, LAYOUT_CUSTOMBOTTOMSHEETDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.custom_center_header_view, LAYOUT_CUSTOMCENTERHEADERVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.custom_left_header_view1, LAYOUT_CUSTOMLEFTHEADERVIEW1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.earn_point, LAYOUT_EARNPOINT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.earn_point_list, LAYOUT_EARNPOINTLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.edit_favorite_game, LAYOUT_EDITFAVORITEGAME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.firstview_activity, LAYOUT_FIRSTVIEWACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.firstview_fragment, LAYOUT_FIRSTVIEWFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.game_discovery, LAYOUT_GAMEDISCOVERY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.game_discovery_card_item, LAYOUT_GAMEDISCOVERYCARDITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.game_discovery_finish_item, LAYOUT_GAMEDISCOVERYFINISHITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.game_discovery_progress_item, LAYOUT_GAMEDISCOVERYPROGRESSITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.game_review, LAYOUT_GAMEREVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.game_review_base_video_player_content, LAYOUT_GAMEREVIEWBASEVIDEOPLAYERCONTENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.game_review_base_video_player_controller, LAYOUT_GAMEREVIEWBASEVIDEOPLAYERCONTROLLER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.game_review_seach_list, LAYOUT_GAMEREVIEWSEACHLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.game_review_tab, LAYOUT_GAMEREVIEWTAB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.game_review_top_web_view, LAYOUT_GAMEREVIEWTOPWEBVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.game_review_web_page, LAYOUT_GAMEREVIEWWEBPAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.game_review_web_page_fragment, LAYOUT_GAMEREVIEWWEBPAGEFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.game_search, LAYOUT_GAMESEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.image_zoom, LAYOUT_IMAGEZOOM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.image_zoom_fragment, LAYOUT_IMAGEZOOMFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.include_comment_header_layout, LAYOUT_INCLUDECOMMENTHEADERLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.include_content_header_layout, LAYOUT_INCLUDECONTENTHEADERLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.include_monst_multi_recruit_lock_view, LAYOUT_INCLUDEMONSTMULTIRECRUITLOCKVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.include_monst_multi_recruit_order_sheet, LAYOUT_INCLUDEMONSTMULTIRECRUITORDERSHEET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.include_post_detail_comment_layout, LAYOUT_INCLUDEPOSTDETAILCOMMENTLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.include_reaction_layout, LAYOUT_INCLUDEREACTIONLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.include_read_error_layout, LAYOUT_INCLUDEREADERRORLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.inflate_settings_notification_item, LAYOUT_INFLATESETTINGSNOTIFICATIONITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.item_artcle_stock, LAYOUT_ITEMARTCLESTOCK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.item_edit_favorite_game, LAYOUT_ITEMEDITFAVORITEGAME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.item_game_select_favorite_list, LAYOUT_ITEMGAMESELECTFAVORITELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.item_game_select_game_list, LAYOUT_ITEMGAMESELECTGAMELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.item_game_select_game_list_filter, LAYOUT_ITEMGAMESELECTGAMELISTFILTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.item_game_select_game_list_header, LAYOUT_ITEMGAMESELECTGAMELISTHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.item_game_select_header, LAYOUT_ITEMGAMESELECTHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.item_global_menu, LAYOUT_ITEMGLOBALMENU);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.item_right_side_menu_article_list_item, LAYOUT_ITEMRIGHTSIDEMENUARTICLELISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.item_right_side_menu_article_list_title, LAYOUT_ITEMRIGHTSIDEMENUARTICLELISTTITLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.item_right_side_menu_footer, LAYOUT_ITEMRIGHTSIDEMENUFOOTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.item_walkthrough_article_ranking_article, LAYOUT_ITEMWALKTHROUGHARTICLERANKINGARTICLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.item_walkthrough_article_ranking_banner_ad, LAYOUT_ITEMWALKTHROUGHARTICLERANKINGBANNERAD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.main, LAYOUT_MAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.maintenance, LAYOUT_MAINTENANCE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.menu_sns_follower_only, LAYOUT_MENUSNSFOLLOWERONLY);
        // R.layout.monst_collection maps to LAYOUT_PRINOVEL, which is 71. Traced: getDataBinder
        // receives the monst_collection id, the lookup gives 71, and the LAYOUT_PRINOVEL case
        // checks for the tag "layout/monst_collection_0". If the tag matches, the case returns a
        // MainBindingImpl. Any other tag throws IllegalArgumentException naming monst_collection.
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.monst_collection, LAYOUT_PRINOVEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.monst_collection_expand_item, LAYOUT_MONSTCOLLECTIONEXPANDITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.monst_multi_list, LAYOUT_MONSTMULTILIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.monst_multi_list_ad, LAYOUT_MONSTMULTILISTAD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.monst_multi_participate, LAYOUT_MONSTMULTIPARTICIPATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.monst_multi_recruit, LAYOUT_MONSTMULTIRECRUIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.monst_multi_recruit_for_line, LAYOUT_MONSTMULTIRECRUITFORLINE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.monst_schedule, LAYOUT_MONSTSCHEDULE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.monst_schedule_list_ad, LAYOUT_MONSTSCHEDULELISTAD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.multiple_images, LAYOUT_MULTIPLEIMAGES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.multiple_images_recycler, LAYOUT_MULTIPLEIMAGESRECYCLER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.news_widget_configuration, LAYOUT_NEWSWIDGETCONFIGURATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.news_widget_configuration_item, LAYOUT_NEWSWIDGETCONFIGURATIONITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.news_widget_view_more, LAYOUT_NEWSWIDGETVIEWMORE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.normal_seach_list, LAYOUT_NORMALSEACHLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.notifications, LAYOUT_NOTIFICATIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.offer_app_review, LAYOUT_OFFERAPPREVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.offer_feedback, LAYOUT_OFFERFEEDBACK);
        // From here to video_detail, puts for numbers 146 to 151, 161 and 162 are interleaved with
        // offer_wall (89). The keys are layout ids, not local numbers, so neither the position nor
        // the numeric order of these lines changes what the lookup returns. Each put is an
        // independent pair. Moving a line elsewhere in the block gives the same table.
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.dialog_buttons, LAYOUT_DIALOGBUTTONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.dialog_buttons_2, LAYOUT_DIALOGBUTTONS2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.search_platform_item, LAYOUT_SEARCHPLATFORMITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.activity_ad_reward, LAYOUT_ACTIVITYADREWARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.activity_select_video_category, LAYOUT_ACTIVITYSELECTVIDEOCATEGORY);
        // offer_wall keeps local number 89, even though it is put after entries numbered 146 to
        // 150. Looking up R.layout.offer_wall gives 89, which reaches the case that builds
        // WebViewScreenBinding.
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.offer_wall, LAYOUT_OFFERWALL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.walkthrough_game_progress, LAYOUT_WALKTHROUGHGAMEPROGRESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.activity_video_detail, LAYOUT_ACTIVITYVIDEODETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.video_detail, LAYOUT_VIDEODETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.onboarding, LAYOUT_ONBOARDING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.one_post, LAYOUT_ONEPOST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.penalty_user, LAYOUT_PENALTYUSER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.play_list, LAYOUT_PLAYLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.play_list_item, LAYOUT_PLAYLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.post_detail, LAYOUT_POSTDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.post_detail_recycler_footer, LAYOUT_POSTDETAILRECYCLERFOOTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.profile, LAYOUT_PROFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.seach_list_fragment, LAYOUT_SEACHLISTFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.search, LAYOUT_SEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.search_article_all_game_header_game_item, LAYOUT_SEARCHARTICLEALLGAMEHEADERGAMEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.search_article_all_game_header_item, LAYOUT_SEARCHARTICLEALLGAMEHEADERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.search_article_list_item, LAYOUT_SEARCHARTICLELISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.search_article_list_item_progress, LAYOUT_SEARCHARTICLELISTITEMPROGRESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.search_article_list_item_total_count, LAYOUT_SEARCHARTICLELISTITEMTOTALCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.search_game_review_information_header, LAYOUT_SEARCHGAMEREVIEWINFORMATIONHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.search_information_item, LAYOUT_SEARCHINFORMATIONITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.search_information_title, LAYOUT_SEARCHINFORMATIONTITLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.search_list_platform_item, LAYOUT_SEARCHLISTPLATFORMITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.search_list_platform_search_list_item, LAYOUT_SEARCHLISTPLATFORMSEARCHLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.search_selected_game_history_item, LAYOUT_SEARCHSELECTEDGAMEHISTORYITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.search_selected_game_information_header, LAYOUT_SEARCHSELECTEDGAMEINFORMATIONHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.select_walkthrough_game, LAYOUT_SELECTWALKTHROUGHGAME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.select_walkthrough_game_activity, LAYOUT_SELECTWALKTHROUGHGAMEACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.selected_game_seach_list, LAYOUT_SELECTEDGAMESEACHLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.service_balloon_webview, LAYOUT_SERVICEBALLOONWEBVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.settings_notifications, LAYOUT_SETTINGSNOTIFICATIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.settings_webview, LAYOUT_SETTINGSWEBVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.settings_webview_fragment, LAYOUT_SETTINGSWEBVIEWFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.share_one_post, LAYOUT_SHAREONEPOST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.sns, LAYOUT_SNS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.sns_feed, LAYOUT_SNSFEED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.sns_feed_item_header, LAYOUT_SNSFEEDITEMHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.sns_not_login, LAYOUT_SNSNOTLOGIN);
        // list_item_detail_footer is put between sns_not_login and sns_notifications with the
        // value 170. Looking up its id returns 170, and the switch sends that to the case building
        // ProgressRelativeBinding2Impl, which sits at the same point in the text.
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.list_item_detail_footer, LAYOUT_LISTITEMDETAILFOOTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.sns_notifications, LAYOUT_SNSNOTIFICATIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.walkthrough_announcement, LAYOUT_WALKTHROUGHANNOUNCEMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.walkthrough_announcement_item, LAYOUT_WALKTHROUGHANNOUNCEMENTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.walkthrough_game, LAYOUT_WALKTHROUGHGAME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.walkthrough_game_community, LAYOUT_WALKTHROUGHGAMECOMMUNITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.walkthrough_game_on_boarding, LAYOUT_WALKTHROUGHGAMEONBOARDING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.walkthrough_game_web_view, LAYOUT_WALKTHROUGHGAMEWEBVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.walkthrough_summary, LAYOUT_WALKTHROUGHSUMMARY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.walkthrough_summary_ad_item, LAYOUT_WALKTHROUGHSUMMARYADITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.walkthrough_summary_divider_item, LAYOUT_WALKTHROUGHSUMMARYDIVIDERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.walkthrough_summary_eye_catch_item, LAYOUT_WALKTHROUGHSUMMARYEYECATCHITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.walkthrough_summary_list_item, LAYOUT_WALKTHROUGHSUMMARYLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.walkthrough_summary_single_item, LAYOUT_WALKTHROUGHSUMMARYSINGLEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.walkthrough_summary_two_column_item, LAYOUT_WALKTHROUGHSUMMARYTWOCOLUMNITEM);
        // This is the 139th of the 145 puts. Each LAYOUT_ constant must be put exactly once. A
        // constant that is never put can never be returned by the lookup, so its switch case would
        // never be reached.
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.walkthrough_top, LAYOUT_WALKTHROUGHTOP);
        // radio_group (140) and walkthrough_game_onboarding_item_game_filter (141) are different
        // layouts with different local numbers, yet both cases construct RadioGroupBindingImpl.
        // The mapping from layout to binding class does not have to be one-to-one. Each layout
        // still needs its own put, its own constant, and its own tag literal.
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.radio_group, LAYOUT_RADIOGROUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.walkthrough_game_onboarding_item_game_filter, LAYOUT_WALKTHROUGHGAMEONBOARDINGITEMGAMEFILTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.center_text_with_icon, LAYOUT_CENTERTEXTWITHICON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.simple_item, LAYOUT_SIMPLEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.simple_list, LAYOUT_SIMPLELIST);
        // feed_community_join_announcement gets 145. Like
        // community_recycler_join_announcement_footer (20), it ends in a case that builds
        // DialogButtonsBindingImpl. The static block finishes here. Class initialization completes
        // before any instance exists, so the table is full before getDataBinder can run.
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.veldalix.gamewith.R.layout.feed_community_join_announcement, LAYOUT_FEEDCOMMUNITYJOINANNOUNCEMENT);
  }

  /**
   * Reports the other mappers this one depends on. Each call returns a new ArrayList holding a new
   * androidx base-adapter DataBinderMapperImpl. A caller may therefore change the list it gets
   * back without affecting any later call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single element added on the next line, so the list never needs
    // to grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // This is the androidx class from androidx.databinding.library.baseAdapters, not this class.
    // Its fully qualified name is what keeps the two same-named types apart, because a plain
    // DataBinderMapperImpl here would mean this file's own class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Converts a binding variable id to its name through BrIds.brIdToName. Ids 0, 1 and 2 give
   * "_all", "showFollowerOnly" and "viewModel". Any other id, negative ones included, gives null,
   * because SparseArray.get returns null for a key it does not hold.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpBrId = null;
    // The first read of brIdToName runs BrIds' static block. After that, every call is a plain
    // binary-search lookup over three keys, with nothing allocated.
    tmpBrId = BrIds.brIdToName.get(localId);
    return tmpBrId;
  }

  /**
   * Builds the binding for a single root view. The layout id picks the case, and the view's tag
   * must then equal that layout's literal, or the call throws. For a layout id this class does not
   * hold, the method returns null without touching the view. The view is not read in that path, so
   * a missing tag or even a null view goes unnoticed there.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Gives 0 for any id not put in the static block, such as a layout without data binding or one
    // belonging to another module. Otherwise it gives a value from 1 to 145.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Traced: for R.layout.about_app the lookup gives 1, so this branch runs. For an id that was
    // never put, the lookup gives 0, and control goes straight to the final return null. A
    // negative value cannot come back, because every put in the static block stores a positive
    // constant.
    if(localizedLayoutId > 0) {
      // The tag is read once into a final local. The null check, the chosen case's equals test and
      // its error message therefore all see the same object.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag fails here with a plain RuntimeException, before any case is chosen. A tag
        // that is present but wrong fails later with IllegalArgumentException. That is a subclass
        // of RuntimeException, so a handler catching RuntimeException sees both kinds of failure.
        throw new RuntimeException("view must have a tag");
      }
      // Every value the lookup can produce (1 to 145) has a case, and every case either returns or
      // throws. The switch therefore never falls through to another case. There is no default
      // branch, because no other positive value can come out of the lookup.
      switch(localizedLayoutId) {
        // Trace for the first case. R.layout.about_app maps to 1, the root tag must be the String
        // "layout/about_app_0", and the result is a LeftHeaderBinding built from the component and
        // the view. The binding class name differs from the layout name, so this case is the one
        // place that records which class serves about_app.
        case  LAYOUT_ABOUTAPP: {
          // The literal is the receiver of equals, so a tag of another type, such as an Integer,
          // gives false instead of an exception and leads to the throw below. Matching is exact
          // and case-sensitive: "layout/about_app_1" or "Layout/about_app_0" is rejected. This
          // check also stops a view of one layout, passed with another layout's id, from being
          // wrapped in the wrong binding.
          if ("layout/about_app_0".equals(tag)) {
            return new app.databinding.LeftHeaderBinding(bindingComponent, view);
          }
          // The message appends the received tag through string concatenation, which calls the
          // tag's toString. The exception therefore shows both the layout the caller asked for and
          // the tag the view actually carries.
          throw new IllegalArgumentException("The tag for about_app is invalid. Received: " + tag);
        }
        case  LAYOUT_ADGENERATIONRECTANGLE: {
          if ("layout/ad_generation_rectangle_0".equals(tag)) {
            return new app.databinding.AdBannerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ad_generation_rectangle is invalid. Received: " + tag);
        }
        case  LAYOUT_ALLGAMESEACHLIST: {
          if ("layout/all_game_seach_list_0".equals(tag)) {
            return new app.databinding.ListPanelLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for all_game_seach_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ANNOUNCEMENTNOTIFICATIONS: {
          if ("layout/announcement_notifications_0".equals(tag)) {
            return new app.databinding.SwipeRefreshRecyclerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for announcement_notifications is invalid. Received: " + tag);
        }
        case  LAYOUT_ANNOUNCEMENTNOTIFICATIONSLIST: {
          if ("layout/announcement_notifications_list_0".equals(tag)) {
            return new app.databinding.AnnouncementNotificationsListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for announcement_notifications_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ARTICLELISTBOTTOMSHEET: {
          if ("layout/article_list_bottom_sheet_0".equals(tag)) {
            return new app.databinding.ItemFooterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for article_list_bottom_sheet is invalid. Received: " + tag);
        }
        // article_stock (7) is served by MainActivityBindingImpl, named here by its package
        // instead of through an import. Any class used in a case needs a constructor that accepts
        // a DataBindingComponent and a View, because every case passes exactly those two arguments
        // in that order.
        case  LAYOUT_ARTICLESTOCK: {
          if ("layout/article_stock_0".equals(tag)) {
            return new app.databinding.MainActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for article_stock is invalid. Received: " + tag);
        }
        // article_stock_fragment (8) builds RecyclerListBinding, while game_review_seach_list (39)
        // builds RecyclerListBindingImpl. The two class names differ only by the Impl suffix, so
        // check which one a layout really uses before changing either.
        case  LAYOUT_ARTICLESTOCKFRAGMENT: {
          if ("layout/article_stock_fragment_0".equals(tag)) {
            return new app.databinding.RecyclerListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for article_stock_fragment is invalid. Received: " + tag);
        }
        // BanUserBinding comes from the databinding package, not app.databinding, as its import
        // shows. The next three cases, for base_navigation, cmn_adapter_recycler_continue and
        // cmn_page_progress, also use classes from that package. Moving any of those classes means
        // updating the import as well as the case.
        case  LAYOUT_BANUSER: {
          if ("layout/ban_user_0".equals(tag)) {
            return new BanUserBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ban_user is invalid. Received: " + tag);
        }
        case  LAYOUT_BASENAVIGATION: {
          if ("layout/base_navigation_0".equals(tag)) {
            return new BaseNavigationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for base_navigation is invalid. Received: " + tag);
        }
        case  LAYOUT_CMNADAPTERRECYCLERCONTINUE: {
          if ("layout/cmn_adapter_recycler_continue_0".equals(tag)) {
            return new CmnAdapterRecyclerContinueBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cmn_adapter_recycler_continue is invalid. Received: " + tag);
        }
        case  LAYOUT_CMNPAGEPROGRESS: {
          if ("layout/cmn_page_progress_0".equals(tag)) {
            return new CmnPageProgressBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cmn_page_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_CMNWEBVIEW: {
          if ("layout/cmn_webview_0".equals(tag)) {
            return new CoordinatorToolbarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cmn_webview is invalid. Received: " + tag);
        }
        // cmn_webview (14) and cmn_webview_fragment (15) are separate layouts with separate tags,
        // and their cases build different classes: CoordinatorToolbarBindingImpl above and
        // ReadErrorWebFrameBinding here. A view inflated from one of them cannot pass the other's
        // tag check.
        case  LAYOUT_CMNWEBVIEWFRAGMENT: {
          if ("layout/cmn_webview_fragment_0".equals(tag)) {
            return new ReadErrorWebFrameBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cmn_webview_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_COLLECTIONSEARCHDIALOG: {
          if ("layout/collection_search_dialog_0".equals(tag)) {
            return new FilterScreenBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for collection_search_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMUNITY: {
          if ("layout/community_0".equals(tag)) {
            return new CommunityListRefreshBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for community is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMUNITYDUMMY: {
          if ("layout/community_dummy_0".equals(tag)) {
            return new BottomSheetRelativeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for community_dummy is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMUNITYHEADERVIEW: {
          if ("layout/community_header_view_0".equals(tag)) {
            return new ItemHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for community_header_view is invalid. Received: " + tag);
        }
        // DialogButtonsBindingImpl is built here for community_recycler_join_announcement_footer
        // (20) and again for feed_community_join_announcement (145). A change to that class's
        // constructor therefore affects both cases, and both tags must keep working with it.
        case  LAYOUT_COMMUNITYRECYCLERJOINANNOUNCEMENTFOOTER: {
          if ("layout/community_recycler_join_announcement_footer_0".equals(tag)) {
            return new DialogButtonsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for community_recycler_join_announcement_footer is invalid. Received: " + tag);
        }
        // Like several other cases, this one names its class with the full app.databinding path
        // instead of an import: ItemDetailBindingImpl2 here and MenuItemBinding next. Both forms
        // resolve to the same package. The qualified form is needed wherever a simple name would
        // clash with, or is missing from, the import list.
        case  LAYOUT_COMMUNITYRECYCLERJOINMEMBERHEADER: {
          if ("layout/community_recycler_join_member_header_0".equals(tag)) {
            return new app.databinding.ItemDetailBindingImpl2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for community_recycler_join_member_header is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMUNITYRECYCLERUSERHEADER: {
          if ("layout/community_recycler_user_header_0".equals(tag)) {
            return new app.databinding.MenuItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for community_recycler_user_header is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMBOTTOMSHEET: {
          if ("layout/custom_bottom_sheet_0".equals(tag)) {
            return new CoordinatorContentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for custom_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMBOTTOMSHEETDIALOG: {
          if ("layout/custom_bottom_sheet_dialog_0".equals(tag)) {
            return new DetailContentBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for custom_bottom_sheet_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMCENTERHEADERVIEW: {
          if ("layout/custom_center_header_view_0".equals(tag)) {
            return new BannerItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for custom_center_header_view is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMLEFTHEADERVIEW1: {
          if ("layout/custom_left_header_view1_0".equals(tag)) {
            return new HeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for custom_left_header_view1 is invalid. Received: " + tag);
        }
        case  LAYOUT_EARNPOINT: {
          if ("layout/earn_point_0".equals(tag)) {
            return new AppBarToolbarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for earn_point is invalid. Received: " + tag);
        }
        case  LAYOUT_EARNPOINTLIST: {
          if ("layout/earn_point_list_0".equals(tag)) {
            return new ScrollCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for earn_point_list is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITFAVORITEGAME: {
          if ("layout/edit_favorite_game_0".equals(tag)) {
            return new ToolbarScreenBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for edit_favorite_game is invalid. Received: " + tag);
        }
        case  LAYOUT_FIRSTVIEWACTIVITY: {
          if ("layout/firstview_activity_0".equals(tag)) {
            return new AppBarFloatingButtonsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for firstview_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FIRSTVIEWFRAGMENT: {
          if ("layout/firstview_fragment_0".equals(tag)) {
            return new FirstviewFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for firstview_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEDISCOVERY: {
          if ("layout/game_discovery_0".equals(tag)) {
            return new ContentListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for game_discovery is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEDISCOVERYCARDITEM: {
          if ("layout/game_discovery_card_item_0".equals(tag)) {
            return new CardListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for game_discovery_card_item is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEDISCOVERYFINISHITEM: {
          if ("layout/game_discovery_finish_item_0".equals(tag)) {
            return new CardViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for game_discovery_finish_item is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEDISCOVERYPROGRESSITEM: {
          if ("layout/game_discovery_progress_item_0".equals(tag)) {
            return new CardProgressBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for game_discovery_progress_item is invalid. Received: " + tag);
        }
        // game_review (36) builds TabbedPagerBindingImpl. Its neighbours, the video player content
        // (37) and controller (38) layouts, resolve to the unrelated classes PlayerViewBindingImpl
        // and CardItemBinding5. The class names give no guide to which layout a case serves, so
        // find a layout's case by its tag literal.
        case  LAYOUT_GAMEREVIEW: {
          if ("layout/game_review_0".equals(tag)) {
            return new TabbedPagerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for game_review is invalid. Received: " + tag);
        }
        // The content (37) and controller (38) video-player layouts sit side by side, but their
        // tags differ. A view from one passed with the other's id fails the tag check, so the
        // caller gets an exception instead of a binding built over the wrong view tree.
        case  LAYOUT_GAMEREVIEWBASEVIDEOPLAYERCONTENT: {
          if ("layout/game_review_base_video_player_content_0".equals(tag)) {
            return new PlayerViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for game_review_base_video_player_content is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEREVIEWBASEVIDEOPLAYERCONTROLLER: {
          if ("layout/game_review_base_video_player_controller_0".equals(tag)) {
            return new CardItemBinding5(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for game_review_base_video_player_controller is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEREVIEWSEACHLIST: {
          if ("layout/game_review_seach_list_0".equals(tag)) {
            return new RecyclerListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for game_review_seach_list is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEREVIEWTAB: {
          if ("layout/game_review_tab_0".equals(tag)) {
            return new TabSearchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for game_review_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEREVIEWTOPWEBVIEW: {
          if ("layout/game_review_top_web_view_0".equals(tag)) {
            return new ReadErrorWebViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for game_review_top_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEREVIEWWEBPAGE: {
          if ("layout/game_review_web_page_0".equals(tag)) {
            return new ReadErrorWebPageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for game_review_web_page is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEREVIEWWEBPAGEFRAGMENT: {
          if ("layout/game_review_web_page_fragment_0".equals(tag)) {
            return new WebViewFabBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for game_review_web_page_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMESEARCH: {
          if ("layout/game_search_0".equals(tag)) {
            return new GameSearchBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for game_search is invalid. Received: " + tag);
        }
        case  LAYOUT_IMAGEZOOM: {
          if ("layout/image_zoom_0".equals(tag)) {
            return new PagerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for image_zoom is invalid. Received: " + tag);
        }
        case  LAYOUT_IMAGEZOOMFRAGMENT: {
          if ("layout/image_zoom_fragment_0".equals(tag)) {
            return new PhotoPageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for image_zoom_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDECOMMENTHEADERLAYOUT: {
          if ("layout/include_comment_header_layout_0".equals(tag)) {
            return new ListItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_comment_header_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDECONTENTHEADERLAYOUT: {
          if ("layout/include_content_header_layout_0".equals(tag)) {
            return new CompactItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_content_header_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEMONSTMULTIRECRUITLOCKVIEW: {
          if ("layout/include_monst_multi_recruit_lock_view_0".equals(tag)) {
            return new MonstRecruitLockBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_monst_multi_recruit_lock_view is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEMONSTMULTIRECRUITORDERSHEET: {
          if ("layout/include_monst_multi_recruit_order_sheet_0".equals(tag)) {
            return new MonstRecruitOrderSheetBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_monst_multi_recruit_order_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEPOSTDETAILCOMMENTLAYOUT: {
          if ("layout/include_post_detail_comment_layout_0".equals(tag)) {
            return new DetailHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_post_detail_comment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEREACTIONLAYOUT: {
          if ("layout/include_reaction_layout_0".equals(tag)) {
            return new SimpleRowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_reaction_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEREADERRORLAYOUT: {
          if ("layout/include_read_error_layout_0".equals(tag)) {
            return new ProgressPanelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_read_error_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_INFLATESETTINGSNOTIFICATIONITEM: {
          if ("layout/inflate_settings_notification_item_0".equals(tag)) {
            return new SwitchRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for inflate_settings_notification_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMARTCLESTOCK: {
          if ("layout/item_artcle_stock_0".equals(tag)) {
            return new ImageTextItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_artcle_stock is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEDITFAVORITEGAME: {
          if ("layout/item_edit_favorite_game_0".equals(tag)) {
            return new IconTextPairBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_edit_favorite_game is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGAMESELECTFAVORITELIST: {
          if ("layout/item_game_select_favorite_list_0".equals(tag)) {
            return new ItemGameSelectFavoriteListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_game_select_favorite_list is invalid. Received: " + tag);
        }
        // ItemHeaderBindingImpl, ItemHeaderBindingImpl2 and ItemHeaderBindingImpl3 are three
        // distinct classes. They serve community_header_view (19), item_game_select_game_list (58)
        // and item_game_select_game_list_filter (59) in turn, and the numeric suffix is what tells
        // them apart in each case.
        case  LAYOUT_ITEMGAMESELECTGAMELIST: {
          if ("layout/item_game_select_game_list_0".equals(tag)) {
            return new ItemHeaderBindingImpl2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_game_select_game_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGAMESELECTGAMELISTFILTER: {
          if ("layout/item_game_select_game_list_filter_0".equals(tag)) {
            return new ItemHeaderBindingImpl3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_game_select_game_list_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGAMESELECTGAMELISTHEADER: {
          if ("layout/item_game_select_game_list_header_0".equals(tag)) {
            return new SearchResultsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_game_select_game_list_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGAMESELECTHEADER: {
          if ("layout/item_game_select_header_0".equals(tag)) {
            return new SingleRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_game_select_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGLOBALMENU: {
          if ("layout/item_global_menu_0".equals(tag)) {
            return new SingleTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_global_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRIGHTSIDEMENUARTICLELISTITEM: {
          if ("layout/item_right_side_menu_article_list_item_0".equals(tag)) {
            return new ImageTitleItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_right_side_menu_article_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRIGHTSIDEMENUARTICLELISTTITLE: {
          if ("layout/item_right_side_menu_article_list_title_0".equals(tag)) {
            return new TitleBarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_right_side_menu_article_list_title is invalid. Received: " + tag);
        }
        // ButtonGroupBindingImpl serves item_right_side_menu_footer (65) here and
        // search_article_all_game_header_item (101) further down. A change to its constructor
        // reaches both layouts.
        case  LAYOUT_ITEMRIGHTSIDEMENUFOOTER: {
          if ("layout/item_right_side_menu_footer_0".equals(tag)) {
            return new ButtonGroupBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_right_side_menu_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWALKTHROUGHARTICLERANKINGARTICLE: {
          if ("layout/item_walkthrough_article_ranking_article_0".equals(tag)) {
            return new ItemCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_walkthrough_article_ranking_article is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWALKTHROUGHARTICLERANKINGBANNERAD: {
          if ("layout/item_walkthrough_article_ranking_banner_ad_0".equals(tag)) {
            return new TitledHeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_walkthrough_article_ranking_banner_ad is invalid. Received: " + tag);
        }
        // main (68) maps to DrawerScreenBinding, while MainBindingImpl belongs to monst_collection
        // (71). Searching by class name would lead to the wrong layout. The tag literal
        // "layout/main_0" is the reliable marker of this case.
        case  LAYOUT_MAIN: {
          if ("layout/main_0".equals(tag)) {
            return new DrawerScreenBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for main is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINTENANCE: {
          if ("layout/maintenance_0".equals(tag)) {
            return new app.databinding.WebViewToolbarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for maintenance is invalid. Received: " + tag);
        }
        case  LAYOUT_MENUSNSFOLLOWERONLY: {
          if ("layout/menu_sns_follower_only_0".equals(tag)) {
            return new MenuSnsFollowerOnlyBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for menu_sns_follower_only is invalid. Received: " + tag);
        }
        // This case is reached through LAYOUT_PRINOVEL, but its tag literal and its error message
        // both name monst_collection. The tag, not the constant's name, is what a view inflated
        // from R.layout.monst_collection must carry to get a MainBindingImpl.
        case  LAYOUT_PRINOVEL: {
          if ("layout/monst_collection_0".equals(tag)) {
            return new MainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for monst_collection is invalid. Received: " + tag);
        }
        case  LAYOUT_MONSTCOLLECTIONEXPANDITEM: {
          if ("layout/monst_collection_expand_item_0".equals(tag)) {
            return new GridLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for monst_collection_expand_item is invalid. Received: " + tag);
        }
        // monst_multi_list (73) builds FragmentMonstMultiListBindingImpl, and monst_multi_list_ad
        // (74) in the next case builds MonstMultiListAdBindingImpl. The two layouts differ only by
        // the _ad suffix, so their tags differ only there too, and each must be spelled in full.
        case  LAYOUT_MONSTMULTILIST: {
          if ("layout/monst_multi_list_0".equals(tag)) {
            return new FragmentMonstMultiListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for monst_multi_list is invalid. Received: " + tag);
        }
        case  LAYOUT_MONSTMULTILISTAD: {
          if ("layout/monst_multi_list_ad_0".equals(tag)) {
            return new MonstMultiListAdBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for monst_multi_list_ad is invalid. Received: " + tag);
        }
        // monst_multi_participate (75) builds MonstMultiRecruitBinding, while monst_multi_recruit
        // (76) in the next case builds TabPagerBinding3. Picking a case by class name would land
        // on the wrong layout here.
        case  LAYOUT_MONSTMULTIPARTICIPATE: {
          if ("layout/monst_multi_participate_0".equals(tag)) {
            return new MonstMultiRecruitBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for monst_multi_participate is invalid. Received: " + tag);
        }
        case  LAYOUT_MONSTMULTIRECRUIT: {
          if ("layout/monst_multi_recruit_0".equals(tag)) {
            return new TabPagerBinding3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for monst_multi_recruit is invalid. Received: " + tag);
        }
        case  LAYOUT_MONSTMULTIRECRUITFORLINE: {
          if ("layout/monst_multi_recruit_for_line_0".equals(tag)) {
            return new RecruitListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for monst_multi_recruit_for_line is invalid. Received: " + tag);
        }
        case  LAYOUT_MONSTSCHEDULE: {
          if ("layout/monst_schedule_0".equals(tag)) {
            return new SwipeRecyclerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for monst_schedule is invalid. Received: " + tag);
        }
        // monst_schedule_list_ad (79) builds ProgressRelativeBindingImpl, and
        // list_item_detail_footer (170) builds ProgressRelativeBinding2Impl. These are different
        // classes that differ by a digit placed before Impl.
        case  LAYOUT_MONSTSCHEDULELISTAD: {
          if ("layout/monst_schedule_list_ad_0".equals(tag)) {
            return new ProgressRelativeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for monst_schedule_list_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_MULTIPLEIMAGES: {
          if ("layout/multiple_images_0".equals(tag)) {
            return new ListScreenBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for multiple_images is invalid. Received: " + tag);
        }
        case  LAYOUT_MULTIPLEIMAGESRECYCLER: {
          if ("layout/multiple_images_recycler_0".equals(tag)) {
            return new ProfileHeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for multiple_images_recycler is invalid. Received: " + tag);
        }
        // news_widget_configuration (82) uses LinearPanelBindingImpl by qualified name. The next
        // two cases take NewsWidgetConfigurationItemBinding from app.databinding and
        // NewsWidgetViewMoreBindingImpl from the databinding package, so the three news_widget
        // layouts draw on two packages.
        case  LAYOUT_NEWSWIDGETCONFIGURATION: {
          if ("layout/news_widget_configuration_0".equals(tag)) {
            return new app.databinding.LinearPanelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for news_widget_configuration is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSWIDGETCONFIGURATIONITEM: {
          if ("layout/news_widget_configuration_item_0".equals(tag)) {
            return new NewsWidgetConfigurationItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for news_widget_configuration_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSWIDGETVIEWMORE: {
          if ("layout/news_widget_view_more_0".equals(tag)) {
            return new NewsWidgetViewMoreBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for news_widget_view_more is invalid. Received: " + tag);
        }
        case  LAYOUT_NORMALSEACHLIST: {
          if ("layout/normal_seach_list_0".equals(tag)) {
            return new PageListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for normal_seach_list is invalid. Received: " + tag);
        }
        case  LAYOUT_NOTIFICATIONS: {
          if ("layout/notifications_0".equals(tag)) {
            return new NotificationsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for notifications is invalid. Received: " + tag);
        }
        case  LAYOUT_OFFERAPPREVIEW: {
          if ("layout/offer_app_review_0".equals(tag)) {
            return new ButtonBarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for offer_app_review is invalid. Received: " + tag);
        }
        // offer_feedback (88), dialog_buttons (146) and dialog_buttons_2 (147) all construct
        // DialogButtonsBindingImpl2. Only the tag literal differs between them, so a view must
        // carry the tag of the layout id it is passed with; borrowing another layout's tag fails.
        case  LAYOUT_OFFERFEEDBACK: {
          if ("layout/offer_feedback_0".equals(tag)) {
            return new DialogButtonsBindingImpl2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for offer_feedback is invalid. Received: " + tag);
        }
        // This case carries the value 146, yet in the text it sits between 88 and 148. Case order
        // in a switch has no effect on which case runs, only the value does, so its place in the
        // file mirrors the static block, not the numbering.
        case  LAYOUT_DIALOGBUTTONS: {
          if ("layout/dialog_buttons_0".equals(tag)) {
            return new DialogButtonsBindingImpl2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_buttons is invalid. Received: " + tag);
        }
        // The tag ends in "_2_0": the layout name dialog_buttons_2 followed by the "_0" suffix
        // that every tag literal here carries. It is a separate string from
        // "layout/dialog_buttons_0", so the two layouts cannot be mistaken for one another.
        case  LAYOUT_DIALOGBUTTONS2: {
          if ("layout/dialog_buttons_2_0".equals(tag)) {
            return new DialogButtonsBindingImpl2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_buttons_2 is invalid. Received: " + tag);
        }
        // search_platform_item (148) builds ConstraintTextBindingImpl, while
        // search_list_platform_item (108) builds IconTextBinding2. Despite the similar names,
        // these are different layouts, tags and classes.
        case  LAYOUT_SEARCHPLATFORMITEM: {
          if ("layout/search_platform_item_0".equals(tag)) {
            return new app.databinding.ConstraintTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search_platform_item is invalid. Received: " + tag);
        }
        // activity_ad_reward (149) builds a class from jp.veldalix.gamewith.databinding, which is
        // this file's own package plus .databinding. activity_select_video_category,
        // activity_video_detail and video_detail do the same. The other cases use app.databinding
        // or databinding.
        case  LAYOUT_ACTIVITYADREWARD: {
          if ("layout/activity_ad_reward_0".equals(tag)) {
            return new jp.veldalix.gamewith.databinding.ActivityAdRewardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_ad_reward is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTVIDEOCATEGORY: {
          if ("layout/activity_select_video_category_0".equals(tag)) {
            return new jp.veldalix.gamewith.databinding.ActivitySelectVideoCategoryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_video_category is invalid. Received: " + tag);
        }
        // This case handles 151. In the text it comes before 161 and 162, with offer_wall (89)
        // after them, which follows the order of the static block. walkthrough_game_progress
        // builds SwipeRefreshBindingImpl, named by its full path.
        case  LAYOUT_WALKTHROUGHGAMEPROGRESS: {
          if ("layout/walkthrough_game_progress_0".equals(tag)) {
            return new app.databinding.SwipeRefreshBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for walkthrough_game_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEODETAIL: {
          if ("layout/activity_video_detail_0".equals(tag)) {
            return new jp.veldalix.gamewith.databinding.ActivityVideoDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEODETAIL: {
          if ("layout/video_detail_0".equals(tag)) {
            return new jp.veldalix.gamewith.databinding.VideoDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for video_detail is invalid. Received: " + tag);
        }
        // WebViewScreenBinding serves offer_wall (89). service_balloon_webview (115) uses
        // AdManagerWebBinding, and settings_webview (117) uses SettingsWebviewBinding, so the
        // webview layouts do not share a binding class.
        case  LAYOUT_OFFERWALL: {
          if ("layout/offer_wall_0".equals(tag)) {
            return new WebViewScreenBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for offer_wall is invalid. Received: " + tag);
        }
        case  LAYOUT_ONBOARDING: {
          if ("layout/onboarding_0".equals(tag)) {
            return new ActionPanelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_ONEPOST: {
          if ("layout/one_post_0".equals(tag)) {
            return new OnePostBottomSheetBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for one_post is invalid. Received: " + tag);
        }
        case  LAYOUT_PENALTYUSER: {
          if ("layout/penalty_user_0".equals(tag)) {
            return new DetailContentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for penalty_user is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYLIST: {
          if ("layout/play_list_0".equals(tag)) {
            return new RefreshListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for play_list is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYLISTITEM: {
          if ("layout/play_list_item_0".equals(tag)) {
            return new PositionItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for play_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_POSTDETAIL: {
          if ("layout/post_detail_0".equals(tag)) {
            return new SoftKeyboardAttachBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for post_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_POSTDETAILRECYCLERFOOTER: {
          if ("layout/post_detail_recycler_footer_0".equals(tag)) {
            return new PostDetailRecyclerFooterBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for post_detail_recycler_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILE: {
          if ("layout/profile_0".equals(tag)) {
            return new TitleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for profile is invalid. Received: " + tag);
        }
        case  LAYOUT_SEACHLISTFRAGMENT: {
          if ("layout/seach_list_fragment_0".equals(tag)) {
            return new ArticleListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for seach_list_fragment is invalid. Received: " + tag);
        }
        // search (99) builds SearchBarBindingImpl2, and search_selected_game_information_header
        // (111) builds SearchBarBindingImpl. The two classes differ by a trailing digit, and each
        // belongs to only one of these layouts.
        case  LAYOUT_SEARCH: {
          if ("layout/search_0".equals(tag)) {
            return new SearchBarBindingImpl2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHARTICLEALLGAMEHEADERGAMEITEM: {
          if ("layout/search_article_all_game_header_game_item_0".equals(tag)) {
            return new BadgeItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search_article_all_game_header_game_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHARTICLEALLGAMEHEADERITEM: {
          if ("layout/search_article_all_game_header_item_0".equals(tag)) {
            return new ButtonGroupBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search_article_all_game_header_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHARTICLELISTITEM: {
          if ("layout/search_article_list_item_0".equals(tag)) {
            return new CardItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search_article_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHARTICLELISTITEMPROGRESS: {
          if ("layout/search_article_list_item_progress_0".equals(tag)) {
            return new ProgressBarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search_article_list_item_progress is invalid. Received: " + tag);
        }
        // search_article_list_item_total_count (104) builds WebPageBindingImpl. Its neighbours,
        // the list item (102) and its progress row (103), build CardItemBindingImpl and
        // ProgressBarBinding. Three rows of the same list therefore use three unrelated binding
        // classes.
        case  LAYOUT_SEARCHARTICLELISTITEMTOTALCOUNT: {
          if ("layout/search_article_list_item_total_count_0".equals(tag)) {
            return new WebPageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search_article_list_item_total_count is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHGAMEREVIEWINFORMATIONHEADER: {
          if ("layout/search_game_review_information_header_0".equals(tag)) {
            return new SimpleFrameBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search_game_review_information_header is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHINFORMATIONITEM: {
          if ("layout/search_information_item_0".equals(tag)) {
            return new SearchInformationItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search_information_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHINFORMATIONTITLE: {
          if ("layout/search_information_title_0".equals(tag)) {
            return new SingleTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search_information_title is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHLISTPLATFORMITEM: {
          if ("layout/search_list_platform_item_0".equals(tag)) {
            return new IconTextBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search_list_platform_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHLISTPLATFORMSEARCHLISTITEM: {
          if ("layout/search_list_platform_search_list_item_0".equals(tag)) {
            return new SearchListPlatformSearchListItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search_list_platform_search_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHSELECTEDGAMEHISTORYITEM: {
          if ("layout/search_selected_game_history_item_0".equals(tag)) {
            return new ItemDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search_selected_game_history_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHSELECTEDGAMEINFORMATIONHEADER: {
          if ("layout/search_selected_game_information_header_0".equals(tag)) {
            return new SearchBarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search_selected_game_information_header is invalid. Received: " + tag);
        }
        case  LAYOUT_SELECTWALKTHROUGHGAME: {
          if ("layout/select_walkthrough_game_0".equals(tag)) {
            return new RefreshButtonBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for select_walkthrough_game is invalid. Received: " + tag);
        }
        case  LAYOUT_SELECTWALKTHROUGHGAMEACTIVITY: {
          if ("layout/select_walkthrough_game_activity_0".equals(tag)) {
            return new ToolbarContainerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for select_walkthrough_game_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_SELECTEDGAMESEACHLIST: {
          if ("layout/selected_game_seach_list_0".equals(tag)) {
            return new RecyclerLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for selected_game_seach_list is invalid. Received: " + tag);
        }
        case  LAYOUT_SERVICEBALLOONWEBVIEW: {
          if ("layout/service_balloon_webview_0".equals(tag)) {
            return new AdManagerWebBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for service_balloon_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSNOTIFICATIONS: {
          if ("layout/settings_notifications_0".equals(tag)) {
            return new SettingsNotificationsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for settings_notifications is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSWEBVIEW: {
          if ("layout/settings_webview_0".equals(tag)) {
            return new SettingsWebviewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for settings_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSWEBVIEWFRAGMENT: {
          if ("layout/settings_webview_fragment_0".equals(tag)) {
            return new SettingsWebviewFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for settings_webview_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SHAREONEPOST: {
          if ("layout/share_one_post_0".equals(tag)) {
            return new CardItemBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for share_one_post is invalid. Received: " + tag);
        }
        // sns (121) and sns_feed_item_header (123) build classes from the databinding package,
        // while sns_feed (122) builds SnsFeedBinding from app.databinding. The package must follow
        // the class, not the layout family.
        case  LAYOUT_SNS: {
          if ("layout/sns_0".equals(tag)) {
            return new SnsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for sns is invalid. Received: " + tag);
        }
        case  LAYOUT_SNSFEED: {
          if ("layout/sns_feed_0".equals(tag)) {
            return new SnsFeedBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for sns_feed is invalid. Received: " + tag);
        }
        case  LAYOUT_SNSFEEDITEMHEADER: {
          if ("layout/sns_feed_item_header_0".equals(tag)) {
            return new SnsFeedItemHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for sns_feed_item_header is invalid. Received: " + tag);
        }
        case  LAYOUT_SNSNOTLOGIN: {
          if ("layout/sns_not_login_0".equals(tag)) {
            return new WebContentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for sns_not_login is invalid. Received: " + tag);
        }
        // The case for 170 sits between 124 and 125 in the text, where its constant is declared.
        // It is the value, not this position, that routes R.layout.list_item_detail_footer here.
        case  LAYOUT_LISTITEMDETAILFOOTER: {
          if ("layout/list_item_detail_footer_0".equals(tag)) {
            return new app.databinding.ProgressRelativeBinding2Impl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_detail_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_SNSNOTIFICATIONS: {
          if ("layout/sns_notifications_0".equals(tag)) {
            return new SnsNotificationsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for sns_notifications is invalid. Received: " + tag);
        }
        case  LAYOUT_WALKTHROUGHANNOUNCEMENT: {
          if ("layout/walkthrough_announcement_0".equals(tag)) {
            return new ViewStubListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for walkthrough_announcement is invalid. Received: " + tag);
        }
        case  LAYOUT_WALKTHROUGHANNOUNCEMENTITEM: {
          if ("layout/walkthrough_announcement_item_0".equals(tag)) {
            return new TwoItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for walkthrough_announcement_item is invalid. Received: " + tag);
        }
        // walkthrough_game (128), walkthrough_game_community (129) and walkthrough_game_web_view
        // (131) build classes from the databinding package. walkthrough_game_on_boarding (130)
        // builds WalkthroughGameOnBoardingBinding from app.databinding instead.
        case  LAYOUT_WALKTHROUGHGAME: {
          if ("layout/walkthrough_game_0".equals(tag)) {
            return new WalkthroughGameBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for walkthrough_game is invalid. Received: " + tag);
        }
        case  LAYOUT_WALKTHROUGHGAMECOMMUNITY: {
          if ("layout/walkthrough_game_community_0".equals(tag)) {
            return new WalkthroughGameCommunityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for walkthrough_game_community is invalid. Received: " + tag);
        }
        // The tag "layout/walkthrough_game_on_boarding_0" writes on_boarding with an underscore,
        // while layout 141 writes onboarding as one word. A tag must match its literal letter for
        // letter, so the two spellings are never interchangeable.
        case  LAYOUT_WALKTHROUGHGAMEONBOARDING: {
          if ("layout/walkthrough_game_on_boarding_0".equals(tag)) {
            return new WalkthroughGameOnBoardingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for walkthrough_game_on_boarding is invalid. Received: " + tag);
        }
        case  LAYOUT_WALKTHROUGHGAMEWEBVIEW: {
          if ("layout/walkthrough_game_web_view_0".equals(tag)) {
            return new WalkthroughGameWebViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for walkthrough_game_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_WALKTHROUGHSUMMARY: {
          if ("layout/walkthrough_summary_0".equals(tag)) {
            return new ListRefreshLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for walkthrough_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_WALKTHROUGHSUMMARYADITEM: {
          if ("layout/walkthrough_summary_ad_item_0".equals(tag)) {
            return new WalkthroughSummaryAdItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for walkthrough_summary_ad_item is invalid. Received: " + tag);
        }
        case  LAYOUT_WALKTHROUGHSUMMARYDIVIDERITEM: {
          if ("layout/walkthrough_summary_divider_item_0".equals(tag)) {
            return new FrameViewsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for walkthrough_summary_divider_item is invalid. Received: " + tag);
        }
        case  LAYOUT_WALKTHROUGHSUMMARYEYECATCHITEM: {
          if ("layout/walkthrough_summary_eye_catch_item_0".equals(tag)) {
            return new WalkthroughSummaryEyeCatchItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for walkthrough_summary_eye_catch_item is invalid. Received: " + tag);
        }
        case  LAYOUT_WALKTHROUGHSUMMARYLISTITEM: {
          if ("layout/walkthrough_summary_list_item_0".equals(tag)) {
            return new WalkthroughSummaryListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for walkthrough_summary_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_WALKTHROUGHSUMMARYSINGLEITEM: {
          if ("layout/walkthrough_summary_single_item_0".equals(tag)) {
            return new WalkthroughSummarySingleItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for walkthrough_summary_single_item is invalid. Received: " + tag);
        }
        // walkthrough_summary_two_column_item (138) builds
        // ItemWalkthroughSummaryTwoColumnBindingImpl. It is the last of the walkthrough_summary
        // group, numbered 132 to 138, which starts with ListRefreshLayoutBinding for the summary
        // screen itself.
        case  LAYOUT_WALKTHROUGHSUMMARYTWOCOLUMNITEM: {
          if ("layout/walkthrough_summary_two_column_item_0".equals(tag)) {
            return new ItemWalkthroughSummaryTwoColumnBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for walkthrough_summary_two_column_item is invalid. Received: " + tag);
        }
        case  LAYOUT_WALKTHROUGHTOP: {
          if ("layout/walkthrough_top_0".equals(tag)) {
            return new ArticleDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for walkthrough_top is invalid. Received: " + tag);
        }
        // Trace: a view inflated from radio_group with tag "layout/radio_group_0" gets local
        // number 140 and a RadioGroupBindingImpl. The same view passed with the filter layout's id
        // reaches case 141 and throws, because its tag names radio_group, even though both cases
        // would build the same class.
        case  LAYOUT_RADIOGROUP: {
          if ("layout/radio_group_0".equals(tag)) {
            return new RadioGroupBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for radio_group is invalid. Received: " + tag);
        }
        case  LAYOUT_WALKTHROUGHGAMEONBOARDINGITEMGAMEFILTER: {
          if ("layout/walkthrough_game_onboarding_item_game_filter_0".equals(tag)) {
            return new RadioGroupBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for walkthrough_game_onboarding_item_game_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_CENTERTEXTWITHICON: {
          if ("layout/center_text_with_icon_0".equals(tag)) {
            return new ImageTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for center_text_with_icon is invalid. Received: " + tag);
        }
        case  LAYOUT_SIMPLEITEM: {
          if ("layout/simple_item_0".equals(tag)) {
            return new SimpleItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for simple_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SIMPLELIST: {
          if ("layout/simple_list_0".equals(tag)) {
            return new SimpleListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for simple_list is invalid. Received: " + tag);
        }
        // Last case of the switch. When a tag matches, control leaves here through the return.
        // When it does not, the IllegalArgumentException below fires, so a known layout id never
        // reaches the null return at the end of the method.
        case  LAYOUT_FEEDCOMMUNITYJOINANNOUNCEMENT: {
          if ("layout/feed_community_join_announcement_0".equals(tag)) {
            return new DialogButtonsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for feed_community_join_announcement is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, meaning the layout id is not one of the 145 held here.
    // Returning null instead of throwing lets a caller holding several mappers try the next one.
    return null;
  }

  /**
   * Variant for bindings that span several root views. It returns null when the array is null or
   * empty. Otherwise it applies the same layout-id lookup as the single-view form and demands a
   * tag on the first view for layouts this class holds.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Checked before the lookup, so views[0] below is never read from a null or empty array. An
    // empty array gives null here rather than an ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // This is the same lookup as in the single-view form. 0 means the id is not one held here, and
    // the tag check is then skipped.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first element's tag is read. Other elements of the array, including any that are
      // null, are not touched in this method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a root-view tag string back to its R.layout id. The map is keyed by the full tag, prefix
   * and "_0" suffix included. So "layout/main_0" gives R.layout.main, while "main" or
   * "layout/main" gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Handled before the map is read. HashMap would accept a null key, but none is ever put, so
    // the answer would be 0 either way. Returning here also avoids initializing
    // InnerLayoutIdLookup on a call that cannot match.
    if (tag == null) {
      return 0;
    }
    // The first read of sKeys triggers InnerLayoutIdLookup's class initialization. That is when
    // its 145 puts run, on the first call here and not when DataBinderMapperImpl itself loads. The
    // JVM runs that initialization once and makes concurrent first callers wait for it.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A tag that is not in the map gives null, which becomes 0 here. 0 is the same "unknown" value
    // INTERNAL_LAYOUT_ID_LOOKUP returns, so 0 means unknown in both directions. Unboxing a found
    // value cannot fail, because every stored value is an R.layout int boxed on put.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holds the names of binding variable ids and is read only by convertBrIdToString. As a nested
   * class, it is initialized when brIdToName is first accessed, not when the outer class loads.
   */
  private static class BrIds {
    /**
     * The capacity of 3 equals the three puts below. Any id not put here makes convertBrIdToString
     * return null, so adding a binding variable means adding its id and name here.
     */
    static final SparseArray<String> brIdToName = new SparseArray<String>(3);

    static {
      // Id 0 maps to "_all", and ids 1 and 2 name showFollowerOnly and viewModel. SparseArray does
      // not need its keys to be contiguous, but these three are, running from 0 to 2.
      brIdToName.put(0, "_all");
      brIdToName.put(1, "showFollowerOnly");
      brIdToName.put(2, "viewModel");
    }
  }

  /**
   * Maps each root tag string to its R.layout id for getLayoutId. It is kept in a nested class so
   * that building 145 string keys is put off until the first lookup by tag. Every key here must
   * also appear, with the same spelling, as a tag literal in a getDataBinder case. Every R id here
   * must also be put in INTERNAL_LAYOUT_ID_LOOKUP, or the round trip from tag to binding breaks.
   */
  private static class InnerLayoutIdLookup {
    /**
     * With an initial capacity of 145, HashMap rounds the table up to 256 buckets. At the default
     * load factor of 0.75 that gives a resize threshold of 192. All 145 entries fit below that
     * threshold, so filling the map never triggers a rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(145);

    static {
      // Each key is the exact string a getDataBinder case compares the root tag against. Each
      // value is the R.layout id that the outer static block maps to a local number. Traced:
      // "layout/about_app_0" gives R.layout.about_app, the outer lookup turns that into 1, and
      // case 1 accepts exactly this tag.
      sKeys.put("layout/about_app_0", jp.veldalix.gamewith.R.layout.about_app);
      sKeys.put("layout/ad_generation_rectangle_0", jp.veldalix.gamewith.R.layout.ad_generation_rectangle);
      sKeys.put("layout/all_game_seach_list_0", jp.veldalix.gamewith.R.layout.all_game_seach_list);
      sKeys.put("layout/announcement_notifications_0", jp.veldalix.gamewith.R.layout.announcement_notifications);
      sKeys.put("layout/announcement_notifications_list_0", jp.veldalix.gamewith.R.layout.announcement_notifications_list);
      sKeys.put("layout/article_list_bottom_sheet_0", jp.veldalix.gamewith.R.layout.article_list_bottom_sheet);
      sKeys.put("layout/article_stock_0", jp.veldalix.gamewith.R.layout.article_stock);
      sKeys.put("layout/article_stock_fragment_0", jp.veldalix.gamewith.R.layout.article_stock_fragment);
      sKeys.put("layout/ban_user_0", jp.veldalix.gamewith.R.layout.ban_user);
      sKeys.put("layout/base_navigation_0", jp.veldalix.gamewith.R.layout.base_navigation);
      sKeys.put("layout/cmn_adapter_recycler_continue_0", jp.veldalix.gamewith.R.layout.cmn_adapter_recycler_continue);
      sKeys.put("layout/cmn_page_progress_0", jp.veldalix.gamewith.R.layout.cmn_page_progress);
      sKeys.put("layout/cmn_webview_0", jp.veldalix.gamewith.R.layout.cmn_webview);
      sKeys.put("layout/cmn_webview_fragment_0", jp.veldalix.gamewith.R.layout.cmn_webview_fragment);
      sKeys.put("layout/collection_search_dialog_0", jp.veldalix.gamewith.R.layout.collection_search_dialog);
      sKeys.put("layout/community_0", jp.veldalix.gamewith.R.layout.community);
      sKeys.put("layout/community_dummy_0", jp.veldalix.gamewith.R.layout.community_dummy);
      sKeys.put("layout/community_header_view_0", jp.veldalix.gamewith.R.layout.community_header_view);
      sKeys.put("layout/community_recycler_join_announcement_footer_0", jp.veldalix.gamewith.R.layout.community_recycler_join_announcement_footer);
      sKeys.put("layout/community_recycler_join_member_header_0", jp.veldalix.gamewith.R.layout.community_recycler_join_member_header);
      sKeys.put("layout/community_recycler_user_header_0", jp.veldalix.gamewith.R.layout.community_recycler_user_header);
      sKeys.put("layout/custom_bottom_sheet_0", jp.veldalix.gamewith.R.layout.custom_bottom_sheet);
      sKeys.put("layout/custom_bottom_sheet_dialog_0", jp.veldalix.gamewith.R.layout.custom_bottom_sheet_dialog);
      sKeys.put("layout/custom_center_header_view_0", jp.veldalix.gamewith.R.layout.custom_center_header_view);
      sKeys.put("layout/custom_left_header_view1_0", jp.veldalix.gamewith.R.layout.custom_left_header_view1);
      sKeys.put("layout/earn_point_0", jp.veldalix.gamewith.R.layout.earn_point);
      sKeys.put("layout/earn_point_list_0", jp.veldalix.gamewith.R.layout.earn_point_list);
      sKeys.put("layout/edit_favorite_game_0", jp.veldalix.gamewith.R.layout.edit_favorite_game);
      sKeys.put("layout/firstview_activity_0", jp.veldalix.gamewith.R.layout.firstview_activity);
      sKeys.put("layout/firstview_fragment_0", jp.veldalix.gamewith.R.layout.firstview_fragment);
      sKeys.put("layout/game_discovery_0", jp.veldalix.gamewith.R.layout.game_discovery);
      sKeys.put("layout/game_discovery_card_item_0", jp.veldalix.gamewith.R.layout.game_discovery_card_item);
      sKeys.put("layout/game_discovery_finish_item_0", jp.veldalix.gamewith.R.layout.game_discovery_finish_item);
      sKeys.put("layout/game_discovery_progress_item_0", jp.veldalix.gamewith.R.layout.game_discovery_progress_item);
      sKeys.put("layout/game_review_0", jp.veldalix.gamewith.R.layout.game_review);
      sKeys.put("layout/game_review_base_video_player_content_0", jp.veldalix.gamewith.R.layout.game_review_base_video_player_content);
      sKeys.put("layout/game_review_base_video_player_controller_0", jp.veldalix.gamewith.R.layout.game_review_base_video_player_controller);
      sKeys.put("layout/game_review_seach_list_0", jp.veldalix.gamewith.R.layout.game_review_seach_list);
      sKeys.put("layout/game_review_tab_0", jp.veldalix.gamewith.R.layout.game_review_tab);
      sKeys.put("layout/game_review_top_web_view_0", jp.veldalix.gamewith.R.layout.game_review_top_web_view);
      sKeys.put("layout/game_review_web_page_0", jp.veldalix.gamewith.R.layout.game_review_web_page);
      sKeys.put("layout/game_review_web_page_fragment_0", jp.veldalix.gamewith.R.layout.game_review_web_page_fragment);
      sKeys.put("layout/game_search_0", jp.veldalix.gamewith.R.layout.game_search);
      sKeys.put("layout/image_zoom_0", jp.veldalix.gamewith.R.layout.image_zoom);
      sKeys.put("layout/image_zoom_fragment_0", jp.veldalix.gamewith.R.layout.image_zoom_fragment);
      sKeys.put("layout/include_comment_header_layout_0", jp.veldalix.gamewith.R.layout.include_comment_header_layout);
      sKeys.put("layout/include_content_header_layout_0", jp.veldalix.gamewith.R.layout.include_content_header_layout);
      sKeys.put("layout/include_monst_multi_recruit_lock_view_0", jp.veldalix.gamewith.R.layout.include_monst_multi_recruit_lock_view);
      sKeys.put("layout/include_monst_multi_recruit_order_sheet_0", jp.veldalix.gamewith.R.layout.include_monst_multi_recruit_order_sheet);
      sKeys.put("layout/include_post_detail_comment_layout_0", jp.veldalix.gamewith.R.layout.include_post_detail_comment_layout);
      sKeys.put("layout/include_reaction_layout_0", jp.veldalix.gamewith.R.layout.include_reaction_layout);
      sKeys.put("layout/include_read_error_layout_0", jp.veldalix.gamewith.R.layout.include_read_error_layout);
      sKeys.put("layout/inflate_settings_notification_item_0", jp.veldalix.gamewith.R.layout.inflate_settings_notification_item);
      sKeys.put("layout/item_artcle_stock_0", jp.veldalix.gamewith.R.layout.item_artcle_stock);
      sKeys.put("layout/item_edit_favorite_game_0", jp.veldalix.gamewith.R.layout.item_edit_favorite_game);
      sKeys.put("layout/item_game_select_favorite_list_0", jp.veldalix.gamewith.R.layout.item_game_select_favorite_list);
      sKeys.put("layout/item_game_select_game_list_0", jp.veldalix.gamewith.R.layout.item_game_select_game_list);
      sKeys.put("layout/item_game_select_game_list_filter_0", jp.veldalix.gamewith.R.layout.item_game_select_game_list_filter);
      sKeys.put("layout/item_game_select_game_list_header_0", jp.veldalix.gamewith.R.layout.item_game_select_game_list_header);
      sKeys.put("layout/item_game_select_header_0", jp.veldalix.gamewith.R.layout.item_game_select_header);
      sKeys.put("layout/item_global_menu_0", jp.veldalix.gamewith.R.layout.item_global_menu);
      sKeys.put("layout/item_right_side_menu_article_list_item_0", jp.veldalix.gamewith.R.layout.item_right_side_menu_article_list_item);
      sKeys.put("layout/item_right_side_menu_article_list_title_0", jp.veldalix.gamewith.R.layout.item_right_side_menu_article_list_title);
      sKeys.put("layout/item_right_side_menu_footer_0", jp.veldalix.gamewith.R.layout.item_right_side_menu_footer);
      sKeys.put("layout/item_walkthrough_article_ranking_article_0", jp.veldalix.gamewith.R.layout.item_walkthrough_article_ranking_article);
      sKeys.put("layout/item_walkthrough_article_ranking_banner_ad_0", jp.veldalix.gamewith.R.layout.item_walkthrough_article_ranking_banner_ad);
      sKeys.put("layout/main_0", jp.veldalix.gamewith.R.layout.main);
      sKeys.put("layout/maintenance_0", jp.veldalix.gamewith.R.layout.maintenance);
      sKeys.put("layout/menu_sns_follower_only_0", jp.veldalix.gamewith.R.layout.menu_sns_follower_only);
      // The tag "layout/monst_collection_0" gives R.layout.monst_collection. Passing that id to
      // getDataBinder yields local number 71 (LAYOUT_PRINOVEL) and the case that accepts this same
      // tag, which closes the round trip from tag to id to binding.
      sKeys.put("layout/monst_collection_0", jp.veldalix.gamewith.R.layout.monst_collection);
      sKeys.put("layout/monst_collection_expand_item_0", jp.veldalix.gamewith.R.layout.monst_collection_expand_item);
      sKeys.put("layout/monst_multi_list_0", jp.veldalix.gamewith.R.layout.monst_multi_list);
      sKeys.put("layout/monst_multi_list_ad_0", jp.veldalix.gamewith.R.layout.monst_multi_list_ad);
      sKeys.put("layout/monst_multi_participate_0", jp.veldalix.gamewith.R.layout.monst_multi_participate);
      sKeys.put("layout/monst_multi_recruit_0", jp.veldalix.gamewith.R.layout.monst_multi_recruit);
      sKeys.put("layout/monst_multi_recruit_for_line_0", jp.veldalix.gamewith.R.layout.monst_multi_recruit_for_line);
      sKeys.put("layout/monst_schedule_0", jp.veldalix.gamewith.R.layout.monst_schedule);
      sKeys.put("layout/monst_schedule_list_ad_0", jp.veldalix.gamewith.R.layout.monst_schedule_list_ad);
      sKeys.put("layout/multiple_images_0", jp.veldalix.gamewith.R.layout.multiple_images);
      sKeys.put("layout/multiple_images_recycler_0", jp.veldalix.gamewith.R.layout.multiple_images_recycler);
      sKeys.put("layout/news_widget_configuration_0", jp.veldalix.gamewith.R.layout.news_widget_configuration);
      sKeys.put("layout/news_widget_configuration_item_0", jp.veldalix.gamewith.R.layout.news_widget_configuration_item);
      sKeys.put("layout/news_widget_view_more_0", jp.veldalix.gamewith.R.layout.news_widget_view_more);
      sKeys.put("layout/normal_seach_list_0", jp.veldalix.gamewith.R.layout.normal_seach_list);
      sKeys.put("layout/notifications_0", jp.veldalix.gamewith.R.layout.notifications);
      sKeys.put("layout/offer_app_review_0", jp.veldalix.gamewith.R.layout.offer_app_review);
      sKeys.put("layout/offer_feedback_0", jp.veldalix.gamewith.R.layout.offer_feedback);
      // dialog_buttons and dialog_buttons_2 have distinct keys, "layout/dialog_buttons_0" and
      // "layout/dialog_buttons_2_0". Each resolves to its own R.layout id, even though both ids
      // end in cases that build DialogButtonsBindingImpl2.
      sKeys.put("layout/dialog_buttons_0", jp.veldalix.gamewith.R.layout.dialog_buttons);
      sKeys.put("layout/dialog_buttons_2_0", jp.veldalix.gamewith.R.layout.dialog_buttons_2);
      sKeys.put("layout/search_platform_item_0", jp.veldalix.gamewith.R.layout.search_platform_item);
      sKeys.put("layout/activity_ad_reward_0", jp.veldalix.gamewith.R.layout.activity_ad_reward);
      sKeys.put("layout/activity_select_video_category_0", jp.veldalix.gamewith.R.layout.activity_select_video_category);
      sKeys.put("layout/offer_wall_0", jp.veldalix.gamewith.R.layout.offer_wall);
      sKeys.put("layout/walkthrough_game_progress_0", jp.veldalix.gamewith.R.layout.walkthrough_game_progress);
      sKeys.put("layout/activity_video_detail_0", jp.veldalix.gamewith.R.layout.activity_video_detail);
      sKeys.put("layout/video_detail_0", jp.veldalix.gamewith.R.layout.video_detail);
      sKeys.put("layout/onboarding_0", jp.veldalix.gamewith.R.layout.onboarding);
      sKeys.put("layout/one_post_0", jp.veldalix.gamewith.R.layout.one_post);
      sKeys.put("layout/penalty_user_0", jp.veldalix.gamewith.R.layout.penalty_user);
      sKeys.put("layout/play_list_0", jp.veldalix.gamewith.R.layout.play_list);
      sKeys.put("layout/play_list_item_0", jp.veldalix.gamewith.R.layout.play_list_item);
      sKeys.put("layout/post_detail_0", jp.veldalix.gamewith.R.layout.post_detail);
      sKeys.put("layout/post_detail_recycler_footer_0", jp.veldalix.gamewith.R.layout.post_detail_recycler_footer);
      sKeys.put("layout/profile_0", jp.veldalix.gamewith.R.layout.profile);
      sKeys.put("layout/seach_list_fragment_0", jp.veldalix.gamewith.R.layout.seach_list_fragment);
      sKeys.put("layout/search_0", jp.veldalix.gamewith.R.layout.search);
      sKeys.put("layout/search_article_all_game_header_game_item_0", jp.veldalix.gamewith.R.layout.search_article_all_game_header_game_item);
      sKeys.put("layout/search_article_all_game_header_item_0", jp.veldalix.gamewith.R.layout.search_article_all_game_header_item);
      sKeys.put("layout/search_article_list_item_0", jp.veldalix.gamewith.R.layout.search_article_list_item);
      sKeys.put("layout/search_article_list_item_progress_0", jp.veldalix.gamewith.R.layout.search_article_list_item_progress);
      sKeys.put("layout/search_article_list_item_total_count_0", jp.veldalix.gamewith.R.layout.search_article_list_item_total_count);
      sKeys.put("layout/search_game_review_information_header_0", jp.veldalix.gamewith.R.layout.search_game_review_information_header);
      sKeys.put("layout/search_information_item_0", jp.veldalix.gamewith.R.layout.search_information_item);
      sKeys.put("layout/search_information_title_0", jp.veldalix.gamewith.R.layout.search_information_title);
      sKeys.put("layout/search_list_platform_item_0", jp.veldalix.gamewith.R.layout.search_list_platform_item);
      sKeys.put("layout/search_list_platform_search_list_item_0", jp.veldalix.gamewith.R.layout.search_list_platform_search_list_item);
      sKeys.put("layout/search_selected_game_history_item_0", jp.veldalix.gamewith.R.layout.search_selected_game_history_item);
      sKeys.put("layout/search_selected_game_information_header_0", jp.veldalix.gamewith.R.layout.search_selected_game_information_header);
      sKeys.put("layout/select_walkthrough_game_0", jp.veldalix.gamewith.R.layout.select_walkthrough_game);
      sKeys.put("layout/select_walkthrough_game_activity_0", jp.veldalix.gamewith.R.layout.select_walkthrough_game_activity);
      sKeys.put("layout/selected_game_seach_list_0", jp.veldalix.gamewith.R.layout.selected_game_seach_list);
      sKeys.put("layout/service_balloon_webview_0", jp.veldalix.gamewith.R.layout.service_balloon_webview);
      sKeys.put("layout/settings_notifications_0", jp.veldalix.gamewith.R.layout.settings_notifications);
      sKeys.put("layout/settings_webview_0", jp.veldalix.gamewith.R.layout.settings_webview);
      sKeys.put("layout/settings_webview_fragment_0", jp.veldalix.gamewith.R.layout.settings_webview_fragment);
      sKeys.put("layout/share_one_post_0", jp.veldalix.gamewith.R.layout.share_one_post);
      sKeys.put("layout/sns_0", jp.veldalix.gamewith.R.layout.sns);
      sKeys.put("layout/sns_feed_0", jp.veldalix.gamewith.R.layout.sns_feed);
      sKeys.put("layout/sns_feed_item_header_0", jp.veldalix.gamewith.R.layout.sns_feed_item_header);
      sKeys.put("layout/sns_not_login_0", jp.veldalix.gamewith.R.layout.sns_not_login);
      // list_item_detail_footer sits between sns_not_login and sns_notifications here, matching
      // its place in the outer static block. HashMap ignores insertion order, so the placement
      // only helps when comparing the two lists line by line.
      sKeys.put("layout/list_item_detail_footer_0", jp.veldalix.gamewith.R.layout.list_item_detail_footer);
      sKeys.put("layout/sns_notifications_0", jp.veldalix.gamewith.R.layout.sns_notifications);
      sKeys.put("layout/walkthrough_announcement_0", jp.veldalix.gamewith.R.layout.walkthrough_announcement);
      sKeys.put("layout/walkthrough_announcement_item_0", jp.veldalix.gamewith.R.layout.walkthrough_announcement_item);
      sKeys.put("layout/walkthrough_game_0", jp.veldalix.gamewith.R.layout.walkthrough_game);
      sKeys.put("layout/walkthrough_game_community_0", jp.veldalix.gamewith.R.layout.walkthrough_game_community);
      sKeys.put("layout/walkthrough_game_on_boarding_0", jp.veldalix.gamewith.R.layout.walkthrough_game_on_boarding);
      sKeys.put("layout/walkthrough_game_web_view_0", jp.veldalix.gamewith.R.layout.walkthrough_game_web_view);
      sKeys.put("layout/walkthrough_summary_0", jp.veldalix.gamewith.R.layout.walkthrough_summary);
      sKeys.put("layout/walkthrough_summary_ad_item_0", jp.veldalix.gamewith.R.layout.walkthrough_summary_ad_item);
      sKeys.put("layout/walkthrough_summary_divider_item_0", jp.veldalix.gamewith.R.layout.walkthrough_summary_divider_item);
      sKeys.put("layout/walkthrough_summary_eye_catch_item_0", jp.veldalix.gamewith.R.layout.walkthrough_summary_eye_catch_item);
      sKeys.put("layout/walkthrough_summary_list_item_0", jp.veldalix.gamewith.R.layout.walkthrough_summary_list_item);
      sKeys.put("layout/walkthrough_summary_single_item_0", jp.veldalix.gamewith.R.layout.walkthrough_summary_single_item);
      sKeys.put("layout/walkthrough_summary_two_column_item_0", jp.veldalix.gamewith.R.layout.walkthrough_summary_two_column_item);
      // This is the 139th of the 145 entries, which matches LAYOUT_WALKTHROUGHTOP. If two puts used
      // the same key, the later one would silently replace the earlier, and the map would then
      // hold fewer entries than the lookup table.
      sKeys.put("layout/walkthrough_top_0", jp.veldalix.gamewith.R.layout.walkthrough_top);
      // The final group mirrors the last six puts of the outer static block, with one key for each
      // layout numbered 140 to 145, in the same order.
      sKeys.put("layout/radio_group_0", jp.veldalix.gamewith.R.layout.radio_group);
      sKeys.put("layout/walkthrough_game_onboarding_item_game_filter_0", jp.veldalix.gamewith.R.layout.walkthrough_game_onboarding_item_game_filter);
      sKeys.put("layout/center_text_with_icon_0", jp.veldalix.gamewith.R.layout.center_text_with_icon);
      sKeys.put("layout/simple_item_0", jp.veldalix.gamewith.R.layout.simple_item);
      sKeys.put("layout/simple_list_0", jp.veldalix.gamewith.R.layout.simple_list);
      // Last entry. After this block, sKeys is only read, by getLayoutId, and never written, so
      // its contents stay fixed once InnerLayoutIdLookup has been initialized.
      sKeys.put("layout/feed_community_join_announcement_0", jp.veldalix.gamewith.R.layout.feed_community_join_announcement);
    }
  }
}

/*
 * Turns an inflated layout's root view into the generated binding object for that layout, and
 * turns a root tag back into a layout id. getDataBinder first maps the resource id to a private
 * positive constant through INTERNAL_LAYOUT_ID_LOOKUP, then switches on that constant, checks that
 * the root's tag is exactly the expected "layout/<name>_0" string, and constructs the binding
 * class chosen for that layout, handing some constructors child views found by id or by tag.
 * getLayoutId goes the other way through the lazily built InnerLayoutIdLookup map, and
 * convertBrIdToString names binding variable ids through InnerBrLookup. The constants, the static
 * table, the switch cases and the tag map have to be edited together: a layout missing from the
 * static table makes getDataBinder return null, and one missing from the tag map makes getLayoutId
 * return 0.
 */
package jp.zenraren.android.player;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.BaseBindingImpl;
import app.databinding.ClickableItemBindingImpl;
import app.databinding.ComposeListBindingImpl;
import app.databinding.CtxItemTextViewSingleLineBindingImpl;
import app.databinding.FastScrollIncludeBinding;
import app.databinding.TextTripleHeaderBinding;
import app.databinding.TitleBindingImpl;
import app.databinding.PropertyBindingImpl;
import app.databinding.ListHeaderPlaybackButtonsBindingImpl;
import app.databinding.LibraryListBindingImpl;
import app.databinding.TitleToolbarBinding;
import app.databinding.TitleTextBindingImpl;
import app.databinding.ImageTextItemBindingImpl;
import app.databinding.LayoutMyPlaylistArtBindingImpl;
import app.databinding.PlaylistHeaderBinding;
import app.databinding.DialogRecyclerviewBindingImpl;
import app.databinding.QrReaderBinding3;
import app.databinding.EventHeaderBinding;
import app.databinding.SwipeRefreshListFragmentBinding;
import app.databinding.RecochokuFilterChipsBinding;
import app.databinding.HeaderMurketContentsFilterBinding;
import app.databinding.PagerWithToolbarBinding;
import app.databinding.ToolbarTitleBindingImpl;
import app.databinding.ScalableImageBinding2;
import app.databinding.PdfPageIndicatorBindingImpl;
import app.databinding.EqualizerFragmentBinding;
import app.databinding.PlayerBindingImpl;
import app.databinding.LyricsViewBinding;
import app.databinding.TwoTextBindingImpl;
import app.databinding.ListWithHeaderBindingImpl;
import app.databinding.ListItemPlaybackListMusicBinding;
import app.databinding.ListItemPlaybackListVideoBinding;
import app.databinding.ToolbarTitleBinding;
import app.databinding.EqualizerSwitchBindingImpl;
import app.databinding.PresetItemBinding;
import app.databinding.VisibilityBinding;
import app.databinding.RecyclerToolbarBinding;
import app.databinding.ToolbarTitlesBinding;
import app.databinding.ListItemMyPlaylistBindingImpl;
import app.databinding.TrackItemBindingImpl;
import app.databinding.ClickableImageTextBinding;
import app.databinding.ListScreenBinding;
import app.databinding.PlaylistDetailBindingImpl;
import app.databinding.MusicItemBinding;
import app.databinding.PlaylistVideoItemBinding;
import app.databinding.DetailInfoBinding;

/**
 * The app's data-binding mapper: from a layout id and the tag that the layout's root carries
 * ("layout/<name>_0") to the binding class of that layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * These constants are the keys the switch in getDataBinder selects on. Each value only has to
     * be positive and distinct from the others. Zero is ruled out because SparseIntArray.get
     * returns 0 for an unknown resource id, and getDataBinder reads 0 as "not one of ours". Two
     * constants with the same value would give two case labels with the same value, which does not
     * compile. Declaration order means nothing, and the values have gaps and jumps.
     */
    private static final int LAYOUT_ACTIVITYPLAYER = 1;
    private static final int LAYOUT_ACTIVITYWEB = 2;
    private static final int LAYOUT_AGTHREEVIEW2 = 3;
    private static final int LAYOUT_AGTITLE = 4;
    /**
     * compose_list is mapped to ComposeListBindingImpl; its tag is "layout/compose_list_0", like
     * every tag checked in this class, which is the layout name with "layout/" in front and "_0"
     * after it.
     */
    private static final int LAYOUT_COMPOSELIST = 5;
    private static final int LAYOUT_FRAGMENTFASTSCROLL = 6;
    /**
     * layout_reserved_or_expired has its own constant, but its case builds the same
     * TitleBindingImpl class as ag_title. Two layouts can share a binding class, yet each still
     * needs its own constant, table entry, case and tag.
     */
    private static final int LAYOUT_LAYOUTRESERVEDOREXPIRED = 7;
    private static final int LAYOUT_PROPERTY = 8;
    private static final int LAYOUT_LISTITEMALBUMDETAILINFO = 9;
    private static final int LAYOUT_CTXITEMTEXTVIEWSINGLELINE = 10;
    private static final int LAYOUT_LISTHEADERPLAYBACKBUTTONS = 11;
    /**
     * index_list gets LibraryListBindingImpl. Layout names and binding class names are paired only
     * by the switch, so the class name is no guide to which layout it serves.
     */
    private static final int LAYOUT_INDEXLIST = 12;
    private static final int LAYOUT_TOOLBARSEARCHICON = 13;
    private static final int LAYOUT_TITLETEXT = 14;
    private static final int LAYOUT_IMAGETEXTITEM = 15;
    private static final int LAYOUT_DIALOGRECYCLERVIEW = 16;
    private static final int LAYOUT_CTXITEMMYPLAYLISTAREA = 17;
    private static final int LAYOUT_LAYOUTMYPLAYLISTART = 18;
    private static final int LAYOUT_QRREADER = 19;
    /**
     * The longest layout name in the class. Its tag string in the switch and in
     * InnerLayoutIdLookup must repeat the name exactly, with the "_0" suffix, or the tag check
     * fails.
     */
    private static final int LAYOUT_TOOLBARLEFTBACKANDRIGHTSHELPMARKWITHMAILADDRESS = 20;
    private static final int LAYOUT_FRAGMENTMURKETSTORE = 21;
    /**
     * Values 30 and 31 are declared between 21 and 22. Only the value matters to the switch, so
     * this placement changes nothing; moving or renumbering a constant is safe as long as it stays
     * positive and unique.
     */
    private static final int LAYOUT_LISTHEADERRECOCHOKUCONTENTSFILTER = 30;
    private static final int LAYOUT_LISTHEADERMURKETCONTENTSFILTER = 31;
    /**
     * pager_base gets 22 here, after 30 and 31 above, which shows that the numbering follows no
     * declaration order.
     */
    private static final int LAYOUT_PAGERBASE = 22;
    private static final int LAYOUT_TOOLBARLEFTBACK = 23;
    private static final int LAYOUT_LAYOUT005F = 24;
    private static final int LAYOUT_LAYOUT006C = 25;
    private static final int LAYOUT_FRAGMENTEQUALIZER = 26;
    private static final int LAYOUT_TOOLBAREQUALIZER = 27;
    private static final int LAYOUT_IMAGELABELITEMPRESET = 28;
    /**
     * 29 is the last of the run from 1 to 31; the run then resumes at 32 with LAYOUT_AGIMAGETEXT3.
     */
    private static final int LAYOUT_LAYOUTMINIPLAYERPADDING = 29;
    private static final int LAYOUT_AGIMAGETEXT3 = 32;
    private static final int LAYOUT_FRAGMENTMYPLAYLISTDETAIL = 33;
    private static final int LAYOUT_LISTHEADERMYPLAYLISTDETAIL = 34;
    private static final int LAYOUT_LISTITEMMUSICLIGHTWEIGHT = 35;
    private static final int LAYOUT_LISTITEMVIDEOLIGHTWEIGHT = 36;
    private static final int LAYOUT_RECYCLERWITHTOOLBAR = 37;
    private static final int LAYOUT_TOOLBARLEFTBUTTONWITHRIGHTSBUTTON = 38;
    private static final int LAYOUT_LISTITEMMYPLAYLIST = 39;
    private static final int LAYOUT_LISTITEMADDNEWMYPLAYLIST = 40;
    /**
     * The numbering jumps from 40 to 70. Values in the gaps are simply unused, and a new layout
     * may take any of them.
     */
    private static final int LAYOUT_PLAYER = 70;
    private static final int LAYOUT_TOOLBARPLAYER = 71;
    /**
     * Values in the two-thousands are as valid as small ones; the switch and the SparseIntArray
     * treat them as plain int keys. LAYOUT_AGCONTENTSITEM, the third of this run, gets its table
     * entry and case much further down, next to the ag_toggle ones.
     */
    private static final int LAYOUT_LYRICSBASE = 2401;
    private static final int LAYOUT_TWOTEXT = 2402;
    private static final int LAYOUT_AGCONTENTSITEM = 2403;
    /**
     * 90 to 92 are the list with header and its two playback-list item layouts, one for music rows
     * and one for video rows, each with its own binding class.
     */
    private static final int LAYOUT_LISTWITHHEADER = 90;
    private static final int LAYOUT_LISTITEMPLAYBACKLISTMUSIC = 91;
    private static final int LAYOUT_LISTITEMPLAYBACKLISTVIDEO = 92;
    /**
     * 80 to 84 come after 90 to 92 in the source; values and positions are independent.
     */
    private static final int LAYOUT_FRAGMENTZENRAREN = 80;
    private static final int LAYOUT_FRAGMENTMUSICSTORE = 81;
    private static final int LAYOUT_REFRESHLIST = 82;
    private static final int LAYOUT_ABSTRACTHEADERTEXT = 83;
    private static final int LAYOUT_LISTITEMALLDOWNLOADBUTTON = 84;
    /**
     * The table from layout resource id to the constants above. 44 is only its starting capacity;
     * SparseIntArray grows as entries are added, so more entries than that are fine. This field
     * must stay declared above the static block that fills it, because static initializers run in
     * textual order and a forward use would not compile.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(44);
    /**
     * Declared after the table field, which is harmless: these are compile-time constants, so
     * their values are fixed wherever they sit.
     */
    private static final int LAYOUT_CTXITEMCONTENTSAREA = 72;
    /**
     * 150 to 152 are the video player fragment, its toolbar and the recycler layout.
     */
    private static final int LAYOUT_FRAGMENTVIDEOPLAYER = 150;
    private static final int LAYOUT_TOOLBARVIDEOPLAYER = 151;
    private static final int LAYOUT_RECYCLER = 152;
    /**
     * 100 to 109 belong to the playlist editing and adding screens and their rows.
     */
    private static final int LAYOUT_FRAGMENTEDITMYPLAYLIST = 100;
    private static final int LAYOUT_FRAGMENTADDMYPLAYLISTITEM = 101;
    private static final int LAYOUT_LAYOUTSEARCHVIEW = 102;
    private static final int LAYOUT_LISTITEMADDMYPLAYLISTCONTENTSBUTTON = 103;
    private static final int LAYOUT_LISTHEADEREDITMYPLAYLIST = 104;
    private static final int LAYOUT_LISTITEMADDMYPLAYLISTVIDEO = 105;
    private static final int LAYOUT_LISTITEMADDMYPLAYLISTMUSIC = 106;
    private static final int LAYOUT_LISTITEMEDITMYPLAYLISTCONTENTS = 107;
    private static final int LAYOUT_LISTHEADEREDITMYPLAYLISTEMPTY = 108;
    /**
     * LAYOUT_LAYOUT0077 keeps the layout's name as it stands; its case builds ListContentBinding.
     */
    private static final int LAYOUT_LAYOUT0077 = 109;
    /**
     * 130 and 131 are split: LAYOUT_FRAGMENTWEB, the other one, is declared several lines below.
     */
    private static final int LAYOUT_DEVELOPSETTINGS = 130;
    /**
     * 170 to 176 cover a fragment, three layouts for the states of an all-contents download
     * (before, during, done), a list layout, an album name toolbar and text_pair.
     */
    private static final int LAYOUT_FRAGMENTRECOCHOKU = 170;
    private static final int LAYOUT_LAYOUTALLCONTENTSDOWNLOADBEFORE = 171;
    private static final int LAYOUT_LAYOUTALLCONTENTSDOWNLOADING = 172;
    private static final int LAYOUT_LAYOUTALLCONTENTSDOWNLOADED = 173;
    private static final int LAYOUT_LAYOUT0071 = 174;
    private static final int LAYOUT_TOOLBARALBUMNAME = 175;
    /**
     * text_pair's case builds a binding class whose name is not derived from the layout's name;
     * the pairing is set only by the switch.
     */
    private static final int LAYOUT_TEXTPAIR = 176;
    private static final int LAYOUT_FRAGMENTLOCALALBUMDETAIL = 190;
    private static final int LAYOUT_LOCALALBUMHEADER = 191;
    private static final int LAYOUT_FRAGMENTWEB = 131;
    /**
     * 200 and 195 are declared out of numeric order, which has no effect.
     */
    private static final int LAYOUT_LAYOUTWEBERROR = 200;
    private static final int LAYOUT_LISTHEADERSORT = 195;
    /**
     * 301 to 303 and 310 are the search fragment, the search and library toolbars, and the player
     * activity layout.
     */
    private static final int LAYOUT_FRAGMENTSEARCH = 301;
    private static final int LAYOUT_TOOLBARSEARCH = 302;
    private static final int LAYOUT_TOOLBARLIBRARY = 303;
    private static final int LAYOUT_PLAYERACTIVITY = 310;
    /**
     * 420 to 439 is the longest contiguous run; several of its layouts share binding classes with
     * other layouts, for example list_item_artist_local with image_text2.
     */
    private static final int LAYOUT_AGTEXTBASE = 420;
    private static final int LAYOUT_LAYOUT0074 = 421;
    private static final int LAYOUT_EMPTYMESSAGEITEM = 422;
    private static final int LAYOUT_LAYOUT0073 = 423;
    private static final int LAYOUT_LAYOUT0076 = 424;
    private static final int LAYOUT_LAYOUT0078 = 425;
    private static final int LAYOUT_LAYOUT0075 = 426;
    private static final int LAYOUT_LISTITEMARTISTLOCAL = 427;
    private static final int LAYOUT_LISTITEMALBUMLOCALSINGLELINE = 428;
    private static final int LAYOUT_LISTITEMIMAGELOCALSINGLELINE = 429;
    private static final int LAYOUT_LISTITEMMUSICLOCAL = 430;
    private static final int LAYOUT_LISTITEMVIDEOLOCAL = 431;
    private static final int LAYOUT_LISTITEMMUSICCLOUDRIGHTS = 432;
    private static final int LAYOUT_LISTITEMVIDEOCLOUDRIGHTS = 433;
    private static final int LAYOUT_LISTITEMIMAGECLOUDRIGHTS = 434;
    private static final int LAYOUT_LAYOUTDOWNLOADBUTTON = 435;
    private static final int LAYOUT_LAYOUT008C = 436;
    private static final int LAYOUT_HEADERBINDING = 437;
    private static final int LAYOUT_H1BINDING = 438;
    private static final int LAYOUT_ITEMTITLEBASE = 439;
    /**
     * 401 to 410 are declared after the 420 run, and 403 to 405 are declared last, after 410. None
     * of this order is used anywhere.
     */
    private static final int LAYOUT_FRAGMENTARTISTDETAIL = 401;
    private static final int LAYOUT_RECYCLERBINDING5 = 402;
    private static final int LAYOUT_AGRECYCLER = 406;
    private static final int LAYOUT_RECYCLERBINDING4 = 407;
    private static final int LAYOUT_AGIMAGETITLE = 408;
    private static final int LAYOUT_AGIMAGETEXT = 409;
    private static final int LAYOUT_AGLOCALIMAGEITEMBASE = 410;
    private static final int LAYOUT_IMAGETEXT = 403;
    private static final int LAYOUT_AGTEXT = 404;
    private static final int LAYOUT_AGLOCALMUSICITEM = 405;
    /**
     * 500 to 502 are the tab pager, a web view base fragment and image_text2.
     */
    private static final int LAYOUT_TABPAGER = 500;
    private static final int LAYOUT_FRAGMENTWEBVIEWBASE = 501;
    private static final int LAYOUT_IMAGETEXT2 = 502;
    /**
     * 650 to 653 include three layouts whose cases all build SkeletonRowBinding.
     */
    private static final int LAYOUT_HEADER = 650;
    private static final int LAYOUT_AGDUMMY = 651;
    private static final int LAYOUT_AGTHREEVIEWTWO = 652;
    private static final int LAYOUT_AGTEXTTITLETEXT = 653;
    /**
     * 570 and 571 are a list content layout and the local video item.
     */
    private static final int LAYOUT_LAYOUT007E = 570;
    private static final int LAYOUT_LOCALVIDEOITEM = 571;
    /**
     * 590 to 592; the case for 2403, LAYOUT_AGCONTENTSITEM, is placed among these in the switch.
     */
    private static final int LAYOUT_MEDIAINFO = 590;
    private static final int LAYOUT_AGTOGGLE = 591;
    private static final int LAYOUT_AGTRACKINFO = 592;
    /**
     * 670 to 672 are the last constants; the class keeps no count, so adding one needs no other
     * bookkeeping than a table entry, a case and a tag entry.
     */
    private static final int LAYOUT_LISTHEADERZENRARENCONTENTSFILTER = 670;
    private static final int LAYOUT_LISTITEMALBUMCLOUDRIGHTS = 671;
    private static final int LAYOUT_LAYOUTTRANSITIONALBUM = 672;

    static {
        // Each entry keys a layout resource id from R to its constant. SparseIntArray keeps its
        // keys sorted internally, so the order of these puts does not matter; putting the same key
        // twice would keep only the later value.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_player, LAYOUT_ACTIVITYPLAYER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web, LAYOUT_ACTIVITYWEB);
        // ag_three_view_2 here and ag_three_view2 further down are different resources with
        // different constants (3 and 652) and different binding classes. Their names differ only
        // by an underscore, so a mix-up between them passes silently until a tag check fails.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ag_three_view_2, LAYOUT_AGTHREEVIEW2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ag_title, LAYOUT_AGTITLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.compose_list, LAYOUT_COMPOSELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fast_scroll, LAYOUT_FRAGMENTFASTSCROLL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_reserved_or_expired, LAYOUT_LAYOUTRESERVEDOREXPIRED);
        // property is mapped to 8 even though list_item_album_detail_info, mapped to 9, is
        // declared before it; the switch also lists 9 before 8.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.property, LAYOUT_PROPERTY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_album_detail_info, LAYOUT_LISTITEMALBUMDETAILINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ctx_item_text_view_single_line, LAYOUT_CTXITEMTEXTVIEWSINGLELINE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_header_playback_buttons, LAYOUT_LISTHEADERPLAYBACKBUTTONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.index_list, LAYOUT_INDEXLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_search_icon, LAYOUT_TOOLBARSEARCHICON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.title_text, LAYOUT_TITLETEXT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_text_item, LAYOUT_IMAGETEXTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_recyclerview, LAYOUT_DIALOGRECYCLERVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ctx_item_my_playlist_area, LAYOUT_CTXITEMMYPLAYLISTAREA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_my_playlist_art, LAYOUT_LAYOUTMYPLAYLISTART);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qr_reader, LAYOUT_QRREADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_left_back_and_rights_help_mark_with_mail_address, LAYOUT_TOOLBARLEFTBACKANDRIGHTSHELPMARKWITHMAILADDRESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_murket_store, LAYOUT_FRAGMENTMURKETSTORE);
        // The entries for 30 and 31 sit between those for 21 and 22, following the declaration
        // order of the constants rather than their values.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_header_recochoku_contents_filter, LAYOUT_LISTHEADERRECOCHOKUCONTENTSFILTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_header_murket_contents_filter, LAYOUT_LISTHEADERMURKETCONTENTSFILTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pager_base, LAYOUT_PAGERBASE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_left_back, LAYOUT_TOOLBARLEFTBACK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_005f, LAYOUT_LAYOUT005F);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_006c, LAYOUT_LAYOUT006C);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_equalizer, LAYOUT_FRAGMENTEQUALIZER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_equalizer, LAYOUT_TOOLBAREQUALIZER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_label_item_preset, LAYOUT_IMAGELABELITEMPRESET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_mini_player_padding, LAYOUT_LAYOUTMINIPLAYERPADDING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ag_image_text_3, LAYOUT_AGIMAGETEXT3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_playlist_detail, LAYOUT_FRAGMENTMYPLAYLISTDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_header_my_playlist_detail, LAYOUT_LISTHEADERMYPLAYLISTDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_music_lightweight, LAYOUT_LISTITEMMUSICLIGHTWEIGHT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_video_lightweight, LAYOUT_LISTITEMVIDEOLIGHTWEIGHT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_with_toolbar, LAYOUT_RECYCLERWITHTOOLBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_left_button_with_rights_button, LAYOUT_TOOLBARLEFTBUTTONWITHRIGHTSBUTTON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_my_playlist, LAYOUT_LISTITEMMYPLAYLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_add_new_my_playlist, LAYOUT_LISTITEMADDNEWMYPLAYLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player, LAYOUT_PLAYER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_player, LAYOUT_TOOLBARPLAYER);
        // lyrics_base maps to 2401; two_text follows with 2402, but 2403 is not put here; its
        // entry comes later, just after ag_toggle.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lyrics_base, LAYOUT_LYRICSBASE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.two_text, LAYOUT_TWOTEXT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_with_header, LAYOUT_LISTWITHHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_playback_list_music, LAYOUT_LISTITEMPLAYBACKLISTMUSIC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_playback_list_video, LAYOUT_LISTITEMPLAYBACKLISTVIDEO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_zenraren, LAYOUT_FRAGMENTZENRAREN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_music_store, LAYOUT_FRAGMENTMUSICSTORE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.refresh_list, LAYOUT_REFRESHLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.abstract_header_text, LAYOUT_ABSTRACTHEADERTEXT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_all_download_button, LAYOUT_LISTITEMALLDOWNLOADBUTTON);
        // ctx_item_contents_area maps to 72, which is declared apart from 70 and 71; its case in
        // the switch sits after the playlist layouts.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ctx_item_contents_area, LAYOUT_CTXITEMCONTENTSAREA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_player, LAYOUT_FRAGMENTVIDEOPLAYER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_video_player, LAYOUT_TOOLBARVIDEOPLAYER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler, LAYOUT_RECYCLER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_my_playlist, LAYOUT_FRAGMENTEDITMYPLAYLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_my_playlist_item, LAYOUT_FRAGMENTADDMYPLAYLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_search_view, LAYOUT_LAYOUTSEARCHVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_add_my_playlist_contents_button, LAYOUT_LISTITEMADDMYPLAYLISTCONTENTSBUTTON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_header_edit_my_playlist, LAYOUT_LISTHEADEREDITMYPLAYLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_add_my_playlist_video, LAYOUT_LISTITEMADDMYPLAYLISTVIDEO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_add_my_playlist_music, LAYOUT_LISTITEMADDMYPLAYLISTMUSIC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_edit_my_playlist_contents, LAYOUT_LISTITEMEDITMYPLAYLISTCONTENTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_header_edit_my_playlist_empty, LAYOUT_LISTHEADEREDITMYPLAYLISTEMPTY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_0077, LAYOUT_LAYOUT0077);
        // develop_settings maps to 130. Like every other layout, it is only reachable through
        // getDataBinder if this entry exists.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.develop_settings, LAYOUT_DEVELOPSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recochoku, LAYOUT_FRAGMENTRECOCHOKU);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_all_contents_download_before, LAYOUT_LAYOUTALLCONTENTSDOWNLOADBEFORE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_all_contents_downloading, LAYOUT_LAYOUTALLCONTENTSDOWNLOADING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_all_contents_downloaded, LAYOUT_LAYOUTALLCONTENTSDOWNLOADED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_0071, LAYOUT_LAYOUT0071);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_album_name, LAYOUT_TOOLBARALBUMNAME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.text_pair, LAYOUT_TEXTPAIR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_local_album_detail, LAYOUT_FRAGMENTLOCALALBUMDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.local_album_header, LAYOUT_LOCALALBUMHEADER);
        // fragment_web maps to 131 and layout_web_error to 200; both are separate layouts with
        // separate binding classes.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_web, LAYOUT_FRAGMENTWEB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_web_error, LAYOUT_LAYOUTWEBERROR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_header_sort, LAYOUT_LISTHEADERSORT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_search, LAYOUT_TOOLBARSEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_library, LAYOUT_TOOLBARLIBRARY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_activity, LAYOUT_PLAYERACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ag_text_base, LAYOUT_AGTEXTBASE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_0074, LAYOUT_LAYOUT0074);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.empty_message_item, LAYOUT_EMPTYMESSAGEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_0073, LAYOUT_LAYOUT0073);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_0076, LAYOUT_LAYOUT0076);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_0078, LAYOUT_LAYOUT0078);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_0075, LAYOUT_LAYOUT0075);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_artist_local, LAYOUT_LISTITEMARTISTLOCAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_album_local_single_line, LAYOUT_LISTITEMALBUMLOCALSINGLELINE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_image_local_single_line, LAYOUT_LISTITEMIMAGELOCALSINGLELINE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_music_local, LAYOUT_LISTITEMMUSICLOCAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_video_local, LAYOUT_LISTITEMVIDEOLOCAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_music_cloud_rights, LAYOUT_LISTITEMMUSICCLOUDRIGHTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_video_cloud_rights, LAYOUT_LISTITEMVIDEOCLOUDRIGHTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_image_cloud_rights, LAYOUT_LISTITEMIMAGECLOUDRIGHTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_download_button, LAYOUT_LAYOUTDOWNLOADBUTTON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_008c, LAYOUT_LAYOUT008C);
        // header_binding and h1_binding map to different constants, but their cases build the same
        // PlaceholderBindingImpl with the same extra argument 0.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_binding, LAYOUT_HEADERBINDING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.h1_binding, LAYOUT_H1BINDING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_title_base, LAYOUT_ITEMTITLEBASE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_artist_detail, LAYOUT_FRAGMENTARTISTDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_binding5, LAYOUT_RECYCLERBINDING5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ag_recycler, LAYOUT_AGRECYCLER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_binding4, LAYOUT_RECYCLERBINDING4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ag_image_title, LAYOUT_AGIMAGETITLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ag_image_text, LAYOUT_AGIMAGETEXT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ag_local_image_item_base, LAYOUT_AGLOCALIMAGEITEMBASE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_text, LAYOUT_IMAGETEXT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ag_text, LAYOUT_AGTEXT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ag_local_music_item, LAYOUT_AGLOCALMUSICITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tab_pager, LAYOUT_TABPAGER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_web_view_base, LAYOUT_FRAGMENTWEBVIEWBASE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_text2, LAYOUT_IMAGETEXT2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header, LAYOUT_HEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ag_dummy, LAYOUT_AGDUMMY);
        // This is ag_three_view2, without the underscore before 2; see ag_three_view_2 near the
        // top of the table.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ag_three_view2, LAYOUT_AGTHREEVIEWTWO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ag_text_title_text, LAYOUT_AGTEXTTITLETEXT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_007e, LAYOUT_LAYOUT007E);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.local_video_item, LAYOUT_LOCALVIDEOITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.media_info, LAYOUT_MEDIAINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ag_toggle, LAYOUT_AGTOGGLE);
        // The entry for 2403 is placed here between ag_toggle and ag_track_info, far from its
        // neighbours 2401 and 2402; placement in this block has no effect.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ag_contents_item, LAYOUT_AGCONTENTSITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ag_track_info, LAYOUT_AGTRACKINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_header_zenraren_contents_filter, LAYOUT_LISTHEADERZENRARENCONTENTSFILTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_album_cloud_rights, LAYOUT_LISTITEMALBUMCLOUDRIGHTS);
        // The last table entry. A layout added later needs a put here as well as a constant, a
        // case in getDataBinder and a tag in InnerLayoutIdLookup.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_transition_album, LAYOUT_LAYOUTTRANSITIONALBUM);
    }

    /**
     * Single-root path. For example, with layoutId R.layout.player the table yields 70, the case
     * LAYOUT_PLAYER is taken, and a root tagged "layout/player_0" gets a new PlayerBindingImpl; a
     * root tagged "layout/player_1" instead throws IllegalArgumentException with the message "The
     * tag for player is invalid. Received: layout/player_1".
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get with no default returns 0 for a layout id that was never put, which
        // is why every constant is positive.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // An unknown layout id skips the tag checks completely and ends in the final return null,
        // so a null tag does not throw for layouts this mapper does not know.
        if (localizedLayoutId > 0) {
            // The tag of the root view, not of any child, is what identifies the layout variant.
            final Object tag = view.getTag();
            if (tag == null) {
                // A known layout whose root carries no tag fails at once with a RuntimeException,
                // before any binding is built.
                throw new RuntimeException("view must have a tag");
            }
            // Every case below either returns a new binding or throws, so no case can fall through
            // into the next and none needs a break.
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYPLAYER: {
                    // The literal is compared with equals against the tag, so a tag that is not a
                    // String, or a String with any other text, never matches. The constructor is
                    // only reached after the match.
                    if ("layout/activity_player_0".equals(tag)) {
                        // activity_player and activity_web both build BaseBindingImpl from the
                        // same two arguments, in the order component, view.
                        return new BaseBindingImpl(component, view);
                    }
                    // The message names the layout and appends the received tag; string
                    // concatenation uses the tag's toString.
                    throw new IllegalArgumentException("The tag for activity_player is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYWEB: {
                    if ("layout/activity_web_0".equals(tag)) {
                        return new BaseBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
                }
                case LAYOUT_AGTHREEVIEW2: {
                    if ("layout/ag_three_view_2_0".equals(tag)) {
                        // ClickableItemBindingImpl takes its arguments in the order view,
                        // component, the reverse of BaseBindingImpl above. The order differs
                        // between binding classes, so each call has to match its own constructor.
                        return new ClickableItemBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for ag_three_view_2 is invalid. Received: " + tag);
                }
                case LAYOUT_AGTITLE: {
                    if ("layout/ag_title_0".equals(tag)) {
                        // Shared with layout_reserved_or_expired further down: the same
                        // TitleBindingImpl class binds both layouts.
                        return new TitleBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for ag_title is invalid. Received: " + tag);
                }
                case LAYOUT_COMPOSELIST: {
                    if ("layout/compose_list_0".equals(tag)) {
                        return new ComposeListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for compose_list is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTFASTSCROLL: {
                    if ("layout/fragment_fast_scroll_0".equals(tag)) {
                        // The same FastScrollIncludeBinding class, written with its package, is
                        // also built for layout_0073.
                        return new FastScrollIncludeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_fast_scroll is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTRESERVEDOREXPIRED: {
                    if ("layout/layout_reserved_or_expired_0".equals(tag)) {
                        return new TitleBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_reserved_or_expired is invalid. Received: " + tag);
                }
                case LAYOUT_LISTITEMALBUMDETAILINFO: {
                    if ("layout/list_item_album_detail_info_0".equals(tag)) {
                        return new TextTripleHeaderBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_album_detail_info is invalid. Received: " + tag);
                }
                case LAYOUT_PROPERTY: {
                    if ("layout/property_0".equals(tag)) {
                        // From here the order of the two constructor arguments alternates between
                        // classes; property, ctx_item_text_view_single_line and
                        // list_header_playback_buttons all pass view first.
                        return new PropertyBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for property is invalid. Received: " + tag);
                }
                case LAYOUT_CTXITEMTEXTVIEWSINGLELINE: {
                    if ("layout/ctx_item_text_view_single_line_0".equals(tag)) {
                        return new CtxItemTextViewSingleLineBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for ctx_item_text_view_single_line is invalid. Received: " + tag);
                }
                case LAYOUT_LISTHEADERPLAYBACKBUTTONS: {
                    if ("layout/list_header_playback_buttons_0".equals(tag)) {
                        return new ListHeaderPlaybackButtonsBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for list_header_playback_buttons is invalid. Received: " + tag);
                }
                case LAYOUT_INDEXLIST: {
                    if ("layout/index_list_0".equals(tag)) {
                        return new LibraryListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for index_list is invalid. Received: " + tag);
                }
                case LAYOUT_TOOLBARSEARCHICON: {
                    if ("layout/toolbar_search_icon_0".equals(tag)) {
                        // toolbar_search_icon builds TitleToolbarBinding, while toolbar_player
                        // further down builds ToolbarTitleBinding, and toolbar_left_back
                        // ToolbarTitleBindingImpl; three different classes with similar names.
                        return new TitleToolbarBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for toolbar_search_icon is invalid. Received: " + tag);
                }
                case LAYOUT_TITLETEXT: {
                    if ("layout/title_text_0".equals(tag)) {
                        return new TitleTextBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for title_text is invalid. Received: " + tag);
                }
                case LAYOUT_IMAGETEXTITEM: {
                    if ("layout/image_text_item_0".equals(tag)) {
                        return new ImageTextItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for image_text_item is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGRECYCLERVIEW: {
                    if ("layout/dialog_recyclerview_0".equals(tag)) {
                        return new DialogRecyclerviewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_recyclerview is invalid. Received: " + tag);
                }
                case LAYOUT_CTXITEMMYPLAYLISTAREA: {
                    if ("layout/ctx_item_my_playlist_area_0".equals(tag)) {
                        return new PlaylistHeaderBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for ctx_item_my_playlist_area is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTMYPLAYLISTART: {
                    if ("layout/layout_my_playlist_art_0".equals(tag)) {
                        return new LayoutMyPlaylistArtBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_my_playlist_art is invalid. Received: " + tag);
                }
                case LAYOUT_QRREADER: {
                    if ("layout/qr_reader_0".equals(tag)) {
                        // qr_reader builds QrReaderBinding3 with view first, then component.
                        return new QrReaderBinding3(view, component);
                    }
                    throw new IllegalArgumentException("The tag for qr_reader is invalid. Received: " + tag);
                }
                case LAYOUT_TOOLBARLEFTBACKANDRIGHTSHELPMARKWITHMAILADDRESS: {
                    if ("layout/toolbar_left_back_and_rights_help_mark_with_mail_address_0".equals(tag)) {
                        return new EventHeaderBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for toolbar_left_back_and_rights_help_mark_with_mail_address is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTMURKETSTORE: {
                    if ("layout/fragment_murket_store_0".equals(tag)) {
                        return new SwipeRefreshListFragmentBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for fragment_murket_store is invalid. Received: " + tag);
                }
                case LAYOUT_LISTHEADERRECOCHOKUCONTENTSFILTER: {
                    if ("layout/list_header_recochoku_contents_filter_0".equals(tag)) {
                        return new RecochokuFilterChipsBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for list_header_recochoku_contents_filter is invalid. Received: " + tag);
                }
                case LAYOUT_LISTHEADERMURKETCONTENTSFILTER: {
                    if ("layout/list_header_murket_contents_filter_0".equals(tag)) {
                        return new HeaderMurketContentsFilterBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for list_header_murket_contents_filter is invalid. Received: " + tag);
                }
                case LAYOUT_PAGERBASE: {
                    if ("layout/pager_base_0".equals(tag)) {
                        // pager_base builds PagerWithToolbarBinding with component first.
                        return new PagerWithToolbarBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for pager_base is invalid. Received: " + tag);
                }
                case LAYOUT_TOOLBARLEFTBACK: {
                    if ("layout/toolbar_left_back_0".equals(tag)) {
                        return new ToolbarTitleBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for toolbar_left_back is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUT005F: {
                    if ("layout/layout_005f_0".equals(tag)) {
                        return new ScalableImageBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_005f is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUT006C: {
                    if ("layout/layout_006c_0".equals(tag)) {
                        return new PdfPageIndicatorBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_006c is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTEQUALIZER: {
                    if ("layout/fragment_equalizer_0".equals(tag)) {
                        return new EqualizerFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_equalizer is invalid. Received: " + tag);
                }
                case LAYOUT_TOOLBAREQUALIZER: {
                    if ("layout/toolbar_equalizer_0".equals(tag)) {
                        return new EqualizerSwitchBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for toolbar_equalizer is invalid. Received: " + tag);
                }
                case LAYOUT_IMAGELABELITEMPRESET: {
                    if ("layout/image_label_item_preset_0".equals(tag)) {
                        return new PresetItemBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for image_label_item_preset is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTMINIPLAYERPADDING: {
                    if ("layout/layout_mini_player_padding_0".equals(tag)) {
                        // layout_mini_player_padding builds VisibilityBinding, component first.
                        return new VisibilityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_mini_player_padding is invalid. Received: " + tag);
                }
                case LAYOUT_AGIMAGETEXT3: {
                    if ("layout/ag_image_text_3_0".equals(tag)) {
                        return new ClickableImageTextBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for ag_image_text_3 is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTMYPLAYLISTDETAIL: {
                    if ("layout/fragment_my_playlist_detail_0".equals(tag)) {
                        // fragment_my_playlist_detail builds ListScreenBinding, while the header
                        // of that screen, list_header_my_playlist_detail, gets
                        // PlaylistDetailBindingImpl in the next case.
                        return new ListScreenBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for fragment_my_playlist_detail is invalid. Received: " + tag);
                }
                case LAYOUT_LISTHEADERMYPLAYLISTDETAIL: {
                    if ("layout/list_header_my_playlist_detail_0".equals(tag)) {
                        return new PlaylistDetailBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for list_header_my_playlist_detail is invalid. Received: " + tag);
                }
                case LAYOUT_LISTITEMMUSICLIGHTWEIGHT: {
                    if ("layout/list_item_music_lightweight_0".equals(tag)) {
                        return new MusicItemBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for list_item_music_lightweight is invalid. Received: " + tag);
                }
                case LAYOUT_LISTITEMVIDEOLIGHTWEIGHT: {
                    if ("layout/list_item_video_lightweight_0".equals(tag)) {
                        return new PlaylistVideoItemBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for list_item_video_lightweight is invalid. Received: " + tag);
                }
                case LAYOUT_RECYCLERWITHTOOLBAR: {
                    if ("layout/recycler_with_toolbar_0".equals(tag)) {
                        // RecyclerToolbarBinding is built for both recycler_with_toolbar and
                        // fragment_edit_my_playlist.
                        return new RecyclerToolbarBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for recycler_with_toolbar is invalid. Received: " + tag);
                }
                case LAYOUT_TOOLBARLEFTBUTTONWITHRIGHTSBUTTON: {
                    if ("layout/toolbar_left_button_with_rights_button_0".equals(tag)) {
                        return new ToolbarTitlesBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for toolbar_left_button_with_rights_button is invalid. Received: " + tag);
                }
                case LAYOUT_LISTITEMMYPLAYLIST: {
                    if ("layout/list_item_my_playlist_0".equals(tag)) {
                        return new ListItemMyPlaylistBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for list_item_my_playlist is invalid. Received: " + tag);
                }
                case LAYOUT_LISTITEMADDNEWMYPLAYLIST: {
                    if ("layout/list_item_add_new_my_playlist_0".equals(tag)) {
                        // list_item_add_new_my_playlist is bound by TrackItemBindingImpl; the
                        // class is chosen here and nowhere else.
                        return new TrackItemBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for list_item_add_new_my_playlist is invalid. Received: " + tag);
                }
                case LAYOUT_PLAYER: {
                    if ("layout/player_0".equals(tag)) {
                        return new PlayerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for player is invalid. Received: " + tag);
                }
                case LAYOUT_TOOLBARPLAYER: {
                    if ("layout/toolbar_player_0".equals(tag)) {
                        return new ToolbarTitleBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for toolbar_player is invalid. Received: " + tag);
                }
                case LAYOUT_LYRICSBASE: {
                    if ("layout/lyrics_base_0".equals(tag)) {
                        // lyrics_base, constant 2401, builds LyricsViewBinding with view first.
                        return new LyricsViewBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for lyrics_base is invalid. Received: " + tag);
                }
                case LAYOUT_TWOTEXT: {
                    if ("layout/two_text_0".equals(tag)) {
                        return new TwoTextBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for two_text is invalid. Received: " + tag);
                }
                case LAYOUT_LISTWITHHEADER: {
                    if ("layout/list_with_header_0".equals(tag)) {
                        return new ListWithHeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_with_header is invalid. Received: " + tag);
                }
                case LAYOUT_LISTITEMPLAYBACKLISTMUSIC: {
                    if ("layout/list_item_playback_list_music_0".equals(tag)) {
                        return new ListItemPlaybackListMusicBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_playback_list_music is invalid. Received: " + tag);
                }
                case LAYOUT_LISTITEMPLAYBACKLISTVIDEO: {
                    if ("layout/list_item_playback_list_video_0".equals(tag)) {
                        return new ListItemPlaybackListVideoBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_playback_list_video is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTZENRAREN: {
                    if ("layout/fragment_zenraren_0".equals(tag)) {
                        // fragment_zenraren and refresh_list both build
                        // app.databinding.RefreshBinding from the view and the component.
                        return new app.databinding.RefreshBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for fragment_zenraren is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTMUSICSTORE: {
                    if ("layout/fragment_music_store_0".equals(tag)) {
                        return new app.databinding.MusicStoreBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for fragment_music_store is invalid. Received: " + tag);
                }
                case LAYOUT_REFRESHLIST: {
                    if ("layout/refresh_list_0".equals(tag)) {
                        return new app.databinding.RefreshBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for refresh_list is invalid. Received: " + tag);
                }
                case LAYOUT_ABSTRACTHEADERTEXT: {
                    if ("layout/abstract_header_text_0".equals(tag)) {
                        return new app.databinding.AbstractHeaderTextBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for abstract_header_text is invalid. Received: " + tag);
                }
                case LAYOUT_LISTITEMALLDOWNLOADBUTTON: {
                    if ("layout/list_item_all_download_button_0".equals(tag)) {
                        // list_item_all_download_button builds DialogButtonsBindingImpl.
                        return new app.databinding.DialogButtonsBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for list_item_all_download_button is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTEDITMYPLAYLIST: {
                    if ("layout/fragment_edit_my_playlist_0".equals(tag)) {
                        return new RecyclerToolbarBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_edit_my_playlist is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTADDMYPLAYLISTITEM: {
                    if ("layout/fragment_add_my_playlist_item_0".equals(tag)) {
                        // fragment_add_my_playlist_item builds SearchResultBinding with component
                        // first.
                        return new app.databinding.SearchResultBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_add_my_playlist_item is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTSEARCHVIEW: {
                    if ("layout/layout_search_view_0".equals(tag)) {
                        return new app.databinding.LayoutSearchViewBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for layout_search_view is invalid. Received: " + tag);
                }
                case LAYOUT_LISTITEMADDMYPLAYLISTCONTENTSBUTTON: {
                    if ("layout/list_item_add_my_playlist_contents_button_0".equals(tag)) {
                        return new app.databinding.TextButtonBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for list_item_add_my_playlist_contents_button is invalid. Received: " + tag);
                }
                case LAYOUT_LISTHEADEREDITMYPLAYLIST: {
                    if ("layout/list_header_edit_my_playlist_0".equals(tag)) {
                        return new app.databinding.TextInputBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_header_edit_my_playlist is invalid. Received: " + tag);
                }
                case LAYOUT_LISTITEMADDMYPLAYLISTVIDEO: {
                    if ("layout/list_item_add_my_playlist_video_0".equals(tag)) {
                        return new app.databinding.VideoItemBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for list_item_add_my_playlist_video is invalid. Received: " + tag);
                }
                case LAYOUT_LISTITEMADDMYPLAYLISTMUSIC: {
                    if ("layout/list_item_add_my_playlist_music_0".equals(tag)) {
                        return new app.databinding.ListItemAddMyPlaylistMusicBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for list_item_add_my_playlist_music is invalid. Received: " + tag);
                }
                case LAYOUT_LISTITEMEDITMYPLAYLISTCONTENTS: {
                    if ("layout/list_item_edit_my_playlist_contents_0".equals(tag)) {
                        return new app.databinding.ListItemEditMyPlaylistContentsBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for list_item_edit_my_playlist_contents is invalid. Received: " + tag);
                }
                case LAYOUT_LISTHEADEREDITMYPLAYLISTEMPTY: {
                    if ("layout/list_header_edit_my_playlist_empty_0".equals(tag)) {
                        return new app.databinding.ListHeaderEditMyPlaylistEmptyBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for list_header_edit_my_playlist_empty is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUT0077: {
                    if ("layout/layout_0077_0".equals(tag)) {
                        // layout_0077 builds ListContentBinding with component first.
                        return new app.databinding.ListContentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_0077 is invalid. Received: " + tag);
                }
                case LAYOUT_CTXITEMCONTENTSAREA: {
                    if ("layout/ctx_item_contents_area_0".equals(tag)) {
                        // ctx_item_contents_area, constant 72, builds DetailInfoBinding.
                        return new DetailInfoBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for ctx_item_contents_area is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTVIDEOPLAYER: {
                    if ("layout/fragment_video_player_0".equals(tag)) {
                        // The video player fragment and its toolbar build classes from the app's
                        // own databinding package rather than app.databinding, so both packages
                        // have to be on hand when these bindings change.
                        return new jp.zenraren.android.player.databinding.FragmentVideoPlayerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_video_player is invalid. Received: " + tag);
                }
                case LAYOUT_TOOLBARVIDEOPLAYER: {
                    if ("layout/toolbar_video_player_0".equals(tag)) {
                        return new jp.zenraren.android.player.databinding.ToolbarVideoPlayerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for toolbar_video_player is invalid. Received: " + tag);
                }
                case LAYOUT_RECYCLER: {
                    if ("layout/recycler_0".equals(tag)) {
                        // recycler, constant 152, builds app.databinding.RecyclerBindingImpl with
                        // component first.
                        return new app.databinding.RecyclerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for recycler is invalid. Received: " + tag);
                }
                case LAYOUT_DEVELOPSETTINGS: {
                    if ("layout/develop_settings_0".equals(tag)) {
                        return new app.databinding.DevelopSettingsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for develop_settings is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTRECOCHOKU: {
                    if ("layout/fragment_recochoku_0".equals(tag)) {
                        return new app.databinding.RecochokuFragmentBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for fragment_recochoku is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTALLCONTENTSDOWNLOADBEFORE: {
                    if ("layout/layout_all_contents_download_before_0".equals(tag)) {
                        // The third argument 0 is passed as is to TripleViewBindingImpl; the same
                        // fixed 0 appears for EmptyStateBinding and PlaceholderBindingImpl.
                        return new app.databinding.TripleViewBindingImpl(component, view, 0);
                    }
                    throw new IllegalArgumentException("The tag for layout_all_contents_download_before is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTALLCONTENTSDOWNLOADING: {
                    if ("layout/layout_all_contents_downloading_0".equals(tag)) {
                        // While contents are downloading, LoadingBinding is built, view first.
                        return new app.databinding.LoadingBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for layout_all_contents_downloading is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTALLCONTENTSDOWNLOADED: {
                    if ("layout/layout_all_contents_downloaded_0".equals(tag)) {
                        // The downloaded state builds DownloadedBindingImpl, component first.
                        return new app.databinding.DownloadedBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_all_contents_downloaded is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUT0071: {
                    if ("layout/layout_0071_0".equals(tag)) {
                        return new app.databinding.AlbumListBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for layout_0071 is invalid. Received: " + tag);
                }
                case LAYOUT_TOOLBARALBUMNAME: {
                    if ("layout/toolbar_album_name_0".equals(tag)) {
                        return new app.databinding.ToolbarWithTextBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for toolbar_album_name is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTLOCALALBUMDETAIL: {
                    if ("layout/fragment_local_album_detail_0".equals(tag)) {
                        // The RecyclerView child is looked up by id in the root and passed to the
                        // constructor. findViewById returns null when no view has that id, and the
                        // null is passed on; a view of another type with that id throws
                        // ClassCastException here.
                        return new app.databinding.FragmentLocalAlbumDetailBindingImpl(component, view,
                            (androidx.recyclerview.widget.RecyclerView) view.findViewById(R.id.id_0391));
                    }
                    throw new IllegalArgumentException("The tag for fragment_local_album_detail is invalid. Received: " + tag);
                }
                case LAYOUT_LOCALALBUMHEADER: {
                    if ("layout/local_album_header_0".equals(tag)) {
                        return new app.databinding.LocalAlbumHeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for local_album_header is invalid. Received: " + tag);
                }
                case LAYOUT_TEXTPAIR: {
                    if ("layout/text_pair_0".equals(tag)) {
                        // text_pair builds a binding class named after an album detail screen,
                        // view first.
                        return new app.databinding.RecochokuAlbumDetailBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for text_pair is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTWEB: {
                    if ("layout/fragment_web_0".equals(tag)) {
                        return new app.databinding.WebViewFragmentBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for fragment_web is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTWEBERROR: {
                    if ("layout/layout_web_error_0".equals(tag)) {
                        // layout_web_error builds WebViewButtonBinding, view first.
                        return new app.databinding.WebViewButtonBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for layout_web_error is invalid. Received: " + tag);
                }
                case LAYOUT_LISTHEADERSORT: {
                    if ("layout/list_header_sort_0".equals(tag)) {
                        // list_header_sort builds ClickableTextBindingImpl.
                        return new app.databinding.ClickableTextBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for list_header_sort is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTSEARCH: {
                    if ("layout/fragment_search_0".equals(tag)) {
                        return new jp.zenraren.android.player.databinding.FragmentSearchBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
                }
                case LAYOUT_TOOLBARSEARCH: {
                    if ("layout/toolbar_search_0".equals(tag)) {
                        // toolbar_search builds ToolbarBindingImpl with component first, while
                        // toolbar_library in the next case passes view first.
                        return new app.databinding.ToolbarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for toolbar_search is invalid. Received: " + tag);
                }
                case LAYOUT_TOOLBARLIBRARY: {
                    if ("layout/toolbar_library_0".equals(tag)) {
                        return new app.databinding.ToolbarLibraryBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for toolbar_library is invalid. Received: " + tag);
                }
                case LAYOUT_PLAYERACTIVITY: {
                    if ("layout/player_activity_0".equals(tag)) {
                        return new app.databinding.PlayerActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for player_activity is invalid. Received: " + tag);
                }
                case LAYOUT_AGTEXTBASE: {
                    if ("layout/ag_text_base_0".equals(tag)) {
                        // ag_text_base builds ImageTextItemBinding2, view first.
                        return new app.databinding.ImageTextItemBinding2(view, component);
                    }
                    throw new IllegalArgumentException("The tag for ag_text_base is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUT0074: {
                    if ("layout/layout_0074_0".equals(tag)) {
                        // The child with id id_0390 is cast to the app's
                        // IndexFastScrollRecyclerView, so the layout must declare that view type
                        // under that id or this line throws ClassCastException.
                        return new app.databinding.FastScrollBindingImpl(component, view,
                            (jp.zenraren.android.player.ui.view.IndexFastScrollRecyclerView) view.findViewById(R.id.id_0390));
                    }
                    throw new IllegalArgumentException("The tag for layout_0074 is invalid. Received: " + tag);
                }
                case LAYOUT_EMPTYMESSAGEITEM: {
                    if ("layout/empty_message_item_0".equals(tag)) {
                        // EmptyStateBinding also takes a trailing 0, like TripleViewBindingImpl.
                        return new app.databinding.EmptyStateBinding(component, view, 0);
                    }
                    throw new IllegalArgumentException("The tag for empty_message_item is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUT0073: {
                    if ("layout/layout_0073_0".equals(tag)) {
                        // Same class as the fragment_fast_scroll case near the top, here written
                        // with its package.
                        return new app.databinding.FastScrollIncludeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_0073 is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUT0076: {
                    if ("layout/layout_0076_0".equals(tag)) {
                        // Two children are passed, a ComposeView and an
                        // IndexFastScrollRecyclerView, each found by its own id; either can be
                        // null when the id is missing from the layout.
                        return new app.databinding.IndexFastScrollBinding(component, view,
                            (androidx.compose.ui.platform.ComposeView) view.findViewById(R.id.id_0126), (jp.zenraren.android.player.ui.view.IndexFastScrollRecyclerView) view.findViewById(R.id.id_039a));
                    }
                    throw new IllegalArgumentException("The tag for layout_0076 is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUT0078: {
                    if ("layout/layout_0078_0".equals(tag)) {
                        // layout_0078 follows the same pattern as layout_0076 with a different
                        // pair of ids and builds IndexedListBinding.
                        return new app.databinding.IndexedListBinding(component, view,
                            (androidx.compose.ui.platform.ComposeView) view.findViewById(R.id.id_0124), (jp.zenraren.android.player.ui.view.IndexFastScrollRecyclerView) view.findViewById(R.id.id_03a3));
                    }
                    throw new IllegalArgumentException("The tag for layout_0078 is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUT0075: {
                    if ("layout/layout_0075_0".equals(tag)) {
                        // The ComposeView is found by R.id.compose_view, the same id that
                        // fragment_artist_detail uses for its ComposeView.
                        return new app.databinding.ComposeFastScrollBinding(component, view,
                            (androidx.compose.ui.platform.ComposeView) view.findViewById(R.id.compose_view), (jp.zenraren.android.player.ui.view.IndexFastScrollRecyclerView) view.findViewById(R.id.id_0397));
                    }
                    throw new IllegalArgumentException("The tag for layout_0075 is invalid. Received: " + tag);
                }
                case LAYOUT_LISTITEMARTISTLOCAL: {
                    if ("layout/list_item_artist_local_0".equals(tag)) {
                        // ArtistItemBinding is built for both list_item_artist_local and
                        // image_text2.
                        return new app.databinding.ArtistItemBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for list_item_artist_local is invalid. Received: " + tag);
                }
                case LAYOUT_LISTITEMALBUMLOCALSINGLELINE: {
                    if ("layout/list_item_album_local_single_line_0".equals(tag)) {
                        return new app.databinding.AlbumItemBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for list_item_album_local_single_line is invalid. Received: " + tag);
                }
                case LAYOUT_LISTITEMIMAGELOCALSINGLELINE: {
                    if ("layout/list_item_image_local_single_line_0".equals(tag)) {
                        // list_item_image_local_single_line builds its own
                        // ListItemImageLocalSingleLineBindingImpl, unlike the album and artist
                        // rows that use shorter shared class names.
                        return new app.databinding.ListItemImageLocalSingleLineBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for list_item_image_local_single_line is invalid. Received: " + tag);
                }
                case LAYOUT_LISTITEMMUSICLOCAL: {
                    if ("layout/list_item_music_local_0".equals(tag)) {
                        // LocalMusicItemBindingImpl is built for both list_item_music_local and
                        // ag_local_music_item.
                        return new app.databinding.LocalMusicItemBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for list_item_music_local is invalid. Received: " + tag);
                }
                case LAYOUT_LISTITEMVIDEOLOCAL: {
                    if ("layout/list_item_video_local_0".equals(tag)) {
                        // VideoItemBinding3 is built for both list_item_video_local and
                        // ag_image_text.
                        return new app.databinding.VideoItemBinding3(view, component);
                    }
                    throw new IllegalArgumentException("The tag for list_item_video_local is invalid. Received: " + tag);
                }
                case LAYOUT_LISTITEMMUSICCLOUDRIGHTS: {
                    if ("layout/list_item_music_cloud_rights_0".equals(tag)) {
                        // The three cloud rights rows for music, video and image build
                        // RightsMusicItemBinding, RightsVideoBinding and RightsDetailBinding, all
                        // view first.
                        return new app.databinding.RightsMusicItemBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for list_item_music_cloud_rights is invalid. Received: " + tag);
                }
                case LAYOUT_LISTITEMVIDEOCLOUDRIGHTS: {
                    if ("layout/list_item_video_cloud_rights_0".equals(tag)) {
                        return new app.databinding.RightsVideoBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for list_item_video_cloud_rights is invalid. Received: " + tag);
                }
                case LAYOUT_LISTITEMIMAGECLOUDRIGHTS: {
                    if ("layout/list_item_image_cloud_rights_0".equals(tag)) {
                        return new app.databinding.RightsDetailBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for list_item_image_cloud_rights is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTDOWNLOADBUTTON: {
                    if ("layout/layout_download_button_0".equals(tag)) {
                        // layout_download_button builds LayoutDownloadButtonBindingImpl.
                        return new app.databinding.LayoutDownloadButtonBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for layout_download_button is invalid. Received: " + tag);
                }
                case LAYOUT_TABPAGER: {
                    if ("layout/tab_pager_0".equals(tag)) {
                        // tab_pager builds MainTabsBinding, view first.
                        return new app.databinding.MainTabsBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for tab_pager is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTWEBVIEWBASE: {
                    if ("layout/fragment_web_view_base_0".equals(tag)) {
                        return new app.databinding.WebViewWithToolbarBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_web_view_base is invalid. Received: " + tag);
                }
                case LAYOUT_IMAGETEXT2: {
                    if ("layout/image_text2_0".equals(tag)) {
                        return new app.databinding.ArtistItemBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for image_text2 is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUT008C: {
                    if ("layout/layout_008c_0".equals(tag)) {
                        // The TextView is found by R.id.label_view and passed as the third
                        // argument.
                        return new app.databinding.TextOnlyBinding(component, view, (android.widget.TextView) view.findViewById(R.id.label_view));
                    }
                    throw new IllegalArgumentException("The tag for layout_008c is invalid. Received: " + tag);
                }
                case LAYOUT_HEADERBINDING: {
                    if ("layout/header_binding_0".equals(tag)) {
                        // header_binding and h1_binding both build PlaceholderBindingImpl with the
                        // same trailing 0.
                        return new app.databinding.PlaceholderBindingImpl(component, view, 0);
                    }
                    throw new IllegalArgumentException("The tag for header_binding is invalid. Received: " + tag);
                }
                case LAYOUT_H1BINDING: {
                    if ("layout/h1_binding_0".equals(tag)) {
                        return new app.databinding.PlaceholderBindingImpl(component, view, 0);
                    }
                    throw new IllegalArgumentException("The tag for h1_binding is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMTITLEBASE: {
                    if ("layout/item_title_base_0".equals(tag)) {
                        return new app.databinding.ItemTitleBaseBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for item_title_base is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTARTISTDETAIL: {
                    if ("layout/fragment_artist_detail_0".equals(tag)) {
                        // Three extra arguments here: the root, a ComposeView found by
                        // R.id.compose_view and a RecyclerView found by id_0393.
                        return new app.databinding.FragmentArtistDetailBindingImpl(component, view,
                            (androidx.compose.ui.platform.ComposeView) view.findViewById(R.id.compose_view),
                            (androidx.recyclerview.widget.RecyclerView) view.findViewById(R.id.id_0393));
                    }
                    throw new IllegalArgumentException("The tag for fragment_artist_detail is invalid. Received: " + tag);
                }
                case LAYOUT_RECYCLERBINDING5: {
                    if ("layout/recycler_binding5_0".equals(tag)) {
                        // The root view itself is cast to RecyclerView, so this layout's root must
                        // be a RecyclerView; any other root type throws ClassCastException after
                        // the tag check has passed.
                        return new app.databinding.RecyclerBindingImpl2(component, view, (androidx.recyclerview.widget.RecyclerView) view);
                    }
                    throw new IllegalArgumentException("The tag for recycler_binding5 is invalid. Received: " + tag);
                }
                case LAYOUT_AGRECYCLER: {
                    if ("layout/ag_recycler_0".equals(tag)) {
                        // ag_recycler and recycler_binding4 both build RecyclerListBindingImpl,
                        // and both cast the root to RecyclerView in the same way.
                        return new app.databinding.RecyclerListBindingImpl(component, view, (androidx.recyclerview.widget.RecyclerView) view);
                    }
                    throw new IllegalArgumentException("The tag for ag_recycler is invalid. Received: " + tag);
                }
                case LAYOUT_RECYCLERBINDING4: {
                    if ("layout/recycler_binding4_0".equals(tag)) {
                        return new app.databinding.RecyclerListBindingImpl(component, view, (androidx.recyclerview.widget.RecyclerView) view);
                    }
                    throw new IllegalArgumentException("The tag for recycler_binding4 is invalid. Received: " + tag);
                }
                case LAYOUT_AGIMAGETITLE: {
                    if ("layout/ag_image_title_0".equals(tag)) {
                        // ag_image_title builds AlbumItemBindingImpl, which is a different class
                        // from AlbumItemBinding built for list_item_album_local_single_line.
                        return new app.databinding.AlbumItemBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for ag_image_title is invalid. Received: " + tag);
                }
                case LAYOUT_AGIMAGETEXT: {
                    if ("layout/ag_image_text_0".equals(tag)) {
                        return new app.databinding.VideoItemBinding3(view, component);
                    }
                    throw new IllegalArgumentException("The tag for ag_image_text is invalid. Received: " + tag);
                }
                case LAYOUT_AGLOCALIMAGEITEMBASE: {
                    if ("layout/ag_local_image_item_base_0".equals(tag)) {
                        // ag_local_image_item_base builds LocalImageItemBinding, view first.
                        return new app.databinding.LocalImageItemBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for ag_local_image_item_base is invalid. Received: " + tag);
                }
                case LAYOUT_IMAGETEXT: {
                    if ("layout/image_text_0".equals(tag)) {
                        // image_text builds ItemActionBinding and ag_text builds
                        // ClickableTitleBinding in the next case.
                        return new app.databinding.ItemActionBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for image_text is invalid. Received: " + tag);
                }
                case LAYOUT_AGTEXT: {
                    if ("layout/ag_text_0".equals(tag)) {
                        return new app.databinding.ClickableTitleBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for ag_text is invalid. Received: " + tag);
                }
                case LAYOUT_AGLOCALMUSICITEM: {
                    if ("layout/ag_local_music_item_0".equals(tag)) {
                        return new app.databinding.LocalMusicItemBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for ag_local_music_item is invalid. Received: " + tag);
                }
                case LAYOUT_HEADER: {
                    if ("layout/header_0".equals(tag)) {
                        // header builds HeaderBindingImpl, view first.
                        return new app.databinding.HeaderBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for header is invalid. Received: " + tag);
                }
                case LAYOUT_AGDUMMY: {
                    if ("layout/ag_dummy_0".equals(tag)) {
                        // ag_dummy, ag_three_view2 and ag_text_title_text all build
                        // SkeletonRowBinding.
                        return new app.databinding.SkeletonRowBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for ag_dummy is invalid. Received: " + tag);
                }
                case LAYOUT_AGTHREEVIEWTWO: {
                    if ("layout/ag_three_view2_0".equals(tag)) {
                        return new app.databinding.SkeletonRowBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for ag_three_view2 is invalid. Received: " + tag);
                }
                case LAYOUT_AGTEXTTITLETEXT: {
                    if ("layout/ag_text_title_text_0".equals(tag)) {
                        return new app.databinding.SkeletonRowBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for ag_text_title_text is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUT007E: {
                    if ("layout/layout_007e_0".equals(tag)) {
                        // layout_007e builds MusicListContentBindingImpl with component first.
                        return new app.databinding.MusicListContentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_007e is invalid. Received: " + tag);
                }
                case LAYOUT_LOCALVIDEOITEM: {
                    if ("layout/local_video_item_0".equals(tag)) {
                        return new app.databinding.LocalVideoItemBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for local_video_item is invalid. Received: " + tag);
                }
                case LAYOUT_MEDIAINFO: {
                    if ("layout/media_info_0".equals(tag)) {
                        // media_info builds ItemMediaInfoBinding, view first.
                        return new app.databinding.ItemMediaInfoBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for media_info is invalid. Received: " + tag);
                }
                // The case for 2403 sits here between media_info and ag_toggle; case order has no
                // effect on which case is taken.
                case LAYOUT_AGCONTENTSITEM: {
                    if ("layout/ag_contents_item_0".equals(tag)) {
                        return new app.databinding.ContentsItemBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for ag_contents_item is invalid. Received: " + tag);
                }
                case LAYOUT_AGTOGGLE: {
                    if ("layout/ag_toggle_0".equals(tag)) {
                        return new app.databinding.ToggleItemBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for ag_toggle is invalid. Received: " + tag);
                }
                case LAYOUT_AGTRACKINFO: {
                    if ("layout/ag_track_info_0".equals(tag)) {
                        return new app.databinding.TrackInfoBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for ag_track_info is invalid. Received: " + tag);
                }
                case LAYOUT_LISTHEADERZENRARENCONTENTSFILTER: {
                    if ("layout/list_header_zenraren_contents_filter_0".equals(tag)) {
                        // list_header_zenraren_contents_filter builds
                        // HeaderZenraRenContentsFilterBinding.
                        return new app.databinding.HeaderZenraRenContentsFilterBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for list_header_zenraren_contents_filter is invalid. Received: " + tag);
                }
                case LAYOUT_LISTITEMALBUMCLOUDRIGHTS: {
                    if ("layout/list_item_album_cloud_rights_0".equals(tag)) {
                        // list_item_album_cloud_rights builds AlbumBinding, view first.
                        return new app.databinding.AlbumBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for list_item_album_cloud_rights is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTTRANSITIONALBUM: {
                    if ("layout/layout_transition_album_0".equals(tag)) {
                        // The ImageView and ProgressBar are found by their view tags, "binding_1"
                        // and "binding_2", not by id; findViewWithTag returns null when no view
                        // carries the tag, and the null is passed on.
                        return new app.databinding.ControlsBindingImpl(component, view,
                                (android.widget.ImageView) view.findViewWithTag("binding_1"),
                                (android.widget.ProgressBar) view.findViewWithTag("binding_2"));
                    }
                    throw new IllegalArgumentException("The tag for layout_transition_album is invalid. Received: " + tag);
                }
            }
        }
        // Reached for a layout id not in INTERNAL_LAYOUT_ID_LOOKUP, and also for a constant that
        // is in the table but has no case in the switch.
        return null;
    }

    /**
     * Returns null for every layout id and every array of views, so multi-root lookups never get a
     * binding from this mapper.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout has a <merge> root.
        return null;
    }

    /**
     * Reverse lookup from a root tag to its layout resource id. For example "layout/two_text_0"
     * gives R.layout.two_text, and getDataBinder with that id and a root carrying the same tag
     * builds TwoTextBindingImpl.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            // A null tag gives 0 without touching InnerLayoutIdLookup, so the map is not built for
            // it.
            return 0;
        }
        // Only the exact tag string matches; "layout/two_text" without the "_0" suffix is not a
        // key and gives 0.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // A missing key comes back from HashMap.get as null and is turned into 0 here; unboxing
        // the null directly would throw NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Maps a binding variable id to its name through InnerBrLookup.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an id with no entry, so only 0 and 14 give names: 0
        // gives "_all" and 14 gives "viewModel".
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * Each call builds a new list holding a new base adapters mapper.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // A capacity of 1 matches the single dependency added below.
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * A nested holder class is only initialized the first time its field is used, so this map is
     * built on the first convertBrIdToString call rather than when DataBinderMapperImpl loads.
     */
    private static class InnerBrLookup {
        /**
         * The capacity of 2 matches the two entries put below.
         */
        static final SparseArray<String> sKeys = new SparseArray<>(2);

        static {
            // Key 0 is named "_all".
            sKeys.put(0, "_all");
            // Key 14 is named "viewModel"; any other key gives null from convertBrIdToString.
            sKeys.put(14, "viewModel");
        }
    }

    /**
     * Also a holder class, so the tag map is built on the first getLayoutId call with a non-null
     * tag.
     */
    private static class InnerLayoutIdLookup {
        /**
         * 42 is only a starting capacity; the HashMap grows to fit the entries put below.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<>(42);

        static {
            // Each key is the same tag string getDataBinder compares against for that layout, and
            // each value is the layout's R.layout id. A key put twice would keep only the later
            // value.
            sKeys.put("layout/activity_player_0", R.layout.activity_player);
            sKeys.put("layout/activity_web_0", R.layout.activity_web);
            sKeys.put("layout/ag_three_view_2_0", R.layout.ag_three_view_2);
            sKeys.put("layout/ag_title_0", R.layout.ag_title);
            sKeys.put("layout/compose_list_0", R.layout.compose_list);
            sKeys.put("layout/fragment_fast_scroll_0", R.layout.fragment_fast_scroll);
            sKeys.put("layout/layout_reserved_or_expired_0", R.layout.layout_reserved_or_expired);
            sKeys.put("layout/property_0", R.layout.property);
            sKeys.put("layout/list_item_album_detail_info_0", R.layout.list_item_album_detail_info);
            sKeys.put("layout/ctx_item_text_view_single_line_0", R.layout.ctx_item_text_view_single_line);
            sKeys.put("layout/list_header_playback_buttons_0", R.layout.list_header_playback_buttons);
            sKeys.put("layout/index_list_0", R.layout.index_list);
            sKeys.put("layout/toolbar_search_icon_0", R.layout.toolbar_search_icon);
            sKeys.put("layout/title_text_0", R.layout.title_text);
            sKeys.put("layout/image_text_item_0", R.layout.image_text_item);
            sKeys.put("layout/dialog_recyclerview_0", R.layout.dialog_recyclerview);
            sKeys.put("layout/ctx_item_my_playlist_area_0", R.layout.ctx_item_my_playlist_area);
            sKeys.put("layout/layout_my_playlist_art_0", R.layout.layout_my_playlist_art);
            sKeys.put("layout/qr_reader_0", R.layout.qr_reader);
            // The tag is the long layout name with "layout/" in front and "_0" after it, matching
            // the case for the same layout in getDataBinder.
            sKeys.put("layout/toolbar_left_back_and_rights_help_mark_with_mail_address_0", R.layout.toolbar_left_back_and_rights_help_mark_with_mail_address);
            sKeys.put("layout/fragment_murket_store_0", R.layout.fragment_murket_store);
            sKeys.put("layout/list_header_recochoku_contents_filter_0", R.layout.list_header_recochoku_contents_filter);
            sKeys.put("layout/list_header_murket_contents_filter_0", R.layout.list_header_murket_contents_filter);
            sKeys.put("layout/pager_base_0", R.layout.pager_base);
            sKeys.put("layout/toolbar_left_back_0", R.layout.toolbar_left_back);
            sKeys.put("layout/layout_005f_0", R.layout.layout_005f);
            sKeys.put("layout/layout_006c_0", R.layout.layout_006c);
            sKeys.put("layout/fragment_equalizer_0", R.layout.fragment_equalizer);
            sKeys.put("layout/toolbar_equalizer_0", R.layout.toolbar_equalizer);
            sKeys.put("layout/image_label_item_preset_0", R.layout.image_label_item_preset);
            sKeys.put("layout/layout_mini_player_padding_0", R.layout.layout_mini_player_padding);
            sKeys.put("layout/ag_image_text_3_0", R.layout.ag_image_text_3);
            sKeys.put("layout/fragment_my_playlist_detail_0", R.layout.fragment_my_playlist_detail);
            sKeys.put("layout/list_header_my_playlist_detail_0", R.layout.list_header_my_playlist_detail);
            sKeys.put("layout/list_item_music_lightweight_0", R.layout.list_item_music_lightweight);
            sKeys.put("layout/list_item_video_lightweight_0", R.layout.list_item_video_lightweight);
            sKeys.put("layout/recycler_with_toolbar_0", R.layout.recycler_with_toolbar);
            sKeys.put("layout/toolbar_left_button_with_rights_button_0", R.layout.toolbar_left_button_with_rights_button);
            sKeys.put("layout/list_item_my_playlist_0", R.layout.list_item_my_playlist);
            sKeys.put("layout/list_item_add_new_my_playlist_0", R.layout.list_item_add_new_my_playlist);
            sKeys.put("layout/player_0", R.layout.player);
            sKeys.put("layout/toolbar_player_0", R.layout.toolbar_player);
            sKeys.put("layout/lyrics_base_0", R.layout.lyrics_base);
            sKeys.put("layout/two_text_0", R.layout.two_text);
            sKeys.put("layout/list_with_header_0", R.layout.list_with_header);
            sKeys.put("layout/list_item_playback_list_music_0", R.layout.list_item_playback_list_music);
            sKeys.put("layout/list_item_playback_list_video_0", R.layout.list_item_playback_list_video);
            sKeys.put("layout/fragment_zenraren_0", R.layout.fragment_zenraren);
            sKeys.put("layout/fragment_music_store_0", R.layout.fragment_music_store);
            sKeys.put("layout/refresh_list_0", R.layout.refresh_list);
            sKeys.put("layout/abstract_header_text_0", R.layout.abstract_header_text);
            sKeys.put("layout/list_item_all_download_button_0", R.layout.list_item_all_download_button);
            sKeys.put("layout/ctx_item_contents_area_0", R.layout.ctx_item_contents_area);
            sKeys.put("layout/fragment_video_player_0", R.layout.fragment_video_player);
            sKeys.put("layout/toolbar_video_player_0", R.layout.toolbar_video_player);
            sKeys.put("layout/recycler_0", R.layout.recycler);
            sKeys.put("layout/fragment_edit_my_playlist_0", R.layout.fragment_edit_my_playlist);
            sKeys.put("layout/fragment_add_my_playlist_item_0", R.layout.fragment_add_my_playlist_item);
            sKeys.put("layout/layout_search_view_0", R.layout.layout_search_view);
            sKeys.put("layout/list_item_add_my_playlist_contents_button_0", R.layout.list_item_add_my_playlist_contents_button);
            sKeys.put("layout/list_header_edit_my_playlist_0", R.layout.list_header_edit_my_playlist);
            sKeys.put("layout/list_item_add_my_playlist_video_0", R.layout.list_item_add_my_playlist_video);
            sKeys.put("layout/list_item_add_my_playlist_music_0", R.layout.list_item_add_my_playlist_music);
            sKeys.put("layout/list_item_edit_my_playlist_contents_0", R.layout.list_item_edit_my_playlist_contents);
            sKeys.put("layout/list_header_edit_my_playlist_empty_0", R.layout.list_header_edit_my_playlist_empty);
            sKeys.put("layout/layout_0077_0", R.layout.layout_0077);
            sKeys.put("layout/develop_settings_0", R.layout.develop_settings);
            sKeys.put("layout/fragment_recochoku_0", R.layout.fragment_recochoku);
            sKeys.put("layout/layout_all_contents_download_before_0", R.layout.layout_all_contents_download_before);
            sKeys.put("layout/layout_all_contents_downloading_0", R.layout.layout_all_contents_downloading);
            sKeys.put("layout/layout_all_contents_downloaded_0", R.layout.layout_all_contents_downloaded);
            sKeys.put("layout/layout_0071_0", R.layout.layout_0071);
            sKeys.put("layout/toolbar_album_name_0", R.layout.toolbar_album_name);
            sKeys.put("layout/text_pair_0", R.layout.text_pair);
            sKeys.put("layout/fragment_local_album_detail_0", R.layout.fragment_local_album_detail);
            sKeys.put("layout/local_album_header_0", R.layout.local_album_header);
            sKeys.put("layout/fragment_web_0", R.layout.fragment_web);
            sKeys.put("layout/layout_web_error_0", R.layout.layout_web_error);
            sKeys.put("layout/list_header_sort_0", R.layout.list_header_sort);
            sKeys.put("layout/fragment_search_0", R.layout.fragment_search);
            sKeys.put("layout/toolbar_search_0", R.layout.toolbar_search);
            sKeys.put("layout/toolbar_library_0", R.layout.toolbar_library);
            sKeys.put("layout/player_activity_0", R.layout.player_activity);
            sKeys.put("layout/ag_text_base_0", R.layout.ag_text_base);
            sKeys.put("layout/layout_0074_0", R.layout.layout_0074);
            // empty_message_item's tag sits among those of the layouts numbered 420 to 426; order
            // in this map has no effect.
            sKeys.put("layout/empty_message_item_0", R.layout.empty_message_item);
            sKeys.put("layout/layout_0073_0", R.layout.layout_0073);
            sKeys.put("layout/layout_0076_0", R.layout.layout_0076);
            sKeys.put("layout/layout_0078_0", R.layout.layout_0078);
            sKeys.put("layout/layout_0075_0", R.layout.layout_0075);
            sKeys.put("layout/list_item_artist_local_0", R.layout.list_item_artist_local);
            sKeys.put("layout/list_item_album_local_single_line_0", R.layout.list_item_album_local_single_line);
            sKeys.put("layout/list_item_image_local_single_line_0", R.layout.list_item_image_local_single_line);
            sKeys.put("layout/list_item_music_local_0", R.layout.list_item_music_local);
            sKeys.put("layout/list_item_video_local_0", R.layout.list_item_video_local);
            sKeys.put("layout/list_item_music_cloud_rights_0", R.layout.list_item_music_cloud_rights);
            sKeys.put("layout/list_item_video_cloud_rights_0", R.layout.list_item_video_cloud_rights);
            sKeys.put("layout/list_item_image_cloud_rights_0", R.layout.list_item_image_cloud_rights);
            sKeys.put("layout/layout_download_button_0", R.layout.layout_download_button);
            sKeys.put("layout/layout_008c_0", R.layout.layout_008c);
            sKeys.put("layout/header_binding_0", R.layout.header_binding);
            sKeys.put("layout/h1_binding_0", R.layout.h1_binding);
            sKeys.put("layout/item_title_base_0", R.layout.item_title_base);
            sKeys.put("layout/fragment_artist_detail_0", R.layout.fragment_artist_detail);
            sKeys.put("layout/recycler_binding5_0", R.layout.recycler_binding5);
            sKeys.put("layout/ag_recycler_0", R.layout.ag_recycler);
            sKeys.put("layout/recycler_binding4_0", R.layout.recycler_binding4);
            sKeys.put("layout/ag_image_title_0", R.layout.ag_image_title);
            sKeys.put("layout/ag_image_text_0", R.layout.ag_image_text);
            sKeys.put("layout/ag_local_image_item_base_0", R.layout.ag_local_image_item_base);
            sKeys.put("layout/image_text_0", R.layout.image_text);
            sKeys.put("layout/ag_text_0", R.layout.ag_text);
            sKeys.put("layout/ag_local_music_item_0", R.layout.ag_local_music_item);
            sKeys.put("layout/tab_pager_0", R.layout.tab_pager);
            sKeys.put("layout/fragment_web_view_base_0", R.layout.fragment_web_view_base);
            sKeys.put("layout/image_text2_0", R.layout.image_text2);
            sKeys.put("layout/header_0", R.layout.header);
            sKeys.put("layout/ag_dummy_0", R.layout.ag_dummy);
            // The tag for ag_three_view2, distinct from "layout/ag_three_view_2_0" near the top of
            // this map.
            sKeys.put("layout/ag_three_view2_0", R.layout.ag_three_view2);
            sKeys.put("layout/ag_text_title_text_0", R.layout.ag_text_title_text);
            sKeys.put("layout/layout_007e_0", R.layout.layout_007e);
            sKeys.put("layout/local_video_item_0", R.layout.local_video_item);
            sKeys.put("layout/media_info_0", R.layout.media_info);
            sKeys.put("layout/ag_toggle_0", R.layout.ag_toggle);
            // The tag for the layout with constant 2403 is placed here, next to ag_toggle,
            // matching its position in the static table.
            sKeys.put("layout/ag_contents_item_0", R.layout.ag_contents_item);
            sKeys.put("layout/ag_track_info_0", R.layout.ag_track_info);
            sKeys.put("layout/list_header_zenraren_contents_filter_0", R.layout.list_header_zenraren_contents_filter);
            sKeys.put("layout/list_item_album_cloud_rights_0", R.layout.list_item_album_cloud_rights);
            // The last tag entry; together with the static table and the switch, it is the third
            // place a new layout has to be added.
            sKeys.put("layout/layout_transition_album_0", R.layout.layout_transition_album);
        }
    }
}

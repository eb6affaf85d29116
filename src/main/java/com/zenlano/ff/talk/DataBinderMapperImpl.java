/*
 * Translates between Android layout resource ids, the string tags set on the root views of binding
 * layouts, and the binding classes for those layouts. A binding lookup turns a resource id into a
 * small local number through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against
 * the one string expected for that layout and constructs the matching binding class; an unknown id
 * yields null. InnerLayoutIdLookup turns a tag back into a resource id, InnerBrLookup names
 * binding variable ids, and collectDependencies hands over the base adapters mapper from the
 * androidx data binding library. All tables are static and are filled once, when each class is
 * initialised.
 */
package com.zenlano.ff.talk;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenlano.ff.talk.databinding.ActivityAboutUsBindingImpl;
import com.zenlano.ff.talk.databinding.ActivityAiCreateBindingImpl;
import com.zenlano.ff.talk.databinding.ActivityAiCreateDetailBindingImpl;
import com.zenlano.ff.talk.databinding.ActivityComicBindingImpl;
import com.zenlano.ff.talk.databinding.ActivityComicResultBindingImpl;
import com.zenlano.ff.talk.databinding.ActivityCreatePaintingBindingImpl;
import com.zenlano.ff.talk.databinding.ActivityCropBindingImpl;
import com.zenlano.ff.talk.databinding.ActivityDeleteAccountBindingImpl;
import com.zenlano.ff.talk.databinding.ActivityDetailPaintingBindingImpl;
import com.zenlano.ff.talk.databinding.ActivityDrawAndComicBindingImpl;
import com.zenlano.ff.talk.databinding.ActivityFeedbackBindingImpl;
import com.zenlano.ff.talk.databinding.ActivityGuideBindingImpl;
import com.zenlano.ff.talk.databinding.ActivityLoginBindingImpl;
import com.zenlano.ff.talk.databinding.ActivityMainBindingImpl;
import com.zenlano.ff.talk.databinding.ActivityPrivacyBindingImpl;
import com.zenlano.ff.talk.databinding.ActivitySettingBindingImpl;
import com.zenlano.ff.talk.databinding.ActivitySplashBindingImpl;
import com.zenlano.ff.talk.databinding.ActivitySpokenChatBindingImpl;
import com.zenlano.ff.talk.databinding.ActivitySpokenTaskBindingImpl;
import com.zenlano.ff.talk.databinding.ActivitySwitchFriendBindingImpl;
import com.zenlano.ff.talk.databinding.ActivityVideoChatBindingImpl;
import com.zenlano.ff.talk.databinding.ActivityVipBindingImpl;
import com.zenlano.ff.talk.databinding.ActivityWordBookBindingImpl;
import com.zenlano.ff.talk.databinding.ActivityWordBookDetailsBindingImpl;
import com.zenlano.ff.talk.databinding.DialogCreateLoadingBindingImpl;
import com.zenlano.ff.talk.databinding.FragmentAiCreateBindingImpl;
import com.zenlano.ff.talk.databinding.FragmentChildAiCreateBindingImpl;
import com.zenlano.ff.talk.databinding.FragmentChildDrawBindingImpl;
import com.zenlano.ff.talk.databinding.FragmentComicBindingImpl;
import com.zenlano.ff.talk.databinding.FragmentCommentBindingImpl;
import com.zenlano.ff.talk.databinding.FragmentCreateBindingImpl;
import com.zenlano.ff.talk.databinding.FragmentCreatePaintingBindingImpl;
import com.zenlano.ff.talk.databinding.FragmentDialogueBindingImpl;
import com.zenlano.ff.talk.databinding.FragmentDrawBindingImpl;
import com.zenlano.ff.talk.databinding.FragmentFriendsBindingImpl;
import com.zenlano.ff.talk.databinding.FragmentMineBindingImpl;
import com.zenlano.ff.talk.databinding.FragmentMyCreateBindingImpl;
import com.zenlano.ff.talk.databinding.FragmentMyWorkBindingImpl;
import com.zenlano.ff.talk.databinding.FragmentPaintingBindingImpl;
import com.zenlano.ff.talk.databinding.FragmentPrivilegeBindingImpl;
import com.zenlano.ff.talk.databinding.FragmentSceneBindingImpl;
import com.zenlano.ff.talk.databinding.FragmentSpoken2BindingImpl;
import com.zenlano.ff.talk.databinding.FragmentSpokenBindingImpl;
import com.zenlano.ff.talk.databinding.FragmentTranslateBindingImpl;
import com.zenlano.ff.talk.databinding.FragmentVoiceChatBindingImpl;
import com.zenlano.ff.talk.databinding.PayResultBindingImpl;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mapper for the 46 layouts listed below, used through the androidx DataBinderMapper contract. It
 * keeps no instance state; every method reads only the static tables. Adding a layout means adding
 * a constant, an INTERNAL_LAYOUT_ID_LOOKUP entry, a switch case in getDataBinder and an
 * InnerLayoutIdLookup entry, all with the same layout name; missing any one of these makes that
 * layout unresolvable in one direction.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing
   * key. getDataBinder relies on that: a result of 0 means the resource id is not one of these
   * layouts. The numbers follow the sorted layout names and only need to be distinct, positive and
   * matched by a switch case.
   */
  public static final int LAYOUT_ACTIVITYABOUTUS = 1;

  public static final int LAYOUT_ACTIVITYAICREATE = 2;

  public static final int LAYOUT_ACTIVITYAICREATEDETAIL = 3;

  public static final int LAYOUT_ACTIVITYCOMIC = 4;

  public static final int LAYOUT_ACTIVITYCOMICRESULT = 5;

  public static final int LAYOUT_ACTIVITYCREATEPAINTING = 6;

  public static final int LAYOUT_ACTIVITYCROP = 7;

  public static final int LAYOUT_ACTIVITYDELETEACCOUNT = 8;

  public static final int LAYOUT_ACTIVITYDETAILPAINTING = 9;

  public static final int LAYOUT_ACTIVITYDRAWANDCOMIC = 10;

  public static final int LAYOUT_ACTIVITYFEEDBACK = 11;

  public static final int LAYOUT_ACTIVITYGUIDE = 12;

  public static final int LAYOUT_ACTIVITYLOGIN = 13;

  public static final int LAYOUT_ACTIVITYMAIN = 14;

  public static final int LAYOUT_ACTIVITYPRIVACY = 15;

  public static final int LAYOUT_ACTIVITYSETTING = 16;

  public static final int LAYOUT_ACTIVITYSPLASH = 17;

  public static final int LAYOUT_ACTIVITYSPOKENCHAT = 18;

  public static final int LAYOUT_ACTIVITYSPOKENTASK = 19;

  public static final int LAYOUT_ACTIVITYSWITCHFRIEND = 20;

  public static final int LAYOUT_ACTIVITYVIDEOCHAT = 21;

  public static final int LAYOUT_ACTIVITYVIP = 22;

  public static final int LAYOUT_ACTIVITYWORDBOOK = 23;

  public static final int LAYOUT_ACTIVITYWORDBOOKDETAILS = 24;

  public static final int LAYOUT_DIALOGCREATELOADING = 25;

  public static final int LAYOUT_FRAGMENTAICREATE = 26;

  public static final int LAYOUT_FRAGMENTCHILDAICREATE = 27;

  public static final int LAYOUT_FRAGMENTCHILDDRAW = 28;

  public static final int LAYOUT_FRAGMENTCOMIC = 29;

  public static final int LAYOUT_FRAGMENTCOMMENT = 30;

  public static final int LAYOUT_FRAGMENTCREATE = 31;

  public static final int LAYOUT_FRAGMENTCREATEPAINTING = 32;

  public static final int LAYOUT_FRAGMENTDIALOGUE = 33;

  public static final int LAYOUT_FRAGMENTDRAW = 34;

  public static final int LAYOUT_FRAGMENTFRIENDS = 35;

  public static final int LAYOUT_FRAGMENTMINE = 36;

  public static final int LAYOUT_FRAGMENTMYCREATE = 37;

  public static final int LAYOUT_FRAGMENTMYWORK = 38;

  public static final int LAYOUT_FRAGMENTPAINTING = 39;

  public static final int LAYOUT_FRAGMENTPRIVILEGE = 40;

  public static final int LAYOUT_FRAGMENTSCENE = 41;

  /**
   * fragment_spoken sorts before fragment_spoken_2, so it gets 42 and the "_2" layout gets 43; the
   * class names FragmentSpokenBindingImpl and FragmentSpoken2BindingImpl follow the same pairing
   * in the switch.
   */
  public static final int LAYOUT_FRAGMENTSPOKEN = 42;

  public static final int LAYOUT_FRAGMENTSPOKEN2 = 43;

  public static final int LAYOUT_FRAGMENTTRANSLATE = 44;

  public static final int LAYOUT_FRAGMENTVOICECHAT = 45;

  /**
   * The last number, 46, equals the number of layouts, which is also the initial capacity given to
   * both lookup tables.
   */
  public static final int LAYOUT_PAYRESULT = 46;

  /**
   * Maps a layout resource id, whose value comes from R, to one of the local numbers 1 to 46. It
   * is public, static and mutable, so any put made elsewhere would change what getDataBinder
   * recognises. Ids never put here read back as 0.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(46);

  static {
    // Filled during class initialisation, so the table is complete before any getDataBinder call
    // can read it. Each key is a distinct layout resource, and each value is used exactly once,
    // giving a one-to-one map onto 1 to 46.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlano.ff.talk.R.layout.activity_about_us, LAYOUT_ACTIVITYABOUTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlano.ff.talk.R.layout.activity_ai_create, LAYOUT_ACTIVITYAICREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlano.ff.talk.R.layout.activity_ai_create_detail, LAYOUT_ACTIVITYAICREATEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlano.ff.talk.R.layout.activity_comic, LAYOUT_ACTIVITYCOMIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlano.ff.talk.R.layout.activity_comic_result, LAYOUT_ACTIVITYCOMICRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlano.ff.talk.R.layout.activity_create_painting, LAYOUT_ACTIVITYCREATEPAINTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlano.ff.talk.R.layout.activity_crop, LAYOUT_ACTIVITYCROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlano.ff.talk.R.layout.activity_delete_account, LAYOUT_ACTIVITYDELETEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlano.ff.talk.R.layout.activity_detail_painting, LAYOUT_ACTIVITYDETAILPAINTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlano.ff.talk.R.layout.activity_draw_and_comic, LAYOUT_ACTIVITYDRAWANDCOMIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlano.ff.talk.R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlano.ff.talk.R.layout.activity_guide, LAYOUT_ACTIVITYGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlano.ff.talk.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlano.ff.talk.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlano.ff.talk.R.layout.activity_privacy, LAYOUT_ACTIVITYPRIVACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlano.ff.talk.R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlano.ff.talk.R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlano.ff.talk.R.layout.activity_spoken_chat, LAYOUT_ACTIVITYSPOKENCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlano.ff.talk.R.layout.activity_spoken_task, LAYOUT_ACTIVITYSPOKENTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlano.ff.talk.R.layout.activity_switch_friend, LAYOUT_ACTIVITYSWITCHFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlano.ff.talk.R.layout.activity_video_chat, LAYOUT_ACTIVITYVIDEOCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlano.ff.talk.R.layout.activity_vip, LAYOUT_ACTIVITYVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlano.ff.talk.R.layout.activity_word_book, LAYOUT_ACTIVITYWORDBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlano.ff.talk.R.layout.activity_word_book_details, LAYOUT_ACTIVITYWORDBOOKDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlano.ff.talk.R.layout.dialog_create_loading, LAYOUT_DIALOGCREATELOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlano.ff.talk.R.layout.fragment_ai_create, LAYOUT_FRAGMENTAICREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlano.ff.talk.R.layout.fragment_child_ai_create, LAYOUT_FRAGMENTCHILDAICREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlano.ff.talk.R.layout.fragment_child_draw, LAYOUT_FRAGMENTCHILDDRAW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlano.ff.talk.R.layout.fragment_comic, LAYOUT_FRAGMENTCOMIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlano.ff.talk.R.layout.fragment_comment, LAYOUT_FRAGMENTCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlano.ff.talk.R.layout.fragment_create, LAYOUT_FRAGMENTCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlano.ff.talk.R.layout.fragment_create_painting, LAYOUT_FRAGMENTCREATEPAINTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlano.ff.talk.R.layout.fragment_dialogue, LAYOUT_FRAGMENTDIALOGUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlano.ff.talk.R.layout.fragment_draw, LAYOUT_FRAGMENTDRAW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlano.ff.talk.R.layout.fragment_friends, LAYOUT_FRAGMENTFRIENDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlano.ff.talk.R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlano.ff.talk.R.layout.fragment_my_create, LAYOUT_FRAGMENTMYCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlano.ff.talk.R.layout.fragment_my_work, LAYOUT_FRAGMENTMYWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlano.ff.talk.R.layout.fragment_painting, LAYOUT_FRAGMENTPAINTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlano.ff.talk.R.layout.fragment_privilege, LAYOUT_FRAGMENTPRIVILEGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlano.ff.talk.R.layout.fragment_scene, LAYOUT_FRAGMENTSCENE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlano.ff.talk.R.layout.fragment_spoken, LAYOUT_FRAGMENTSPOKEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlano.ff.talk.R.layout.fragment_spoken_2, LAYOUT_FRAGMENTSPOKEN2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlano.ff.talk.R.layout.fragment_translate, LAYOUT_FRAGMENTTRANSLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlano.ff.talk.R.layout.fragment_voice_chat, LAYOUT_FRAGMENTVOICECHAT);
    // pay_result is the only layout here whose name has neither an activity, dialog nor fragment
    // prefix; its constant and switch case follow the same rule as the rest.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlano.ff.talk.R.layout.pay_result, LAYOUT_PAYRESULT);
  }

  /**
   * Builds the binding for a single inflated root view. It looks up the local number for layoutId,
   * requires the view to carry a tag, and compares that tag with the exact string for the layout
   * before constructing the binding class. It returns null only when layoutId is not in
   * INTERNAL_LAYOUT_ID_LOOKUP. For a known layout it either returns a new binding or throws, so a
   * caller never gets null for a recognised id.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: layoutId equal to R.layout.activity_crop reads back 7 (LAYOUT_ACTIVITYCROP). An id
    // that was never put, such as one from another module's layout, reads back 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive numbers are known layouts. An unknown id skips both the tag check and the
    // switch and falls through to return null, so the view's tag is never read in that case.
    if(localizedLayoutId > 0) {
      // The tag is read once and reused by whichever case matches. It is an Object, not a String,
      // so each case compares it with String.equals on the literal, which is false for a tag of
      // any other type.
      final Object tag = view.getTag();
      // For a known layout an untagged root view is rejected with a RuntimeException before any
      // case runs. This is kept apart from the IllegalArgumentException thrown for a tag that is
      // present but wrong.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is no default branch. Every positive value the table can return (1 to 46) has its
      // own case here, so for a known id control either returns or throws inside the switch and
      // never reaches return null below.
      switch(localizedLayoutId) {
        // Every case has the same shape: accept only the tag "layout/<layout name>_0", build that
        // layout's binding from the component and the view, and otherwise throw.
        case  LAYOUT_ACTIVITYABOUTUS: {
          // Example: a view tagged "layout/activity_about_us_0" yields ActivityAboutUsBindingImpl.
          // A view from this layout tagged "layout/activity_main_0" fails here and reaches the
          // throw below.
          if("layout/activity_about_us_0".equals(tag)) {
            return new ActivityAboutUsBindingImpl(component, view);
          }
          // The message names the layout that was expected and includes the tag actually found,
          // which makes a mismatch between layoutId and the view's tag visible.
          throw new IllegalArgumentException("The tag for activity_about_us is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAICREATE: {
          if("layout/activity_ai_create_0".equals(tag)) {
            return new ActivityAiCreateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ai_create is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAICREATEDETAIL: {
          if("layout/activity_ai_create_detail_0".equals(tag)) {
            return new ActivityAiCreateDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ai_create_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMIC: {
          if("layout/activity_comic_0".equals(tag)) {
            return new ActivityComicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_comic is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMICRESULT: {
          if("layout/activity_comic_result_0".equals(tag)) {
            return new ActivityComicResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_comic_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCREATEPAINTING: {
          if("layout/activity_create_painting_0".equals(tag)) {
            return new ActivityCreatePaintingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_painting is invalid. Received: " + tag);
        }
        // Continuing the earlier trace: local number 7 lands here, and ActivityCropBindingImpl is
        // returned only when the tag is exactly "layout/activity_crop_0".
        case  LAYOUT_ACTIVITYCROP: {
          if("layout/activity_crop_0".equals(tag)) {
            return new ActivityCropBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_crop is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDELETEACCOUNT: {
          if("layout/activity_delete_account_0".equals(tag)) {
            return new ActivityDeleteAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_delete_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDETAILPAINTING: {
          if("layout/activity_detail_painting_0".equals(tag)) {
            return new ActivityDetailPaintingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_detail_painting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDRAWANDCOMIC: {
          if("layout/activity_draw_and_comic_0".equals(tag)) {
            return new ActivityDrawAndComicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_draw_and_comic is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACK: {
          if("layout/activity_feedback_0".equals(tag)) {
            return new ActivityFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGUIDE: {
          if("layout/activity_guide_0".equals(tag)) {
            return new ActivityGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        // Same pattern for activity_main; the tag must match this literal exactly, so a different
        // suffix or letter case is treated as invalid.
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRIVACY: {
          if("layout/activity_privacy_0".equals(tag)) {
            return new ActivityPrivacyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_privacy is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPOKENCHAT: {
          if("layout/activity_spoken_chat_0".equals(tag)) {
            return new ActivitySpokenChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_spoken_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPOKENTASK: {
          if("layout/activity_spoken_task_0".equals(tag)) {
            return new ActivitySpokenTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_spoken_task is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSWITCHFRIEND: {
          if("layout/activity_switch_friend_0".equals(tag)) {
            return new ActivitySwitchFriendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_switch_friend is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOCHAT: {
          if("layout/activity_video_chat_0".equals(tag)) {
            return new ActivityVideoChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIP: {
          if("layout/activity_vip_0".equals(tag)) {
            return new ActivityVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWORDBOOK: {
          if("layout/activity_word_book_0".equals(tag)) {
            return new ActivityWordBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_word_book is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWORDBOOKDETAILS: {
          if("layout/activity_word_book_details_0".equals(tag)) {
            return new ActivityWordBookDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_word_book_details is invalid. Received: " + tag);
        }
        // dialog_create_loading is handled the same way as the activity and fragment layouts; its
        // binding is built from the same two arguments.
        case  LAYOUT_DIALOGCREATELOADING: {
          if("layout/dialog_create_loading_0".equals(tag)) {
            return new DialogCreateLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_create_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAICREATE: {
          if("layout/fragment_ai_create_0".equals(tag)) {
            return new FragmentAiCreateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ai_create is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHILDAICREATE: {
          if("layout/fragment_child_ai_create_0".equals(tag)) {
            return new FragmentChildAiCreateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_child_ai_create is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHILDDRAW: {
          if("layout/fragment_child_draw_0".equals(tag)) {
            return new FragmentChildDrawBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_child_draw is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMIC: {
          if("layout/fragment_comic_0".equals(tag)) {
            return new FragmentComicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_comic is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMENT: {
          if("layout/fragment_comment_0".equals(tag)) {
            return new FragmentCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATE: {
          if("layout/fragment_create_0".equals(tag)) {
            return new FragmentCreateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATEPAINTING: {
          if("layout/fragment_create_painting_0".equals(tag)) {
            return new FragmentCreatePaintingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_painting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDIALOGUE: {
          if("layout/fragment_dialogue_0".equals(tag)) {
            return new FragmentDialogueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dialogue is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDRAW: {
          if("layout/fragment_draw_0".equals(tag)) {
            return new FragmentDrawBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_draw is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFRIENDS: {
          if("layout/fragment_friends_0".equals(tag)) {
            return new FragmentFriendsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_friends is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYCREATE: {
          if("layout/fragment_my_create_0".equals(tag)) {
            return new FragmentMyCreateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_create is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYWORK: {
          if("layout/fragment_my_work_0".equals(tag)) {
            return new FragmentMyWorkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_work is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAINTING: {
          if("layout/fragment_painting_0".equals(tag)) {
            return new FragmentPaintingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_painting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRIVILEGE: {
          if("layout/fragment_privilege_0".equals(tag)) {
            return new FragmentPrivilegeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_privilege is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCENE: {
          if("layout/fragment_scene_0".equals(tag)) {
            return new FragmentSceneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scene is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPOKEN: {
          if("layout/fragment_spoken_0".equals(tag)) {
            return new FragmentSpokenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_spoken is invalid. Received: " + tag);
        }
        // The tag keeps the layout name's own "_2" and then adds the "_0" suffix, giving
        // "layout/fragment_spoken_2_0"; this literal and the one in InnerLayoutIdLookup must stay
        // identical.
        case  LAYOUT_FRAGMENTSPOKEN2: {
          if("layout/fragment_spoken_2_0".equals(tag)) {
            return new FragmentSpoken2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_spoken_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRANSLATE: {
          if("layout/fragment_translate_0".equals(tag)) {
            return new FragmentTranslateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_translate is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVOICECHAT: {
          if("layout/fragment_voice_chat_0".equals(tag)) {
            return new FragmentVoiceChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_voice_chat is invalid. Received: " + tag);
        }
        // Last case, for local number 46. Any further layout needs its own case added, or its ids
        // would pass the > 0 test, match no case and return null.
        case  LAYOUT_PAYRESULT: {
          if("layout/pay_result_0".equals(tag)) {
            return new PayResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_result is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId was not found in INTERNAL_LAYOUT_ID_LOOKUP, because every known
    // layout returns or throws inside the switch.
    return null;
  }

  /**
   * Overload for a layout whose binding spans several root views. A null or empty array returns
   * null at once. For a known layoutId the first view must carry a tag, otherwise a
   * RuntimeException is thrown. Every path that does not throw ends in return null, so for these
   * 46 layouts the only effect beyond returning null is that tag check.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // This guard runs before views[0] is read below, so an empty array returns null rather than
    // throwing ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same lookup as the single-view overload; 0 again means the id is not one of this
    // mapper's layouts.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. The other elements of the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned both for unknown ids and for known ids whose first view is tagged, since there is
    // no switch here.
    return null;
  }

  /**
   * Reverse lookup from a root view tag to a layout resource id. For example,
   * "layout/activity_login_0" returns R.layout.activity_login, and a tag missing from
   * InnerLayoutIdLookup returns 0. Because 0 is also returned for null, callers cannot tell a null
   * tag from an unknown one.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap accepts a null key, so without this check a null tag would be looked up rather than
    // answered directly; the method returns 0 before touching the map.
    if (tag == null) {
      return 0;
    }
    // The map holds boxed Integers and returns null on a miss. Unboxing that null directly would
    // throw a NullPointerException, so the ternary below turns a miss into 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Names a binding variable id. Only id 0 has an entry ("_all"); SparseArray.get returns null for
   * any other localId, and that null is returned unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Lists other mappers this one depends on. Here that is just the base adapters mapper from the
   * androidx data binding library, so the data binding library can also consult that mapper for
   * lookups this class does not cover. A new list and a new mapper instance are created on every
   * call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Table behind convertBrIdToString; it is public and static, so it is shared by all instances
   * and filled once when this nested class is first used.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // The only entry, so convertBrIdToString returns "_all" for 0 and null for every other id.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Inverse of the tag checks in getDataBinder: each key is the exact tag literal that the
   * matching switch case accepts, and each value is the layout's resource id. It is initialised on
   * first use of this nested class, separately from INTERNAL_LAYOUT_ID_LOOKUP.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Initial capacity 46, the same as the number of entries put below.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(46);

    static {
      // Keys must equal the switch literals character for character; if they differ, getLayoutId
      // returns 0 for a tag that getDataBinder would accept.
      sKeys.put("layout/activity_about_us_0", com.zenlano.ff.talk.R.layout.activity_about_us);
      sKeys.put("layout/activity_ai_create_0", com.zenlano.ff.talk.R.layout.activity_ai_create);
      sKeys.put("layout/activity_ai_create_detail_0", com.zenlano.ff.talk.R.layout.activity_ai_create_detail);
      sKeys.put("layout/activity_comic_0", com.zenlano.ff.talk.R.layout.activity_comic);
      sKeys.put("layout/activity_comic_result_0", com.zenlano.ff.talk.R.layout.activity_comic_result);
      sKeys.put("layout/activity_create_painting_0", com.zenlano.ff.talk.R.layout.activity_create_painting);
      sKeys.put("layout/activity_crop_0", com.zenlano.ff.talk.R.layout.activity_crop);
      sKeys.put("layout/activity_delete_account_0", com.zenlano.ff.talk.R.layout.activity_delete_account);
      sKeys.put("layout/activity_detail_painting_0", com.zenlano.ff.talk.R.layout.activity_detail_painting);
      sKeys.put("layout/activity_draw_and_comic_0", com.zenlano.ff.talk.R.layout.activity_draw_and_comic);
      sKeys.put("layout/activity_feedback_0", com.zenlano.ff.talk.R.layout.activity_feedback);
      sKeys.put("layout/activity_guide_0", com.zenlano.ff.talk.R.layout.activity_guide);
      sKeys.put("layout/activity_login_0", com.zenlano.ff.talk.R.layout.activity_login);
      sKeys.put("layout/activity_main_0", com.zenlano.ff.talk.R.layout.activity_main);
      sKeys.put("layout/activity_privacy_0", com.zenlano.ff.talk.R.layout.activity_privacy);
      sKeys.put("layout/activity_setting_0", com.zenlano.ff.talk.R.layout.activity_setting);
      sKeys.put("layout/activity_splash_0", com.zenlano.ff.talk.R.layout.activity_splash);
      sKeys.put("layout/activity_spoken_chat_0", com.zenlano.ff.talk.R.layout.activity_spoken_chat);
      sKeys.put("layout/activity_spoken_task_0", com.zenlano.ff.talk.R.layout.activity_spoken_task);
      sKeys.put("layout/activity_switch_friend_0", com.zenlano.ff.talk.R.layout.activity_switch_friend);
      sKeys.put("layout/activity_video_chat_0", com.zenlano.ff.talk.R.layout.activity_video_chat);
      sKeys.put("layout/activity_vip_0", com.zenlano.ff.talk.R.layout.activity_vip);
      sKeys.put("layout/activity_word_book_0", com.zenlano.ff.talk.R.layout.activity_word_book);
      sKeys.put("layout/activity_word_book_details_0", com.zenlano.ff.talk.R.layout.activity_word_book_details);
      sKeys.put("layout/dialog_create_loading_0", com.zenlano.ff.talk.R.layout.dialog_create_loading);
      sKeys.put("layout/fragment_ai_create_0", com.zenlano.ff.talk.R.layout.fragment_ai_create);
      sKeys.put("layout/fragment_child_ai_create_0", com.zenlano.ff.talk.R.layout.fragment_child_ai_create);
      sKeys.put("layout/fragment_child_draw_0", com.zenlano.ff.talk.R.layout.fragment_child_draw);
      sKeys.put("layout/fragment_comic_0", com.zenlano.ff.talk.R.layout.fragment_comic);
      sKeys.put("layout/fragment_comment_0", com.zenlano.ff.talk.R.layout.fragment_comment);
      sKeys.put("layout/fragment_create_0", com.zenlano.ff.talk.R.layout.fragment_create);
      sKeys.put("layout/fragment_create_painting_0", com.zenlano.ff.talk.R.layout.fragment_create_painting);
      sKeys.put("layout/fragment_dialogue_0", com.zenlano.ff.talk.R.layout.fragment_dialogue);
      sKeys.put("layout/fragment_draw_0", com.zenlano.ff.talk.R.layout.fragment_draw);
      sKeys.put("layout/fragment_friends_0", com.zenlano.ff.talk.R.layout.fragment_friends);
      sKeys.put("layout/fragment_mine_0", com.zenlano.ff.talk.R.layout.fragment_mine);
      sKeys.put("layout/fragment_my_create_0", com.zenlano.ff.talk.R.layout.fragment_my_create);
      sKeys.put("layout/fragment_my_work_0", com.zenlano.ff.talk.R.layout.fragment_my_work);
      sKeys.put("layout/fragment_painting_0", com.zenlano.ff.talk.R.layout.fragment_painting);
      sKeys.put("layout/fragment_privilege_0", com.zenlano.ff.talk.R.layout.fragment_privilege);
      sKeys.put("layout/fragment_scene_0", com.zenlano.ff.talk.R.layout.fragment_scene);
      sKeys.put("layout/fragment_spoken_0", com.zenlano.ff.talk.R.layout.fragment_spoken);
      sKeys.put("layout/fragment_spoken_2_0", com.zenlano.ff.talk.R.layout.fragment_spoken_2);
      sKeys.put("layout/fragment_translate_0", com.zenlano.ff.talk.R.layout.fragment_translate);
      sKeys.put("layout/fragment_voice_chat_0", com.zenlano.ff.talk.R.layout.fragment_voice_chat);
      // Last entry; together with the 45 above it, every layout that has a switch case can also be
      // found from its tag.
      sKeys.put("layout/pay_result_0", com.zenlano.ff.talk.R.layout.pay_result);
    }
  }
}

/*
 * Turns a layout resource id plus an inflated root view into the matching binding object for this
 * app's data-bound layouts, and maps tag strings back to layout ids. At class load, a static table
 * maps each R.layout id to a dense index from 1 to 82. getDataBinder looks up that index, reads
 * the root view's tag, and uses (index-1)/50 to choose one of two helper switches. The chosen
 * helper checks that the tag names the same layout before it constructs the binding. getLayoutId
 * runs the other way through a holder class keyed by tag string, and collectDependencies returns
 * two library mappers alongside this one.
 */
package com.obririx.earfun;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obririx.earfun.databinding.ActivityAddWidgetBindingImpl;
import com.obririx.earfun.databinding.ActivityAiBindingImpl;
import com.obririx.earfun.databinding.ActivityChangeLanguageBindingImpl;
import com.obririx.earfun.databinding.ActivityDeviceDetailBindingImpl;
import com.obririx.earfun.databinding.ActivityFeedBackBindingImpl;
import com.obririx.earfun.databinding.ActivityFindDeviceBindingImpl;
import com.obririx.earfun.databinding.ActivityHelpBindingImpl;
import com.obririx.earfun.databinding.ActivityHelpFeedbackHistoryBindingImpl;
import com.obririx.earfun.databinding.ActivityLoginBindingImpl;
import com.obririx.earfun.databinding.ActivityMainBindingImpl;
import com.obririx.earfun.databinding.ActivityMeBindingImpl;
import com.obririx.earfun.databinding.ActivityMessageBindingImpl;
import com.obririx.earfun.databinding.ActivityNightModeBindingImpl;
import com.obririx.earfun.databinding.ActivityNoBlueBindingImpl;
import com.obririx.earfun.databinding.ActivityNoiseMusicBindingImpl;
import com.obririx.earfun.databinding.ActivityPhoneBindBindingImpl;
import com.obririx.earfun.databinding.ActivityWebViewBindingImpl;
import com.obririx.earfun.databinding.ActivityWelcomeBindingImpl;
import com.obririx.earfun.databinding.FragmentAboutBindingImpl;
import com.obririx.earfun.databinding.FragmentAiChatBindingImpl;
import com.obririx.earfun.databinding.FragmentAiTranslateBindingImpl;
import com.obririx.earfun.databinding.FragmentAiTranslateDownloadBindingImpl;
import com.obririx.earfun.databinding.FragmentAuracastBindingImpl;
import com.obririx.earfun.databinding.FragmentAutoOffBindingImpl;
import com.obririx.earfun.databinding.FragmentBluetoothQualityBindingImpl;
import com.obririx.earfun.databinding.FragmentCheckCodeBindingImpl;
import com.obririx.earfun.databinding.FragmentCountDownBindingImpl;
import com.obririx.earfun.databinding.FragmentDeviceHelpDetailBindingImpl;
import com.obririx.earfun.databinding.FragmentDeviceHelpListBindingImpl;
import com.obririx.earfun.databinding.FragmentDeviceNameBindingImpl;
import com.obririx.earfun.databinding.FragmentDeviceTranslateBindingImpl;
import com.obririx.earfun.databinding.FragmentDeviceTranslateHistoryBindingImpl;
import com.obririx.earfun.databinding.FragmentDoubleConnectBindingImpl;
import com.obririx.earfun.databinding.FragmentEquailzerAdapterBindingImpl;
import com.obririx.earfun.databinding.FragmentEquailzerAdapterSetBindingImpl;
import com.obririx.earfun.databinding.FragmentEquailzerDetailBindingImpl;
import com.obririx.earfun.databinding.FragmentEquailzerListBindingImpl;
import com.obririx.earfun.databinding.FragmentFeatureListBindingImpl;
import com.obririx.earfun.databinding.FragmentFindDeviceBindingImpl;
import com.obririx.earfun.databinding.FragmentFindHeadsetBindingImpl;
import com.obririx.earfun.databinding.FragmentFindHelpBindingImpl;
import com.obririx.earfun.databinding.FragmentFindTypeSelectBindingImpl;
import com.obririx.earfun.databinding.FragmentForgetPwdBindingImpl;
import com.obririx.earfun.databinding.FragmentHeadsetCheckEarBindingImpl;
import com.obririx.earfun.databinding.FragmentHeadsetDetailBindingImpl;
import com.obririx.earfun.databinding.FragmentHelpDetailBindingImpl;
import com.obririx.earfun.databinding.FragmentHelpWearBindingImpl;
import com.obririx.earfun.databinding.FragmentKeyCustomBindingImpl;
import com.obririx.earfun.databinding.FragmentLabBindingImpl;
import com.obririx.earfun.databinding.FragmentLoginBindingImpl;
import com.obririx.earfun.databinding.FragmentLoginRegistBindingImpl;
import com.obririx.earfun.databinding.FragmentMainCommutiyBindingImpl;
import com.obririx.earfun.databinding.FragmentMainDeviceBindingImpl;
import com.obririx.earfun.databinding.FragmentMainMeBindingImpl;
import com.obririx.earfun.databinding.FragmentMicPhoneBindingImpl;
import com.obririx.earfun.databinding.FragmentMixingNoiseBindingImpl;
import com.obririx.earfun.databinding.FragmentMixingSetBindingImpl;
import com.obririx.earfun.databinding.FragmentNightModeBindingImpl;
import com.obririx.earfun.databinding.FragmentNoiseBgListBindingImpl;
import com.obririx.earfun.databinding.FragmentOtaBindingImpl;
import com.obririx.earfun.databinding.FragmentPhoneLoginBindingImpl;
import com.obririx.earfun.databinding.FragmentQuestionListBindingImpl;
import com.obririx.earfun.databinding.FragmentRealTimeTranslateBindingImpl;
import com.obririx.earfun.databinding.FragmentRecyclerBindingImpl;
import com.obririx.earfun.databinding.FragmentRegistBindingImpl;
import com.obririx.earfun.databinding.FragmentRegistSetuserinfoBindingImpl;
import com.obririx.earfun.databinding.FragmentResetPwdBindingImpl;
import com.obririx.earfun.databinding.FragmentSetNameBindingImpl;
import com.obririx.earfun.databinding.FragmentSettingBindingImpl;
import com.obririx.earfun.databinding.FragmentSoundDetailBindingImpl;
import com.obririx.earfun.databinding.FragmentSoundLightBindingImpl;
import com.obririx.earfun.databinding.FragmentTranslateHistoryBindingImpl;
import com.obririx.earfun.databinding.FragmentUserInfoBindingImpl;
import com.obririx.earfun.databinding.FragmentVoiceProtectBindingImpl;
import com.obririx.earfun.databinding.FragmentVoiceWizardBindingImpl;
import com.obririx.earfun.databinding.FragmentWebViewBindingImpl;
import com.obririx.earfun.databinding.FragmentWitheNoiseBgBindingImpl;
import com.obririx.earfun.databinding.FragmentWitheNoiseBindingImpl;
import com.obririx.earfun.databinding.FragmentWitheNoiseHistoryBindingImpl;
import com.obririx.earfun.databinding.FragmentWxLoginBindingImpl;
import com.obririx.earfun.databinding.ItemMyDeviceHelpBindingImpl;
import com.obririx.earfun.databinding.PopLanguageSettingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mapper for the layouts of this module only, holding no instance state; every table is static,
 * filled once in a static initializer and only read afterwards. The layout set appears in five
 * places that must stay in step: an index constant, a put in INTERNAL_LAYOUT_ID_LOOKUP, a case in
 * the helper chosen by (index-1)/50, an entry in InnerLayoutIdLookup with the same tag string, and
 * an import of the binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Indices start at 1, not 0, because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as "layout not handled here". An index of 0 would make that layout
   * unreachable.
   */
  private static final int LAYOUT_ACTIVITYADDWIDGET = 1;

  /**
   * The indices run one apart in the same alphabetical order as the imports. Inserting a layout in
   * the middle shifts every later index, which can move layouts across the boundary between the
   * two helper switches.
   */
  private static final int LAYOUT_ACTIVITYAI = 2;

  private static final int LAYOUT_ACTIVITYCHANGELANGUAGE = 3;

  private static final int LAYOUT_ACTIVITYDEVICEDETAIL = 4;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 5;

  private static final int LAYOUT_ACTIVITYFINDDEVICE = 6;

  private static final int LAYOUT_ACTIVITYHELP = 7;

  private static final int LAYOUT_ACTIVITYHELPFEEDBACKHISTORY = 8;

  private static final int LAYOUT_ACTIVITYLOGIN = 9;

  private static final int LAYOUT_ACTIVITYMAIN = 10;

  private static final int LAYOUT_ACTIVITYME = 11;

  private static final int LAYOUT_ACTIVITYMESSAGE = 12;

  /**
   * Not to be confused with LAYOUT_FRAGMENTNIGHTMODE (58). These are separate layouts with their
   * own R.layout ids, tags and binding classes, and they fall in different helpers.
   */
  private static final int LAYOUT_ACTIVITYNIGHTMODE = 13;

  private static final int LAYOUT_ACTIVITYNOBLUE = 14;

  private static final int LAYOUT_ACTIVITYNOISEMUSIC = 15;

  private static final int LAYOUT_ACTIVITYPHONEBIND = 16;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 17;

  private static final int LAYOUT_ACTIVITYWELCOME = 18;

  /**
   * The first fragment layout. Fragment, item and popup layouts share the same 1-based sequence as
   * the activity layouts, with no gap between kinds.
   */
  private static final int LAYOUT_FRAGMENTABOUT = 19;

  private static final int LAYOUT_FRAGMENTAICHAT = 20;

  private static final int LAYOUT_FRAGMENTAITRANSLATE = 21;

  private static final int LAYOUT_FRAGMENTAITRANSLATEDOWNLOAD = 22;

  private static final int LAYOUT_FRAGMENTAURACAST = 23;

  private static final int LAYOUT_FRAGMENTAUTOOFF = 24;

  private static final int LAYOUT_FRAGMENTBLUETOOTHQUALITY = 25;

  private static final int LAYOUT_FRAGMENTCHECKCODE = 26;

  private static final int LAYOUT_FRAGMENTCOUNTDOWN = 27;

  private static final int LAYOUT_FRAGMENTDEVICEHELPDETAIL = 28;

  private static final int LAYOUT_FRAGMENTDEVICEHELPLIST = 29;

  private static final int LAYOUT_FRAGMENTDEVICENAME = 30;

  private static final int LAYOUT_FRAGMENTDEVICETRANSLATE = 31;

  private static final int LAYOUT_FRAGMENTDEVICETRANSLATEHISTORY = 32;

  private static final int LAYOUT_FRAGMENTDOUBLECONNECT = 33;

  /**
   * Fragment layouts 34 to 37 share one spelled prefix. The constants, R.layout names, tag strings
   * and binding class names all use that exact spelling, so renaming one without the others breaks
   * the lookup.
   */
  private static final int LAYOUT_FRAGMENTEQUAILZERADAPTER = 34;

  private static final int LAYOUT_FRAGMENTEQUAILZERADAPTERSET = 35;

  private static final int LAYOUT_FRAGMENTEQUAILZERDETAIL = 36;

  private static final int LAYOUT_FRAGMENTEQUAILZERLIST = 37;

  private static final int LAYOUT_FRAGMENTFEATURELIST = 38;

  private static final int LAYOUT_FRAGMENTFINDDEVICE = 39;

  private static final int LAYOUT_FRAGMENTFINDHEADSET = 40;

  private static final int LAYOUT_FRAGMENTFINDHELP = 41;

  private static final int LAYOUT_FRAGMENTFINDTYPESELECT = 42;

  private static final int LAYOUT_FRAGMENTFORGETPWD = 43;

  private static final int LAYOUT_FRAGMENTHEADSETCHECKEAR = 44;

  private static final int LAYOUT_FRAGMENTHEADSETDETAIL = 45;

  private static final int LAYOUT_FRAGMENTHELPDETAIL = 46;

  private static final int LAYOUT_FRAGMENTHELPWEAR = 47;

  private static final int LAYOUT_FRAGMENTKEYCUSTOM = 48;

  private static final int LAYOUT_FRAGMENTLAB = 49;

  /**
   * Index 50 is the last one handled by internalGetViewDataBinding0, since (50-1)/50 = 0. A layout
   * added at or below this value needs a case in that helper.
   */
  private static final int LAYOUT_FRAGMENTLOGIN = 50;

  /**
   * Index 51 is the first routed to internalGetViewDataBinding1, since (51-1)/50 = 1. Every index
   * from here to 82 needs a case in that second helper, or getDataBinder silently returns null for
   * it.
   */
  private static final int LAYOUT_FRAGMENTLOGINREGIST = 51;

  private static final int LAYOUT_FRAGMENTMAINCOMMUTIY = 52;

  private static final int LAYOUT_FRAGMENTMAINDEVICE = 53;

  private static final int LAYOUT_FRAGMENTMAINME = 54;

  private static final int LAYOUT_FRAGMENTMICPHONE = 55;

  private static final int LAYOUT_FRAGMENTMIXINGNOISE = 56;

  private static final int LAYOUT_FRAGMENTMIXINGSET = 57;

  private static final int LAYOUT_FRAGMENTNIGHTMODE = 58;

  private static final int LAYOUT_FRAGMENTNOISEBGLIST = 59;

  private static final int LAYOUT_FRAGMENTOTA = 60;

  private static final int LAYOUT_FRAGMENTPHONELOGIN = 61;

  private static final int LAYOUT_FRAGMENTQUESTIONLIST = 62;

  private static final int LAYOUT_FRAGMENTREALTIMETRANSLATE = 63;

  /**
   * A recycler layout is still mapped by its root tag like any other entry. The binding for it is
   * created from the single root view passed to getDataBinder.
   */
  private static final int LAYOUT_FRAGMENTRECYCLER = 64;

  private static final int LAYOUT_FRAGMENTREGIST = 65;

  private static final int LAYOUT_FRAGMENTREGISTSETUSERINFO = 66;

  private static final int LAYOUT_FRAGMENTRESETPWD = 67;

  private static final int LAYOUT_FRAGMENTSETNAME = 68;

  private static final int LAYOUT_FRAGMENTSETTING = 69;

  private static final int LAYOUT_FRAGMENTSOUNDDETAIL = 70;

  private static final int LAYOUT_FRAGMENTSOUNDLIGHT = 71;

  private static final int LAYOUT_FRAGMENTTRANSLATEHISTORY = 72;

  private static final int LAYOUT_FRAGMENTUSERINFO = 73;

  private static final int LAYOUT_FRAGMENTVOICEPROTECT = 74;

  private static final int LAYOUT_FRAGMENTVOICEWIZARD = 75;

  private static final int LAYOUT_FRAGMENTWEBVIEW = 76;

  /**
   * Three related layouts take indices 77 to 79, in the alphabetical order of their resource names
   * rather than by length. The base name sorts before its "_bg" and "_history" variants.
   */
  private static final int LAYOUT_FRAGMENTWITHENOISE = 77;

  private static final int LAYOUT_FRAGMENTWITHENOISEBG = 78;

  private static final int LAYOUT_FRAGMENTWITHENOISEHISTORY = 79;

  private static final int LAYOUT_FRAGMENTWXLOGIN = 80;

  private static final int LAYOUT_ITEMMYDEVICEHELP = 81;

  /**
   * The highest index, 82, equals the number of layouts and the capacity given to both lookup
   * tables. If more layouts are added, the initial capacities become too small, but the tables
   * still grow as needed.
   */
  private static final int LAYOUT_POPLANGUAGESETTING = 82;

  /**
   * Keyed by R.layout resource id, with the 1-based index above as the value. A capacity of 82
   * fits the 82 puts below without regrowing, and the table is only read after the static block
   * finishes.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(82);

  static {
    // Each put pairs a layout's resource id with its dense index. R.layout ids are distinct, so no
    // put overwrites another. Dropping a put makes that layout's lookup return 0, and
    // getDataBinder then returns null for it instead of a binding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_widget, LAYOUT_ACTIVITYADDWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ai, LAYOUT_ACTIVITYAI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_language, LAYOUT_ACTIVITYCHANGELANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_detail, LAYOUT_ACTIVITYDEVICEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feed_back, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_find_device, LAYOUT_ACTIVITYFINDDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_help, LAYOUT_ACTIVITYHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_help_feedback_history, LAYOUT_ACTIVITYHELPFEEDBACKHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_me, LAYOUT_ACTIVITYME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_message, LAYOUT_ACTIVITYMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_night_mode, LAYOUT_ACTIVITYNIGHTMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_no_blue, LAYOUT_ACTIVITYNOBLUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_noise_music, LAYOUT_ACTIVITYNOISEMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_phone_bind, LAYOUT_ACTIVITYPHONEBIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    // The index values now move from activity layouts to fragment layouts. The mapping itself
    // stays a plain id-to-index pair, whatever the layout kind.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ai_chat, LAYOUT_FRAGMENTAICHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ai_translate, LAYOUT_FRAGMENTAITRANSLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ai_translate_download, LAYOUT_FRAGMENTAITRANSLATEDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_auracast, LAYOUT_FRAGMENTAURACAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_auto_off, LAYOUT_FRAGMENTAUTOOFF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bluetooth_quality, LAYOUT_FRAGMENTBLUETOOTHQUALITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_check_code, LAYOUT_FRAGMENTCHECKCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_count_down, LAYOUT_FRAGMENTCOUNTDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_help_detail, LAYOUT_FRAGMENTDEVICEHELPDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_help_list, LAYOUT_FRAGMENTDEVICEHELPLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_name, LAYOUT_FRAGMENTDEVICENAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_translate, LAYOUT_FRAGMENTDEVICETRANSLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_translate_history, LAYOUT_FRAGMENTDEVICETRANSLATEHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_double_connect, LAYOUT_FRAGMENTDOUBLECONNECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_equailzer_adapter, LAYOUT_FRAGMENTEQUAILZERADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_equailzer_adapter_set, LAYOUT_FRAGMENTEQUAILZERADAPTERSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_equailzer_detail, LAYOUT_FRAGMENTEQUAILZERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_equailzer_list, LAYOUT_FRAGMENTEQUAILZERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feature_list, LAYOUT_FRAGMENTFEATURELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_find_device, LAYOUT_FRAGMENTFINDDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_find_headset, LAYOUT_FRAGMENTFINDHEADSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_find_help, LAYOUT_FRAGMENTFINDHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_find_type_select, LAYOUT_FRAGMENTFINDTYPESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_forget_pwd, LAYOUT_FRAGMENTFORGETPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_headset_check_ear, LAYOUT_FRAGMENTHEADSETCHECKEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_headset_detail, LAYOUT_FRAGMENTHEADSETDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_help_detail, LAYOUT_FRAGMENTHELPDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_help_wear, LAYOUT_FRAGMENTHELPWEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_key_custom, LAYOUT_FRAGMENTKEYCUSTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lab, LAYOUT_FRAGMENTLAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    // The first put whose index (51) lands in the second helper. Which helper serves a layout
    // depends only on its index, not on where its put sits in this block.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_regist, LAYOUT_FRAGMENTLOGINREGIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_commutiy, LAYOUT_FRAGMENTMAINCOMMUTIY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_device, LAYOUT_FRAGMENTMAINDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_me, LAYOUT_FRAGMENTMAINME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mic_phone, LAYOUT_FRAGMENTMICPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mixing_noise, LAYOUT_FRAGMENTMIXINGNOISE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mixing_set, LAYOUT_FRAGMENTMIXINGSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_night_mode, LAYOUT_FRAGMENTNIGHTMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_noise_bg_list, LAYOUT_FRAGMENTNOISEBGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ota, LAYOUT_FRAGMENTOTA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_phone_login, LAYOUT_FRAGMENTPHONELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_question_list, LAYOUT_FRAGMENTQUESTIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_real_time_translate, LAYOUT_FRAGMENTREALTIMETRANSLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recycler, LAYOUT_FRAGMENTRECYCLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_regist, LAYOUT_FRAGMENTREGIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_regist_setuserinfo, LAYOUT_FRAGMENTREGISTSETUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reset_pwd, LAYOUT_FRAGMENTRESETPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_set_name, LAYOUT_FRAGMENTSETNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting, LAYOUT_FRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sound_detail, LAYOUT_FRAGMENTSOUNDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sound_light, LAYOUT_FRAGMENTSOUNDLIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_translate_history, LAYOUT_FRAGMENTTRANSLATEHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_info, LAYOUT_FRAGMENTUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_voice_protect, LAYOUT_FRAGMENTVOICEPROTECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_voice_wizard, LAYOUT_FRAGMENTVOICEWIZARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_web_view, LAYOUT_FRAGMENTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_withe_noise, LAYOUT_FRAGMENTWITHENOISE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_withe_noise_bg, LAYOUT_FRAGMENTWITHENOISEBG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_withe_noise_history, LAYOUT_FRAGMENTWITHENOISEHISTORY);
    // Second-to-last put; index 80 is served by internalGetViewDataBinding1 because (80-1)/50 = 1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wx_login, LAYOUT_FRAGMENTWXLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_device_help, LAYOUT_ITEMMYDEVICEHELP);
    // The last put. After this block, the table holds exactly the 82 pairs declared by the
    // constants above.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pop_language_setting, LAYOUT_POPLANGUAGESETTING);
  }

  /**
   * Resolves a single root view into its binding. An unknown layout id gives null. A known id
   * whose view has no tag throws RuntimeException. A known id whose view carries another layout's
   * tag makes the helper throw IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Translates the resource id into the local index. Any id not put in the static block,
    // including ids of library layouts, comes back as 0 and skips straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once here and passed down, so both helpers compare against the same
      // object. A view with no tag fails below before any binding is built.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      ViewDataBinding ret;
      // Splits the 82 indices into groups of 50 so that no single switch covers them all. For
      // example, index 10 gives 9/50 = 0 (first helper), index 50 gives 49/50 = 0, index 51 gives
      // 50/50 = 1, and index 82 gives 81/50 = 1 (second helper).
      switch((localizedLayoutId-1)/50) {
        case 0: {
          ret = internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        } break;
        case 1: {
          ret = internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        } break;
        // Only an index of 101 or more would reach this branch. The table holds only 1 to 82, so
        // the result here would be null.
        default: ret = null;
      }
      return ret;
    }
    // Reached when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP. Returning null, rather than
    // throwing, signals that this mapper does not handle the id.
    return null;
  }

  /**
   * Variant taking several root views. A null or empty array gives null. For a layout known here,
   * it checks that the first view has a tag and throws if not. In every non-throwing case it
   * returns null, because no layout here is mapped to a multi-view binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the other elements of the array are never read.
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, so callers always receive null from this overload.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Checked first so that a null tag returns 0 directly; it also means the nested lookup class
    // is not loaded for a null tag.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys triggers that class's static initializer, so
    // the tag table is built on the first non-null call rather than when this mapper loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null test, so a missing tag gives 0 instead of a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    String tmpVal = InnerBrLookup.sKeys.get(id);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The base-adapters mapper from the data binding library, referenced by fully qualified name
    // because it shares this class's simple name.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The auracast module's mapper, again written with its full package name to avoid clashing
    // with this class's simple name.
    result.add(new com.qualcomm.qti.leaudio.auracast.DataBinderMapperImpl());
    return result;
  }

  /**
   * Handles indices 1 to 50. Each case requires the tag to equal "layout/" + the layout's resource
   * name + "_0", and only then constructs that layout's binding from the component and root view.
   * Any other tag, including a non-String object, throws IllegalArgumentException with the
   * received tag in the message.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Index 1. The literal is the receiver of equals, so the comparison is simply false for a
      // tag of another type instead of a cast failure; the null case was already rejected by the
      // caller.
      case  LAYOUT_ACTIVITYADDWIDGET: {
        if ("layout/activity_add_widget_0".equals(tag)) {
          return new ActivityAddWidgetBindingImpl(component, view);
        }
        // Reached when the view belongs to this resource id but carries a different tag, for
        // example a view inflated from another layout passed with the wrong id. The message
        // includes the tag so the mismatch is visible.
        throw new IllegalArgumentException("The tag for activity_add_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAI: {
        if ("layout/activity_ai_0".equals(tag)) {
          return new ActivityAiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ai is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHANGELANGUAGE: {
        if ("layout/activity_change_language_0".equals(tag)) {
          return new ActivityChangeLanguageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_change_language is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVICEDETAIL: {
        if ("layout/activity_device_detail_0".equals(tag)) {
          return new ActivityDeviceDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFEEDBACK: {
        if ("layout/activity_feed_back_0".equals(tag)) {
          return new ActivityFeedBackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_feed_back is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFINDDEVICE: {
        if ("layout/activity_find_device_0".equals(tag)) {
          return new ActivityFindDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_find_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHELP: {
        if ("layout/activity_help_0".equals(tag)) {
          return new ActivityHelpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_help is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHELPFEEDBACKHISTORY: {
        if ("layout/activity_help_feedback_history_0".equals(tag)) {
          return new ActivityHelpFeedbackHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_help_feedback_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      // Index 10. The tag string uses the resource name with underscores ("activity_main"), not
      // the constant's run-together spelling.
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYME: {
        if ("layout/activity_me_0".equals(tag)) {
          return new ActivityMeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_me is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMESSAGE: {
        if ("layout/activity_message_0".equals(tag)) {
          return new ActivityMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_message is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNIGHTMODE: {
        if ("layout/activity_night_mode_0".equals(tag)) {
          return new ActivityNightModeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_night_mode is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOBLUE: {
        if ("layout/activity_no_blue_0".equals(tag)) {
          return new ActivityNoBlueBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_no_blue is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOISEMUSIC: {
        if ("layout/activity_noise_music_0".equals(tag)) {
          return new ActivityNoiseMusicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_noise_music is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPHONEBIND: {
        if ("layout/activity_phone_bind_0".equals(tag)) {
          return new ActivityPhoneBindBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_phone_bind is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEBVIEW: {
        if ("layout/activity_web_view_0".equals(tag)) {
          return new ActivityWebViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWELCOME: {
        if ("layout/activity_welcome_0".equals(tag)) {
          return new ActivityWelcomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
      }
      // Index 19, the first fragment case. It follows the same check-then-construct pattern as the
      // activity cases above.
      case  LAYOUT_FRAGMENTABOUT: {
        if ("layout/fragment_about_0".equals(tag)) {
          return new FragmentAboutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAICHAT: {
        if ("layout/fragment_ai_chat_0".equals(tag)) {
          return new FragmentAiChatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ai_chat is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAITRANSLATE: {
        if ("layout/fragment_ai_translate_0".equals(tag)) {
          return new FragmentAiTranslateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ai_translate is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAITRANSLATEDOWNLOAD: {
        if ("layout/fragment_ai_translate_download_0".equals(tag)) {
          return new FragmentAiTranslateDownloadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ai_translate_download is invalid. Received: " + tag);
      }
      // Index 23. The tag string here must match the key "layout/fragment_auracast_0" in
      // InnerLayoutIdLookup, or getLayoutId and this check would disagree on what the layout is
      // called.
      case  LAYOUT_FRAGMENTAURACAST: {
        if ("layout/fragment_auracast_0".equals(tag)) {
          return new FragmentAuracastBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_auracast is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAUTOOFF: {
        if ("layout/fragment_auto_off_0".equals(tag)) {
          return new FragmentAutoOffBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_auto_off is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBLUETOOTHQUALITY: {
        if ("layout/fragment_bluetooth_quality_0".equals(tag)) {
          return new FragmentBluetoothQualityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bluetooth_quality is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHECKCODE: {
        if ("layout/fragment_check_code_0".equals(tag)) {
          return new FragmentCheckCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_check_code is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOUNTDOWN: {
        if ("layout/fragment_count_down_0".equals(tag)) {
          return new FragmentCountDownBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_count_down is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDEVICEHELPDETAIL: {
        if ("layout/fragment_device_help_detail_0".equals(tag)) {
          return new FragmentDeviceHelpDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_device_help_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDEVICEHELPLIST: {
        if ("layout/fragment_device_help_list_0".equals(tag)) {
          return new FragmentDeviceHelpListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_device_help_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDEVICENAME: {
        if ("layout/fragment_device_name_0".equals(tag)) {
          return new FragmentDeviceNameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_device_name is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDEVICETRANSLATE: {
        if ("layout/fragment_device_translate_0".equals(tag)) {
          return new FragmentDeviceTranslateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_device_translate is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDEVICETRANSLATEHISTORY: {
        if ("layout/fragment_device_translate_history_0".equals(tag)) {
          return new FragmentDeviceTranslateHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_device_translate_history is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDOUBLECONNECT: {
        if ("layout/fragment_double_connect_0".equals(tag)) {
          return new FragmentDoubleConnectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_double_connect is invalid. Received: " + tag);
      }
      // Indices 34 to 37 use the resource names exactly as spelled. A corrected spelling in the
      // layout file would need matching changes in the tag literal, the R.layout reference and the
      // binding class name.
      case  LAYOUT_FRAGMENTEQUAILZERADAPTER: {
        if ("layout/fragment_equailzer_adapter_0".equals(tag)) {
          return new FragmentEquailzerAdapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_equailzer_adapter is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEQUAILZERADAPTERSET: {
        if ("layout/fragment_equailzer_adapter_set_0".equals(tag)) {
          return new FragmentEquailzerAdapterSetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_equailzer_adapter_set is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEQUAILZERDETAIL: {
        if ("layout/fragment_equailzer_detail_0".equals(tag)) {
          return new FragmentEquailzerDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_equailzer_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEQUAILZERLIST: {
        if ("layout/fragment_equailzer_list_0".equals(tag)) {
          return new FragmentEquailzerListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_equailzer_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFEATURELIST: {
        if ("layout/fragment_feature_list_0".equals(tag)) {
          return new FragmentFeatureListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_feature_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFINDDEVICE: {
        if ("layout/fragment_find_device_0".equals(tag)) {
          return new FragmentFindDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_find_device is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFINDHEADSET: {
        if ("layout/fragment_find_headset_0".equals(tag)) {
          return new FragmentFindHeadsetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_find_headset is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFINDHELP: {
        if ("layout/fragment_find_help_0".equals(tag)) {
          return new FragmentFindHelpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_find_help is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFINDTYPESELECT: {
        if ("layout/fragment_find_type_select_0".equals(tag)) {
          return new FragmentFindTypeSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_find_type_select is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFORGETPWD: {
        if ("layout/fragment_forget_pwd_0".equals(tag)) {
          return new FragmentForgetPwdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_forget_pwd is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHEADSETCHECKEAR: {
        if ("layout/fragment_headset_check_ear_0".equals(tag)) {
          return new FragmentHeadsetCheckEarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_headset_check_ear is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHEADSETDETAIL: {
        if ("layout/fragment_headset_detail_0".equals(tag)) {
          return new FragmentHeadsetDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_headset_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHELPDETAIL: {
        if ("layout/fragment_help_detail_0".equals(tag)) {
          return new FragmentHelpDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_help_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHELPWEAR: {
        if ("layout/fragment_help_wear_0".equals(tag)) {
          return new FragmentHelpWearBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_help_wear is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTKEYCUSTOM: {
        if ("layout/fragment_key_custom_0".equals(tag)) {
          return new FragmentKeyCustomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_key_custom is invalid. Received: " + tag);
      }
      // Index 49, the second-to-last case this helper serves.
      case  LAYOUT_FRAGMENTLAB: {
        if ("layout/fragment_lab_0".equals(tag)) {
          return new FragmentLabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_lab is invalid. Received: " + tag);
      }
      // Index 50, the highest index for which (index-1)/50 is 0, and so the last case in this
      // helper.
      case  LAYOUT_FRAGMENTLOGIN: {
        if ("layout/fragment_login_0".equals(tag)) {
          return new FragmentLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
      }
    }
    // Reached only for an index outside 1 to 50. getDataBinder never sends such an index here, so
    // in practice every call returns a binding or throws.
    return null;
  }

  /**
   * Handles indices 51 to 82 with the same tag check as internalGetViewDataBinding0: an exact
   * match on "layout/<name>_0" constructs the binding, and anything else throws
   * IllegalArgumentException naming the layout and the tag received.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Index 51, the lowest value for which (index-1)/50 equals 1. It is the second of the two
      // login-related fragment entries.
      case  LAYOUT_FRAGMENTLOGINREGIST: {
        if ("layout/fragment_login_regist_0".equals(tag)) {
          return new FragmentLoginRegistBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_regist is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMAINCOMMUTIY: {
        if ("layout/fragment_main_commutiy_0".equals(tag)) {
          return new FragmentMainCommutiyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_main_commutiy is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMAINDEVICE: {
        if ("layout/fragment_main_device_0".equals(tag)) {
          return new FragmentMainDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_main_device is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMAINME: {
        if ("layout/fragment_main_me_0".equals(tag)) {
          return new FragmentMainMeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_main_me is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMICPHONE: {
        if ("layout/fragment_mic_phone_0".equals(tag)) {
          return new FragmentMicPhoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mic_phone is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMIXINGNOISE: {
        if ("layout/fragment_mixing_noise_0".equals(tag)) {
          return new FragmentMixingNoiseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mixing_noise is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMIXINGSET: {
        if ("layout/fragment_mixing_set_0".equals(tag)) {
          return new FragmentMixingSetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mixing_set is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNIGHTMODE: {
        if ("layout/fragment_night_mode_0".equals(tag)) {
          return new FragmentNightModeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_night_mode is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNOISEBGLIST: {
        if ("layout/fragment_noise_bg_list_0".equals(tag)) {
          return new FragmentNoiseBgListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_noise_bg_list is invalid. Received: " + tag);
      }
      // Index 60. The short resource name gives the tag "layout/fragment_ota_0"; the binding class
      // name is built from the same name.
      case  LAYOUT_FRAGMENTOTA: {
        if ("layout/fragment_ota_0".equals(tag)) {
          return new FragmentOtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ota is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPHONELOGIN: {
        if ("layout/fragment_phone_login_0".equals(tag)) {
          return new FragmentPhoneLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_phone_login is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTQUESTIONLIST: {
        if ("layout/fragment_question_list_0".equals(tag)) {
          return new FragmentQuestionListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_question_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREALTIMETRANSLATE: {
        if ("layout/fragment_real_time_translate_0".equals(tag)) {
          return new FragmentRealTimeTranslateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_real_time_translate is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRECYCLER: {
        if ("layout/fragment_recycler_0".equals(tag)) {
          return new FragmentRecyclerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_recycler is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREGIST: {
        if ("layout/fragment_regist_0".equals(tag)) {
          return new FragmentRegistBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_regist is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREGISTSETUSERINFO: {
        if ("layout/fragment_regist_setuserinfo_0".equals(tag)) {
          return new FragmentRegistSetuserinfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_regist_setuserinfo is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRESETPWD: {
        if ("layout/fragment_reset_pwd_0".equals(tag)) {
          return new FragmentResetPwdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_reset_pwd is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETNAME: {
        if ("layout/fragment_set_name_0".equals(tag)) {
          return new FragmentSetNameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_set_name is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETTING: {
        if ("layout/fragment_setting_0".equals(tag)) {
          return new FragmentSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSOUNDDETAIL: {
        if ("layout/fragment_sound_detail_0".equals(tag)) {
          return new FragmentSoundDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sound_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSOUNDLIGHT: {
        if ("layout/fragment_sound_light_0".equals(tag)) {
          return new FragmentSoundLightBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sound_light is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTRANSLATEHISTORY: {
        if ("layout/fragment_translate_history_0".equals(tag)) {
          return new FragmentTranslateHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_translate_history is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUSERINFO: {
        if ("layout/fragment_user_info_0".equals(tag)) {
          return new FragmentUserInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_info is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVOICEPROTECT: {
        if ("layout/fragment_voice_protect_0".equals(tag)) {
          return new FragmentVoiceProtectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_voice_protect is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVOICEWIZARD: {
        if ("layout/fragment_voice_wizard_0".equals(tag)) {
          return new FragmentVoiceWizardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_voice_wizard is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWEBVIEW: {
        if ("layout/fragment_web_view_0".equals(tag)) {
          return new FragmentWebViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_web_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWITHENOISE: {
        if ("layout/fragment_withe_noise_0".equals(tag)) {
          return new FragmentWitheNoiseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_withe_noise is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWITHENOISEBG: {
        if ("layout/fragment_withe_noise_bg_0".equals(tag)) {
          return new FragmentWitheNoiseBgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_withe_noise_bg is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWITHENOISEHISTORY: {
        if ("layout/fragment_withe_noise_history_0".equals(tag)) {
          return new FragmentWitheNoiseHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_withe_noise_history is invalid. Received: " + tag);
      }
      // Index 80. It is the last fragment layout in the sequence; the two cases after it are an
      // item layout and a popup layout.
      case  LAYOUT_FRAGMENTWXLOGIN: {
        if ("layout/fragment_wx_login_0".equals(tag)) {
          return new FragmentWxLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wx_login is invalid. Received: " + tag);
      }
      // Index 81, an item layout. Despite the different prefix, it goes through the same
      // single-root-view path as activity and fragment layouts.
      case  LAYOUT_ITEMMYDEVICEHELP: {
        if ("layout/item_my_device_help_0".equals(tag)) {
          return new ItemMyDeviceHelpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_my_device_help is invalid. Received: " + tag);
      }
      // Index 82, the highest index. A layout added after this point would take index 83 and also
      // be routed here, since (83-1)/50 = 1.
      case  LAYOUT_POPLANGUAGESETTING: {
        if ("layout/pop_language_setting_0".equals(tag)) {
          return new PopLanguageSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_language_setting is invalid. Received: " + tag);
      }
    }
    // Reached only for an index outside 51 to 82, which getDataBinder never passes; every routed
    // call returns a binding or throws.
    return null;
  }

  /**
   * Holder for the binding-variable name table. As a nested static class, it is initialized on the
   * first read of sKeys in convertBrIdToString, not when the outer mapper loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 1 matches the single entry put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only variable id this module registers. Its name "_all" is what
      // convertBrIdToString returns for 0.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder for the reverse tag-to-layout table used by getLayoutId. Like InnerBrLookup, it is
   * built on first access, so its 82 puts run only when a non-null tag is first looked up.
   */
  private static class InnerLayoutIdLookup {
    /**
     * A HashMap keyed by the full tag string, including the "layout/" prefix and "_0" ending.
     * Lookups are exact and case-sensitive, so "fragment_ota" alone would not be found.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(82);

    static {
      // Each key here must be the same literal that the helper switches compare against for that
      // layout. The value is the R.layout id, which is also a key in INTERNAL_LAYOUT_ID_LOOKUP, so
      // the two tables together map a tag to its dense index.
      sKeys.put("layout/activity_add_widget_0", com.obririx.earfun.R.layout.activity_add_widget);
      sKeys.put("layout/activity_ai_0", com.obririx.earfun.R.layout.activity_ai);
      sKeys.put("layout/activity_change_language_0", com.obririx.earfun.R.layout.activity_change_language);
      sKeys.put("layout/activity_device_detail_0", com.obririx.earfun.R.layout.activity_device_detail);
      sKeys.put("layout/activity_feed_back_0", com.obririx.earfun.R.layout.activity_feed_back);
      sKeys.put("layout/activity_find_device_0", com.obririx.earfun.R.layout.activity_find_device);
      sKeys.put("layout/activity_help_0", com.obririx.earfun.R.layout.activity_help);
      sKeys.put("layout/activity_help_feedback_history_0", com.obririx.earfun.R.layout.activity_help_feedback_history);
      sKeys.put("layout/activity_login_0", com.obririx.earfun.R.layout.activity_login);
      sKeys.put("layout/activity_main_0", com.obririx.earfun.R.layout.activity_main);
      sKeys.put("layout/activity_me_0", com.obririx.earfun.R.layout.activity_me);
      sKeys.put("layout/activity_message_0", com.obririx.earfun.R.layout.activity_message);
      sKeys.put("layout/activity_night_mode_0", com.obririx.earfun.R.layout.activity_night_mode);
      sKeys.put("layout/activity_no_blue_0", com.obririx.earfun.R.layout.activity_no_blue);
      sKeys.put("layout/activity_noise_music_0", com.obririx.earfun.R.layout.activity_noise_music);
      sKeys.put("layout/activity_phone_bind_0", com.obririx.earfun.R.layout.activity_phone_bind);
      sKeys.put("layout/activity_web_view_0", com.obririx.earfun.R.layout.activity_web_view);
      sKeys.put("layout/activity_welcome_0", com.obririx.earfun.R.layout.activity_welcome);
      sKeys.put("layout/fragment_about_0", com.obririx.earfun.R.layout.fragment_about);
      sKeys.put("layout/fragment_ai_chat_0", com.obririx.earfun.R.layout.fragment_ai_chat);
      sKeys.put("layout/fragment_ai_translate_0", com.obririx.earfun.R.layout.fragment_ai_translate);
      sKeys.put("layout/fragment_ai_translate_download_0", com.obririx.earfun.R.layout.fragment_ai_translate_download);
      sKeys.put("layout/fragment_auracast_0", com.obririx.earfun.R.layout.fragment_auracast);
      sKeys.put("layout/fragment_auto_off_0", com.obririx.earfun.R.layout.fragment_auto_off);
      sKeys.put("layout/fragment_bluetooth_quality_0", com.obririx.earfun.R.layout.fragment_bluetooth_quality);
      sKeys.put("layout/fragment_check_code_0", com.obririx.earfun.R.layout.fragment_check_code);
      sKeys.put("layout/fragment_count_down_0", com.obririx.earfun.R.layout.fragment_count_down);
      sKeys.put("layout/fragment_device_help_detail_0", com.obririx.earfun.R.layout.fragment_device_help_detail);
      sKeys.put("layout/fragment_device_help_list_0", com.obririx.earfun.R.layout.fragment_device_help_list);
      sKeys.put("layout/fragment_device_name_0", com.obririx.earfun.R.layout.fragment_device_name);
      sKeys.put("layout/fragment_device_translate_0", com.obririx.earfun.R.layout.fragment_device_translate);
      sKeys.put("layout/fragment_device_translate_history_0", com.obririx.earfun.R.layout.fragment_device_translate_history);
      sKeys.put("layout/fragment_double_connect_0", com.obririx.earfun.R.layout.fragment_double_connect);
      sKeys.put("layout/fragment_equailzer_adapter_0", com.obririx.earfun.R.layout.fragment_equailzer_adapter);
      sKeys.put("layout/fragment_equailzer_adapter_set_0", com.obririx.earfun.R.layout.fragment_equailzer_adapter_set);
      sKeys.put("layout/fragment_equailzer_detail_0", com.obririx.earfun.R.layout.fragment_equailzer_detail);
      sKeys.put("layout/fragment_equailzer_list_0", com.obririx.earfun.R.layout.fragment_equailzer_list);
      sKeys.put("layout/fragment_feature_list_0", com.obririx.earfun.R.layout.fragment_feature_list);
      sKeys.put("layout/fragment_find_device_0", com.obririx.earfun.R.layout.fragment_find_device);
      sKeys.put("layout/fragment_find_headset_0", com.obririx.earfun.R.layout.fragment_find_headset);
      sKeys.put("layout/fragment_find_help_0", com.obririx.earfun.R.layout.fragment_find_help);
      sKeys.put("layout/fragment_find_type_select_0", com.obririx.earfun.R.layout.fragment_find_type_select);
      sKeys.put("layout/fragment_forget_pwd_0", com.obririx.earfun.R.layout.fragment_forget_pwd);
      sKeys.put("layout/fragment_headset_check_ear_0", com.obririx.earfun.R.layout.fragment_headset_check_ear);
      sKeys.put("layout/fragment_headset_detail_0", com.obririx.earfun.R.layout.fragment_headset_detail);
      sKeys.put("layout/fragment_help_detail_0", com.obririx.earfun.R.layout.fragment_help_detail);
      sKeys.put("layout/fragment_help_wear_0", com.obririx.earfun.R.layout.fragment_help_wear);
      sKeys.put("layout/fragment_key_custom_0", com.obririx.earfun.R.layout.fragment_key_custom);
      sKeys.put("layout/fragment_lab_0", com.obririx.earfun.R.layout.fragment_lab);
      sKeys.put("layout/fragment_login_0", com.obririx.earfun.R.layout.fragment_login);
      // Keys keep the same order as the index constants; the fragment at index 51 starts the
      // portion served by the second helper. Order does not affect HashMap lookups.
      sKeys.put("layout/fragment_login_regist_0", com.obririx.earfun.R.layout.fragment_login_regist);
      sKeys.put("layout/fragment_main_commutiy_0", com.obririx.earfun.R.layout.fragment_main_commutiy);
      sKeys.put("layout/fragment_main_device_0", com.obririx.earfun.R.layout.fragment_main_device);
      sKeys.put("layout/fragment_main_me_0", com.obririx.earfun.R.layout.fragment_main_me);
      sKeys.put("layout/fragment_mic_phone_0", com.obririx.earfun.R.layout.fragment_mic_phone);
      sKeys.put("layout/fragment_mixing_noise_0", com.obririx.earfun.R.layout.fragment_mixing_noise);
      sKeys.put("layout/fragment_mixing_set_0", com.obririx.earfun.R.layout.fragment_mixing_set);
      sKeys.put("layout/fragment_night_mode_0", com.obririx.earfun.R.layout.fragment_night_mode);
      sKeys.put("layout/fragment_noise_bg_list_0", com.obririx.earfun.R.layout.fragment_noise_bg_list);
      sKeys.put("layout/fragment_ota_0", com.obririx.earfun.R.layout.fragment_ota);
      sKeys.put("layout/fragment_phone_login_0", com.obririx.earfun.R.layout.fragment_phone_login);
      sKeys.put("layout/fragment_question_list_0", com.obririx.earfun.R.layout.fragment_question_list);
      sKeys.put("layout/fragment_real_time_translate_0", com.obririx.earfun.R.layout.fragment_real_time_translate);
      sKeys.put("layout/fragment_recycler_0", com.obririx.earfun.R.layout.fragment_recycler);
      sKeys.put("layout/fragment_regist_0", com.obririx.earfun.R.layout.fragment_regist);
      sKeys.put("layout/fragment_regist_setuserinfo_0", com.obririx.earfun.R.layout.fragment_regist_setuserinfo);
      sKeys.put("layout/fragment_reset_pwd_0", com.obririx.earfun.R.layout.fragment_reset_pwd);
      sKeys.put("layout/fragment_set_name_0", com.obririx.earfun.R.layout.fragment_set_name);
      sKeys.put("layout/fragment_setting_0", com.obririx.earfun.R.layout.fragment_setting);
      sKeys.put("layout/fragment_sound_detail_0", com.obririx.earfun.R.layout.fragment_sound_detail);
      sKeys.put("layout/fragment_sound_light_0", com.obririx.earfun.R.layout.fragment_sound_light);
      sKeys.put("layout/fragment_translate_history_0", com.obririx.earfun.R.layout.fragment_translate_history);
      sKeys.put("layout/fragment_user_info_0", com.obririx.earfun.R.layout.fragment_user_info);
      sKeys.put("layout/fragment_voice_protect_0", com.obririx.earfun.R.layout.fragment_voice_protect);
      sKeys.put("layout/fragment_voice_wizard_0", com.obririx.earfun.R.layout.fragment_voice_wizard);
      sKeys.put("layout/fragment_web_view_0", com.obririx.earfun.R.layout.fragment_web_view);
      sKeys.put("layout/fragment_withe_noise_0", com.obririx.earfun.R.layout.fragment_withe_noise);
      sKeys.put("layout/fragment_withe_noise_bg_0", com.obririx.earfun.R.layout.fragment_withe_noise_bg);
      sKeys.put("layout/fragment_withe_noise_history_0", com.obririx.earfun.R.layout.fragment_withe_noise_history);
      sKeys.put("layout/fragment_wx_login_0", com.obririx.earfun.R.layout.fragment_wx_login);
      sKeys.put("layout/item_my_device_help_0", com.obririx.earfun.R.layout.item_my_device_help);
      // The 82nd key, matching the number of index constants. A layout added elsewhere without an
      // entry here makes getLayoutId return 0 for its tag.
      sKeys.put("layout/pop_language_setting_0", com.obririx.earfun.R.layout.pop_language_setting);
    }
  }
}

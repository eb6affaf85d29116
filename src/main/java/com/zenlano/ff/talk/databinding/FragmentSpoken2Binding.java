/*
 * Holds typed references to the views of one fragment layout and offers static factories that
 * produce them. The inflate overloads build a new view tree, and the bind overloads wrap a view
 * tree that already exists. Both routes end in ViewDataBinding with the same integer layout
 * constant and return a concrete subclass cast to this type. Each overload without a component
 * argument supplies DataBindingUtil.getDefaultComponent() and forwards to the deprecated overload
 * that takes one. The constructor only stores the views it is handed, so the subclass that calls
 * it decides which inflated view lands in which field.
 */
package com.zenlano.ff.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.noober.background.view.BLEditText;
import com.noober.background.view.BLFrameLayout;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;

/**
 * Abstract, so instances come only from a subclass that matches views to the constructor's
 * parameters, while callers keep working with this type.
 */
public abstract class FragmentSpoken2Binding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clMore;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final BLEditText etContent;

  @NonNull
  public final BLFrameLayout flEdit;

  @NonNull
  public final BLFrameLayout flVoice;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final ImageView ivCloseBanner;

  @NonNull
  public final ImageView ivCloseScene;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final ImageView ivVoiceKeyboard;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ConstraintLayout llEdit;

  @NonNull
  public final BLLinearLayout llLevel;

  @NonNull
  public final BLLinearLayout llPermission;

  @NonNull
  public final BLLinearLayout llScene;

  @NonNull
  public final RecyclerView rvDialogue;

  @NonNull
  public final BLTextView tvFreeNum;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPermissionStyle;

  @NonNull
  public final TextView tvRecord;

  @NonNull
  public final TextView tvResetting;

  @NonNull
  public final TextView tvScene;

  @NonNull
  public final BLTextView tvSwitchAi;

  @NonNull
  public final BLTextView tvSwitchScene;

  @NonNull
  public final BLTextView tvVideo;

  @NonNull
  public final BLTextView tvWordBook;

  /**
   * Passes the component, root and local field count to ViewDataBinding, then copies each view
   * argument into the field of the same name. Parameters follow field order, and many share a
   * type, such as the eight TextView and BLTextView slots. Two swapped arguments of the same type
   * would still compile but would bind the wrong view, so a caller must keep the order exactly.
   */
  public FragmentSpoken2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clMore, ConstraintLayout clRoot, BLEditText etContent,
      BLFrameLayout flEdit, BLFrameLayout flVoice, ImageView ivBanner, ImageView ivCloseBanner,
      ImageView ivCloseScene, ImageView ivHead, ImageView ivVip, ImageView ivVoiceKeyboard,
      ConstraintLayout layout, ConstraintLayout llEdit, BLLinearLayout llLevel,
      BLLinearLayout llPermission, BLLinearLayout llScene, RecyclerView rvDialogue,
      BLTextView tvFreeNum, TextView tvLevel, TextView tvName, TextView tvPermissionStyle,
      TextView tvRecord, TextView tvResetting, TextView tvScene, BLTextView tvSwitchAi,
      BLTextView tvSwitchScene, BLTextView tvVideo, BLTextView tvWordBook) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clMore = clMore;
    this.clRoot = clRoot;
    this.etContent = etContent;
    this.flEdit = flEdit;
    this.flVoice = flVoice;
    this.ivBanner = ivBanner;
    this.ivCloseBanner = ivCloseBanner;
    this.ivCloseScene = ivCloseScene;
    this.ivHead = ivHead;
    this.ivVip = ivVip;
    this.ivVoiceKeyboard = ivVoiceKeyboard;
    this.layout = layout;
    this.llEdit = llEdit;
    this.llLevel = llLevel;
    this.llPermission = llPermission;
    this.llScene = llScene;
    this.rvDialogue = rvDialogue;
    this.tvFreeNum = tvFreeNum;
    this.tvLevel = tvLevel;
    this.tvName = tvName;
    this.tvPermissionStyle = tvPermissionStyle;
    this.tvRecord = tvRecord;
    this.tvResetting = tvResetting;
    this.tvScene = tvScene;
    this.tvSwitchAi = tvSwitchAi;
    this.tvSwitchScene = tvSwitchScene;
    this.tvVideo = tvVideo;
    this.tvWordBook = tvWordBook;
  }

  /**
   * Inflates the layout under root and attaches it only when attachToRoot is true. A null root
   * gives a view tree with no parent. The default component is used.
   */
  @NonNull
  public static FragmentSpoken2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Hands the inflater, the layout constant, the parent, the attach flag and the component to
   * ViewDataBinding.inflateInternal and returns the result typed as this class. The constant must
   * stay equal to the one in the other overloads, or inflate and bind would disagree.
   */
  @Deprecated
  @NonNull
  public static FragmentSpoken2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSpoken2Binding>inflateInternal(inflater, 2131493082, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attaching, through the overload below, using the default
   * component.
   */
  @NonNull
  public static FragmentSpoken2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Behaves like the four-argument inflate with root null and attachToRoot false.
   */
  @Deprecated
  @NonNull
  public static FragmentSpoken2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSpoken2Binding>inflateInternal(inflater, 2131493082, null, false, component);
  }

  /**
   * Wraps a view tree that is already inflated instead of creating a new one, using the default
   * component.
   */
  public static FragmentSpoken2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Calls ViewDataBinding's static bind with the shared layout constant and casts the result to
   * this type.
   */
  @Deprecated
  public static FragmentSpoken2Binding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSpoken2Binding)bind(component, view, 2131493082);
  }
}

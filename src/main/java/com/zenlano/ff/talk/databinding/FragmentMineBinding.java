/*
 * Abstract binding for the "mine" fragment layout, with eighteen final view fields covering
 * ImageViews, a LinearLayout, several RelativeLayout rows and TextViews. The constructor takes the
 * views in alphabetical field order, which the implementing class must follow when it casts its
 * bindings array. Static inflate and bind overloads resolve to R.layout.fragment_mine and return
 * this type.
 */
package com.zenlano.ff.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenlano.ff.talk.R;

@SuppressWarnings("unused")
public abstract class FragmentMineBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayout layoutUserInfo;

  /**
   * layoutVip is a RelativeLayout while layoutUserInfo is a LinearLayout; the casts in the
   * implementing class depend on these types.
   */
  @NonNull
  public final RelativeLayout layoutVip;

  @NonNull
  public final RelativeLayout rlAboutUs;

  @NonNull
  public final RelativeLayout rlContactUs;

  @NonNull
  public final RelativeLayout rlHighOpinion;

  @NonNull
  public final RelativeLayout rlMyCreate;

  @NonNull
  public final RelativeLayout rlMyDraw;

  @NonNull
  public final RelativeLayout rlSetting;

  @NonNull
  public final RelativeLayout rlShare;

  @NonNull
  public final RelativeLayout rlWordBook;

  @NonNull
  public final TextView tvOpenVip;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvToLogin;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUuid;

  @NonNull
  public final TextView tvVipTime;

  public FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivHead,
      ImageView ivVip,
      LinearLayout layoutUserInfo,
      RelativeLayout layoutVip,
      RelativeLayout rlAboutUs,
      RelativeLayout rlContactUs,
      RelativeLayout rlHighOpinion,
      RelativeLayout rlMyCreate,
      RelativeLayout rlMyDraw,
      RelativeLayout rlSetting,
      RelativeLayout rlShare,
      RelativeLayout rlWordBook,
      TextView tvOpenVip,
      TextView tvTips,
      TextView tvToLogin,
      TextView tvUserName,
      TextView tvUuid,
      TextView tvVipTime) {
    // Only the component, root and local field count go up; the view references live in this class
    // alone.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHead = ivHead;
    this.ivVip = ivVip;
    this.layoutUserInfo = layoutUserInfo;
    this.layoutVip = layoutVip;
    this.rlAboutUs = rlAboutUs;
    this.rlContactUs = rlContactUs;
    this.rlHighOpinion = rlHighOpinion;
    this.rlMyCreate = rlMyCreate;
    this.rlMyDraw = rlMyDraw;
    this.rlSetting = rlSetting;
    this.rlShare = rlShare;
    this.rlWordBook = rlWordBook;
    this.tvOpenVip = tvOpenVip;
    this.tvTips = tvTips;
    this.tvToLogin = tvToLogin;
    this.tvUserName = tvUserName;
    this.tvUuid = tvUuid;
    // Arguments are stored without null checks; the @NonNull annotations only document the
    // contract.
    this.tvVipTime = tvVipTime;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflation path reaches this call or the parentless one below, and
    // R.layout.fragment_mine fixes which layout is inflated.
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, null, false, component);
  }

  public static FragmentMineBinding bind(@NonNull View view) {
    // For a view that is already inflated, such as a fragment root obtained elsewhere.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMineBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMineBinding)bind(component, view, R.layout.fragment_mine);
  }
}

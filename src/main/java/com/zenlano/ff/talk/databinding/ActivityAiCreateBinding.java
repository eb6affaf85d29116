/*
 * Declares final handles to one screen's views, which are filled in once by the constructor that
 * ActivityAiCreateBindingImpl calls with the mapped views. The static inflate methods create the
 * binding from a LayoutInflater, and the bind methods wrap an existing view. The overloads without
 * a component argument forward to the @Deprecated ones using
 * DataBindingUtil.getDefaultComponent(), so every path ends in ViewDataBinding with one shared
 * fixed id.
 */
package com.zenlano.ff.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unused")
public abstract class ActivityAiCreateBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout flCreate;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final LinearLayout llViewContent;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvTitle;

  /**
   * The parameters follow the alphabetical field order. tvNotice and tvTitle are both TextViews,
   * so passing them swapped would compile but would mix the two fields up; the subclass has to
   * keep this order.
   */
  public ActivityAiCreateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flCreate, ImageView ivBack, RelativeLayout layout, LinearLayout llViewContent,
      TextView tvNotice, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flCreate = flCreate;
    this.ivBack = ivBack;
    this.layout = layout;
    this.llViewContent = llViewContent;
    this.tvNotice = tvNotice;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityAiCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAiCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot pass straight through. With attachToRoot true the new tree is added to
    // root, and otherwise root only informs inflation.
    return ViewDataBinding.<ActivityAiCreateBinding>inflateInternal(inflater, 2131492893, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAiCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAiCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The single-argument path supplies null and false, leaving the inflated tree unattached for
    // the caller to place.
    return ViewDataBinding.<ActivityAiCreateBinding>inflateInternal(inflater, 2131492893, null, false, component);
  }

  public static ActivityAiCreateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAiCreateBinding bind(@NonNull View view, @Nullable Object component) {
    // This uses the same id as both inflateInternal calls; the three must stay equal so that
    // inflate and bind agree.
    return (ActivityAiCreateBinding)bind(component, view, 2131492893);
  }
}

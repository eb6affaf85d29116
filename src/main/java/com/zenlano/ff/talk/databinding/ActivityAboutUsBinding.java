/*
 * Declares typed handles to one screen's views as final fields, which are set once through the
 * constructor that ActivityAboutUsBindingImpl calls after mapping the view tree. The static
 * inflate overloads build the binding from a LayoutInflater, and the bind overloads attach it to
 * an existing view. Each overload without a component argument delegates to its @Deprecated twin,
 * passing DataBindingUtil.getDefaultComponent().
 */
package com.zenlano.ff.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unused")
public abstract class ActivityAboutUsBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVersionName;

  /**
   * The view parameters follow the alphabetical field order. The subclass must pass its casts in
   * exactly this order: two ImageViews and three TextViews share types, so a swapped pair would
   * still compile and the fields would point at the wrong views.
   */
  public ActivityAboutUsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ImageView ivLogo, RelativeLayout layout, TextView tvAppName,
      TextView tvTitle, TextView tvVersionName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivLogo = ivLogo;
    this.layout = layout;
    this.tvAppName = tvAppName;
    this.tvTitle = tvTitle;
    this.tvVersionName = tvVersionName;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate and bind paths pass the same fixed id to ViewDataBinding, so a change here must
    // be repeated in the other two calls or inflate and bind would refer to different layouts.
    return ViewDataBinding.<ActivityAboutUsBinding>inflateInternal(inflater, 2131492892, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This passes null and false, so the tree is built detached; the caller must add
    // binding.getRoot() to a parent itself.
    return ViewDataBinding.<ActivityAboutUsBinding>inflateInternal(inflater, 2131492892, null, false, component);
  }

  public static ActivityAboutUsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAboutUsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind producing this binding type for the given id, which
    // is the same id used by inflate.
    return (ActivityAboutUsBinding)bind(component, view, 2131492892);
  }
}

/*
 * Declares final handles to the views of one detail screen, including three BLFrameLayout
 * containers, two ImageViews, a NestedScrollView and three TextViews, which
 * ActivityAiCreateDetailBindingImpl sets once through the constructor. Callers get an instance
 * either by inflating through the static inflate methods or by wrapping an existing view through
 * bind. The overloads without a component argument delegate to the @Deprecated ones, passing
 * DataBindingUtil.getDefaultComponent(), and all paths reach ViewDataBinding with the same fixed
 * id.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.noober.background.view.BLFrameLayout;

@SuppressWarnings("unused")
public abstract class ActivityAiCreateDetailBinding extends ViewDataBinding {

  @NonNull
  public final BLFrameLayout flAgain;

  @NonNull
  public final BLFrameLayout flCopy;

  @NonNull
  public final BLFrameLayout flDelete;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvTitle;

  /**
   * The parameters are in alphabetical field order. flAgain, flCopy and flDelete share one type,
   * as do ivBack and ivMenu and the three TextViews, so any swap in the subclass's call would
   * compile yet bind the wrong views; the subclass must follow this order exactly.
   */
  public ActivityAiCreateDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BLFrameLayout flAgain, BLFrameLayout flCopy, BLFrameLayout flDelete, ImageView ivBack,
      ImageView ivMenu, RelativeLayout layout, NestedScrollView scrollView, TextView tvContent,
      TextView tvCopy, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flAgain = flAgain;
    this.flCopy = flCopy;
    this.flDelete = flDelete;
    this.ivBack = ivBack;
    this.ivMenu = ivMenu;
    this.layout = layout;
    this.scrollView = scrollView;
    this.tvContent = tvContent;
    this.tvCopy = tvCopy;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityAiCreateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAiCreateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are forwarded unchanged; the single-argument variant below passes null
    // and false, so its tree starts detached.
    return ViewDataBinding.<ActivityAiCreateDetailBinding>inflateInternal(inflater, 2131492894, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAiCreateDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAiCreateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This id must be the same as the one in the other inflateInternal call and in bind, or the
    // inflate and bind paths would diverge.
    return ViewDataBinding.<ActivityAiCreateDetailBinding>inflateInternal(inflater, 2131492894, null, false, component);
  }

  public static ActivityAiCreateDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAiCreateDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // bind returns the binding for an existing view, casting the ViewDataBinding result to this
    // type.
    return (ActivityAiCreateDetailBinding)bind(component, view, 2131492894);
  }
}

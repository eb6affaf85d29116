/*
 * Declares final handles to four views, image, ivBack, layout and a BLTextView tvCreate, which a
 * subclass assigns once through the constructor. The static inflate overloads create the binding
 * from a LayoutInflater, and bind wraps an existing view. Overloads without a component argument
 * forward to the @Deprecated ones with DataBindingUtil.getDefaultComponent(), so all paths reach
 * ViewDataBinding with one shared fixed id.
 */
package com.zenlano.ff.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.noober.background.view.BLTextView;

@SuppressWarnings("unused")
public abstract class ActivityComicBinding extends ViewDataBinding {

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final BLTextView tvCreate;

  /**
   * The parameters follow the alphabetical field order. image and ivBack are both ImageViews, so
   * swapping them in a subclass call would compile while binding each field to the other view.
   */
  public ActivityComicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, ImageView ivBack, RelativeLayout layout, BLTextView tvCreate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.ivBack = ivBack;
    this.layout = layout;
    this.tvCreate = tvCreate;
  }

  @NonNull
  public static ActivityComicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityComicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed through unchanged. When attachToRoot is true, the inflated
    // tree is added to root.
    return ViewDataBinding.<ActivityComicBinding>inflateInternal(inflater, 2131492895, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityComicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityComicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This path inflates with null and false, so the caller must attach the resulting root view
    // itself.
    return ViewDataBinding.<ActivityComicBinding>inflateInternal(inflater, 2131492895, null, false, component);
  }

  public static ActivityComicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityComicBinding bind(@NonNull View view, @Nullable Object component) {
    // The same id appears in both inflateInternal calls; changing one without the others would
    // make bind and inflate disagree.
    return (ActivityComicBinding)bind(component, view, 2131492895);
  }
}

/*
 * Exposes thirteen id-bearing views of one layout as typed final fields, among them two
 * RecyclerViews, a NestedScrollView and six TextViews. Instances come from inflate or bind, which
 * pass one fixed layout resource id to the data binding base class; the concrete subclass then
 * fills each field once through the constructor.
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
import androidx.recyclerview.widget.RecyclerView;

import com.noober.background.view.BLImageView;

public abstract class ActivityWordBookDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final BLImageView ivFavorite;

  @NonNull
  public final ImageView ivPlayWord;

  @NonNull
  public final RelativeLayout layout;

  /**
   * rvDefinition and rvExample are separate lists, each needing its own adapter and layout manager
   * before it shows items.
   */
  @NonNull
  public final RecyclerView rvDefinition;

  @NonNull
  public final RecyclerView rvExample;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvExample;

  @NonNull
  public final TextView tvMei;

  @NonNull
  public final TextView tvPhAm;

  @NonNull
  public final TextView tvPhEn;

  @NonNull
  public final TextView tvWord;

  @NonNull
  public final TextView tvYing;

  /**
   * Arguments match by position only. If the subclass swaps two same-typed views in its call, such
   * as rvDefinition and rvExample, the code still compiles but the views land in the wrong fields.
   */
  public ActivityWordBookDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBack, BLImageView ivFavorite, ImageView ivPlayWord,
      RelativeLayout layout, RecyclerView rvDefinition, RecyclerView rvExample,
      NestedScrollView scrollView, TextView tvExample, TextView tvMei, TextView tvPhAm,
      TextView tvPhEn, TextView tvWord, TextView tvYing) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivFavorite = ivFavorite;
    this.ivPlayWord = ivPlayWord;
    this.layout = layout;
    this.rvDefinition = rvDefinition;
    this.rvExample = rvExample;
    this.scrollView = scrollView;
    this.tvExample = tvExample;
    this.tvMei = tvMei;
    this.tvPhAm = tvPhAm;
    this.tvPhEn = tvPhEn;
    this.tvWord = tvWord;
    this.tvYing = tvYing;
  }

  /**
   * Default-component inflate; parent and attachToParent act as in LayoutInflater.
   */
  @NonNull
  public static ActivityWordBookDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Explicit-component form that passes the fixed layout resource id to inflateInternal.
   */
  @Deprecated
  @NonNull
  public static ActivityWordBookDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityWordBookDetailsBinding>inflateInternal(inflater, 2131492919, parent, attachToParent, component);
  }

  /**
   * Inflates with no parent, so the root is attached nowhere and its layout_ attributes yield no
   * layout parameters.
   */
  @NonNull
  public static ActivityWordBookDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWordBookDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWordBookDetailsBinding>inflateInternal(inflater, 2131492919, null, false, component);
  }

  public static ActivityWordBookDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on view being the root of this same layout.
   */
  @Deprecated
  public static ActivityWordBookDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityWordBookDetailsBinding)bind(component, view, 2131492919);
  }
}

/*
 * Holds typed references to the fifteen named views of a fragment layout, with static factories
 * for creating or wrapping them. The inflate overloads build a new view tree, and the bind
 * overloads wrap an existing one. Both routes go through ViewDataBinding with one shared layout
 * constant and cast the result to this type. Each overload without a component argument fills in
 * DataBindingUtil.getDefaultComponent() and forwards to its deprecated counterpart. The
 * constructor stores the views as given, so the subclass controls the match between views and
 * fields.
 */
package com.zenlano.ff.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;

/**
 * Abstract, so callers get a concrete subclass through the static factories; the root view has no
 * field here.
 */
public abstract class FragmentTranslateBinding extends ViewDataBinding {
  @NonNull
  public final BLConstraintLayout clTranslateOriginal;

  @NonNull
  public final BLConstraintLayout clTranslateResult;

  /**
   * A plain EditText, unlike most of the views around it, which are BL-prefixed types.
   */
  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final BLTextView tvCleanUp;

  @NonNull
  public final BLTextView tvCopy;

  @NonNull
  public final TextView tvCreating;

  @NonNull
  public final TextView tvFromLanguage;

  /**
   * tvPlay is a BLLinearLayout container, distinct from the ivPlay ImageView.
   */
  @NonNull
  public final BLLinearLayout tvPlay;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvTextCount;

  @NonNull
  public final TextView tvTitlle;

  @NonNull
  public final TextView tvToLanguage;

  @NonNull
  public final BLTextView tvTranslate;

  /**
   * Forwards the component, root and local field count to ViewDataBinding, then assigns each view
   * to its same-named field. The order of the many TextView and BLTextView parameters must match
   * the subclass's casts exactly, because a swap of two same-typed views would still compile.
   */
  public FragmentTranslateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BLConstraintLayout clTranslateOriginal, BLConstraintLayout clTranslateResult,
      EditText etContent, ImageView ivPlay, ImageView ivSwitch, BLTextView tvCleanUp,
      BLTextView tvCopy, TextView tvCreating, TextView tvFromLanguage, BLLinearLayout tvPlay,
      TextView tvResult, TextView tvTextCount, TextView tvTitlle, TextView tvToLanguage,
      BLTextView tvTranslate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clTranslateOriginal = clTranslateOriginal;
    this.clTranslateResult = clTranslateResult;
    this.etContent = etContent;
    this.ivPlay = ivPlay;
    this.ivSwitch = ivSwitch;
    this.tvCleanUp = tvCleanUp;
    this.tvCopy = tvCopy;
    this.tvCreating = tvCreating;
    this.tvFromLanguage = tvFromLanguage;
    this.tvPlay = tvPlay;
    this.tvResult = tvResult;
    this.tvTextCount = tvTextCount;
    this.tvTitlle = tvTitlle;
    this.tvToLanguage = tvToLanguage;
    this.tvTranslate = tvTranslate;
  }

  /**
   * Inflates under root, attaching only if attachToRoot is true; a null root leaves the tree
   * without a parent.
   */
  @NonNull
  public static FragmentTranslateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the layout constant to ViewDataBinding.inflateInternal; the other overloads must keep
   * the same value.
   */
  @Deprecated
  @NonNull
  public static FragmentTranslateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTranslateBinding>inflateInternal(inflater, 2131493084, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching, using the default component.
   */
  @NonNull
  public static FragmentTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the four-argument inflate with root null and attachToRoot false.
   */
  @Deprecated
  @NonNull
  public static FragmentTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTranslateBinding>inflateInternal(inflater, 2131493084, null, false, component);
  }

  /**
   * Wraps an already inflated view tree using the default component.
   */
  public static FragmentTranslateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Calls ViewDataBinding's static bind with the shared constant and casts the result to this
   * type.
   */
  @Deprecated
  public static FragmentTranslateBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTranslateBinding)bind(component, view, 2131493084);
  }
}

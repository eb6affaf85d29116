/*
 * Holds typed references to the twelve named views of a fragment layout, with static inflate and
 * bind factories. Each factory without a component argument supplies
 * DataBindingUtil.getDefaultComponent() and forwards to a deprecated overload. That overload calls
 * ViewDataBinding with this file's layout constant and returns the result typed as this class. The
 * constructor only stores views; the subclass decides which inflated view fills which field.
 */
package com.zenlano.ff.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Abstract; the root view has no field here, so a subclass must keep it itself.
 */
public abstract class FragmentSpokenBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPortrait;

  @NonNull
  public final ImageView ivRead;

  @NonNull
  public final BLLinearLayout layoutBottom;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView tvFirstTalk;

  @NonNull
  public final TextView tvHi;

  /**
   * tvRead is a BLLinearLayout container, not a text view, and the ImageView ivRead is a separate
   * view; field types follow the layout, not the names.
   */
  @NonNull
  public final BLLinearLayout tvRead;

  @NonNull
  public final BLTextView tvSwitchAi;

  @NonNull
  public final TextView tvTitlle;

  @NonNull
  public final BLTextView tvToVip;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Passes the first three arguments to ViewDataBinding, then stores each view argument in the
   * field of the same name. Arguments must arrive in field order, because same-typed views such as
   * the five TextViews can be swapped without a compile error.
   */
  public FragmentSpokenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivPortrait, ImageView ivRead, BLLinearLayout layoutBottom,
      MagicIndicator magicIndicator, TextView text1, TextView tvFirstTalk, TextView tvHi,
      BLLinearLayout tvRead, BLTextView tvSwitchAi, TextView tvTitlle, BLTextView tvToVip,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPortrait = ivPortrait;
    this.ivRead = ivRead;
    this.layoutBottom = layoutBottom;
    this.magicIndicator = magicIndicator;
    this.text1 = text1;
    this.tvFirstTalk = tvFirstTalk;
    this.tvHi = tvHi;
    this.tvRead = tvRead;
    this.tvSwitchAi = tvSwitchAi;
    this.tvTitlle = tvTitlle;
    this.tvToVip = tvToVip;
    this.viewPager = viewPager;
  }

  /**
   * Inflates under root, attaching only when attachToRoot is true, with the default component.
   */
  @NonNull
  public static FragmentSpokenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate and bind path in this class ends at this same layout constant.
   */
  @Deprecated
  @NonNull
  public static FragmentSpokenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSpokenBinding>inflateInternal(inflater, 2131493081, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSpokenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Equivalent to the four-argument inflate with a null parent and no attaching.
   */
  @Deprecated
  @NonNull
  public static FragmentSpokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSpokenBinding>inflateInternal(inflater, 2131493081, null, false, component);
  }

  /**
   * Binds a view tree that already exists rather than inflating a new one.
   */
  public static FragmentSpokenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of ViewDataBinding's static bind to this type.
   */
  @Deprecated
  public static FragmentSpokenBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSpokenBinding)bind(component, view, 2131493081);
  }
}

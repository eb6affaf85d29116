/*
 * Holds six typed view references for one layout, plus static factories that inflate that layout
 * or wrap an existing view. Every factory ends in ViewDataBinding.inflateInternal or bind with one
 * shared layout constant. Factories without a component pass DataBindingUtil.getDefaultComponent()
 * on to a deprecated overload, and the library picks the concrete subclass from that constant.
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

import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;

public abstract class PayResultBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final BLLinearLayout llInPay;

  @NonNull
  public final BLLinearLayout llPaySue;

  @NonNull
  public final BLTextView tvBack;

  @NonNull
  public final TextView tvTitle;

  /**
   * Views are stored by argument position, so a subclass must pass them in this order.
   */
  public PayResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, RelativeLayout layout, BLLinearLayout llInPay, BLLinearLayout llPaySue,
      BLTextView tvBack, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.layout = layout;
    this.llInPay = llInPay;
    this.llPaySue = llPaySue;
    this.tvBack = tvBack;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static PayResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component. attachToRoot decides whether the inflated tree is added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PayResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PayResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This constant must stay equal to the one used by the other inflate overload and by bind, or
    // the factories would refer to different layouts.
    return ViewDataBinding.<PayResultBinding>inflateInternal(inflater, 2131493187, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PayResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PayResultBinding>inflateInternal(inflater, 2131493187, null, false, component);
  }

  public static PayResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PayResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the binding found for this constant extends this class.
    return (PayResultBinding)bind(component, view, 2131493187);
  }
}

/*
 * Holds typed references to the ivBack ImageView and the RecyclerView of the
 * activity_switch_friend layout, and provides the static ways to obtain one. Each inflate overload
 * ends in ViewDataBinding.inflateInternal with R.layout.activity_switch_friend. Each bind overload
 * wraps a view that is already inflated. Overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads that take one.
 */
package com.zenlano.ff.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlano.ff.talk.R;

@SuppressWarnings("unused")
public abstract class ActivitySwitchFriendBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A concrete subclass calls this after it has found both views. The first three arguments go to
   * ViewDataBinding unchanged, and the two views are only stored.
   */
  public ActivitySwitchFriendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivitySwitchFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySwitchFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySwitchFriendBinding>inflateInternal(inflater, R.layout.activity_switch_friend, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySwitchFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySwitchFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached view tree, which the caller must
    // add to a window or container itself.
    return ViewDataBinding.<ActivitySwitchFriendBinding>inflateInternal(inflater, R.layout.activity_switch_friend, null, false, component);
  }

  public static ActivitySwitchFriendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySwitchFriendBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding.bind which binding to build for the view, and the result
    // is cast to this type.
    return (ActivitySwitchFriendBinding)bind(component, view, R.layout.activity_switch_friend);
  }
}

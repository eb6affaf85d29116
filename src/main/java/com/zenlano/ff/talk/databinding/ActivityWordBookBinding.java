/*
 * Exposes four id-bearing views of one layout as final fields: a back image, a RelativeLayout, a
 * LinearLayout and a RecyclerView. Instances come from inflate or bind, which pass one fixed
 * layout resource id to the data binding base class; the concrete subclass then fills the fields
 * through the constructor.
 */
package com.zenlano.ff.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityWordBookBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final LinearLayout llBlank;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Arguments match by position only, so the subclass must pass ivBack, layout, llBlank and
   * recyclerView in this order.
   */
  public ActivityWordBookBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, RelativeLayout layout, LinearLayout llBlank, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.layout = layout;
    this.llBlank = llBlank;
    this.recyclerView = recyclerView;
  }

  /**
   * Default-component inflate; parent and attachToParent act as in LayoutInflater.
   */
  @NonNull
  public static ActivityWordBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWordBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityWordBookBinding>inflateInternal(inflater, 2131492918, parent, attachToParent, component);
  }

  /**
   * Inflates with no parent, so the root is attached nowhere.
   */
  @NonNull
  public static ActivityWordBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWordBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWordBookBinding>inflateInternal(inflater, 2131492918, null, false, component);
  }

  public static ActivityWordBookBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on view being the root of this same layout.
   */
  @Deprecated
  public static ActivityWordBookBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityWordBookBinding)bind(component, view, 2131492918);
  }
}

/*
 * Abstract binding for the my-work fragment layout that holds a LinearLayout, a RecyclerView, a
 * SwipeRefreshLayout and a TextView as final fields. Static overloads either inflate
 * R.layout.fragment_my_work or bind an existing view, and each returns this type.
 */
package com.zenlano.ff.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenlano.ff.talk.R;

@SuppressWarnings("unused")
public abstract class FragmentMyWorkBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout layoutBlank;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvToCreate;

  public FragmentMyWorkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutBlank,
      RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefresh,
      TextView tvToCreate) {
    // The local field count comes from the implementing class; the views are kept only here.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutBlank = layoutBlank;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.tvToCreate = tvToCreate;
  }

  @NonNull
  public static FragmentMyWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component, so all parent-aware
    // inflation shares one path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMyWorkBinding>inflateInternal(inflater, R.layout.fragment_my_work, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyWorkBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given: the result is unattached, and its root gets no parent-derived layout
    // params until it is added somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMyWorkBinding>inflateInternal(inflater, R.layout.fragment_my_work, null, false, component);
  }

  public static FragmentMyWorkBinding bind(@NonNull View view) {
    // Uses the same default component as inflate, so binds and inflations share one component
    // source.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyWorkBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the ViewDataBinding that bind returns; the layout id tells the base class
    // which binding to build.
    return (FragmentMyWorkBinding)bind(component, view, R.layout.fragment_my_work);
  }
}

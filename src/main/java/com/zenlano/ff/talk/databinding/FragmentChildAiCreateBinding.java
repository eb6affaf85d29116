/*
 * Wraps the single RecyclerView of the fragment_child_ai_create layout in a binding and offers
 * static factories for it. The inflate overloads call ViewDataBinding.inflateInternal with
 * R.layout.fragment_child_ai_create, and the bind overloads attach to an already inflated view.
 * Each overload without a component argument supplies DataBindingUtil.getDefaultComponent() and
 * forwards to its deprecated counterpart.
 */
package com.zenlano.ff.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlano.ff.talk.R;

@SuppressWarnings("unused")
public abstract class FragmentChildAiCreateBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Only one view is captured, so a subclass passes a single RecyclerView after the component, the
   * root and the count of observed fields.
   */
  public FragmentChildAiCreateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentChildAiCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChildAiCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentChildAiCreateBinding>inflateInternal(inflater, R.layout.fragment_child_ai_create, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChildAiCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChildAiCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached root, which the caller must place
    // into a container.
    return ViewDataBinding.<FragmentChildAiCreateBinding>inflateInternal(inflater, R.layout.fragment_child_ai_create, null, false, component);
  }

  public static FragmentChildAiCreateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChildAiCreateBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding the library builds, and the result is cast to this type.
    return (FragmentChildAiCreateBinding)bind(component, view, R.layout.fragment_child_ai_create);
  }
}

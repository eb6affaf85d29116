/*
 * Holds the RecyclerView and the tvAddPic TextView of the fragment_comic layout as final fields,
 * and provides static inflate and bind factories. Every inflate overload resolves to
 * ViewDataBinding.inflateInternal with R.layout.fragment_comic, and bind attaches a binding to an
 * existing view of that layout. Overloads lacking a component argument insert
 * DataBindingUtil.getDefaultComponent().
 */
package com.zenlano.ff.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlano.ff.talk.R;

@SuppressWarnings("unused")
public abstract class FragmentComicBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvAddPic;

  /**
   * A subclass passes the two views in this order after the component, the root and the
   * observed-field count, and they are only stored.
   */
  public FragmentComicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView,
      TextView tvAddPic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.tvAddPic = tvAddPic;
  }

  @NonNull
  public static FragmentComicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentComicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentComicBinding>inflateInternal(inflater, R.layout.fragment_comic, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentComicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentComicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a root that is not yet in any container.
    return ViewDataBinding.<FragmentComicBinding>inflateInternal(inflater, R.layout.fragment_comic, null, false, component);
  }

  public static FragmentComicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentComicBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding.bind which binding to build, and the result is cast to
    // this type.
    return (FragmentComicBinding)bind(component, view, R.layout.fragment_comic);
  }
}

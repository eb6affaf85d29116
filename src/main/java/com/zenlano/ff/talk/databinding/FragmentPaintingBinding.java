/*
 * Abstract binding for the painting fragment layout, holding the TextView btSubscribe, a
 * MagicIndicator and a ViewPager. The non-deprecated inflate and bind overloads add the default
 * DataBindingComponent and forward to deprecated overloads that take the component explicitly;
 * those call inflateInternal or bind with R.layout.fragment_painting.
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
import androidx.viewpager.widget.ViewPager;

import com.zenlano.ff.talk.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

@SuppressWarnings("unused")
public abstract class FragmentPaintingBinding extends ViewDataBinding {

  @NonNull
  public final TextView btSubscribe;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager viewPager;

  public FragmentPaintingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btSubscribe,
      MagicIndicator magicIndicator,
      ViewPager viewPager) {
    // The superclass keeps the root and component; this class adds the three typed view fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btSubscribe = btSubscribe;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentPaintingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPaintingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates and binds in one step; when attachToRoot is true, the returned binding's root is
    // already inside the given parent.
    return ViewDataBinding.<FragmentPaintingBinding>inflateInternal(inflater, R.layout.fragment_painting, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPaintingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPaintingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same layout, with no parent and no attachment.
    return ViewDataBinding.<FragmentPaintingBinding>inflateInternal(inflater, R.layout.fragment_painting, null, false, component);
  }

  public static FragmentPaintingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPaintingBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view inflated from fragment_painting.
    return (FragmentPaintingBinding)bind(component, view, R.layout.fragment_painting);
  }
}

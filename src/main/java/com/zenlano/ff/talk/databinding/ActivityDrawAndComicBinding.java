/*
 * Exposes the back ImageView, the MagicIndicator and the ViewPager of the activity_draw_and_comic
 * layout, and provides static factories that inflate that layout or wrap an existing root view.
 * Every factory resolves the binding component, using DataBindingUtil.getDefaultComponent() when
 * none is passed. It then reaches the library's inflateInternal or bind with this layout id.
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
import androidx.viewpager.widget.ViewPager;

import com.zenlano.ff.talk.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

@SuppressWarnings("unused")
public abstract class ActivityDrawAndComicBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager viewPager;

  /**
   * A subclass locates the three views and passes them in field order; the local field count is
   * the number of observable fields it will watch.
   */
  public ActivityDrawAndComicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack,
      MagicIndicator magicIndicator,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityDrawAndComicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDrawAndComicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDrawAndComicBinding>inflateInternal(inflater, R.layout.activity_draw_and_comic, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDrawAndComicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDrawAndComicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attachment, the root is returned detached and the caller must
    // place it.
    return ViewDataBinding.<ActivityDrawAndComicBinding>inflateInternal(inflater, R.layout.activity_draw_and_comic, null, false, component);
  }

  public static ActivityDrawAndComicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDrawAndComicBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base-class result, so the view must be the root of activity_draw_and_comic.
    return (ActivityDrawAndComicBinding)bind(component, view, R.layout.activity_draw_and_comic);
  }
}

/*
 * Gives typed access to the two ImageViews and five TextViews of the activity_spoken_task layout,
 * and provides static factories that inflate it or attach to an inflated root. The constructor
 * receives views already located by a subclass. Inflate overloads without a component use
 * DataBindingUtil.getDefaultComponent() and reach inflateInternal with the layout id, and bind
 * does the same through the library's bind.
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

import com.zenlano.ff.talk.R;

@SuppressWarnings("unused")
public abstract class ActivitySpokenTaskBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvTask;

  @NonNull
  public final TextView tvTaskEnglish;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleEnglish;

  /**
   * Order of parameters matches field declaration order, which a subclass must follow when casting
   * its located views.
   */
  public ActivitySpokenTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack,
      ImageView ivLogo,
      TextView tvStart,
      TextView tvTask,
      TextView tvTaskEnglish,
      TextView tvTitle,
      TextView tvTitleEnglish) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivLogo = ivLogo;
    this.tvStart = tvStart;
    this.tvTask = tvTask;
    this.tvTaskEnglish = tvTaskEnglish;
    this.tvTitle = tvTitle;
    this.tvTitleEnglish = tvTitleEnglish;
  }

  @NonNull
  public static ActivitySpokenTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySpokenTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root; otherwise root only supplies layout
    // parameters for the inflated root.
    return ViewDataBinding.<ActivitySpokenTaskBinding>inflateInternal(inflater, R.layout.activity_spoken_task, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySpokenTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySpokenTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root's layout parameters are not resolved against any parent, and
    // the caller places the view.
    return ViewDataBinding.<ActivitySpokenTaskBinding>inflateInternal(inflater, R.layout.activity_spoken_task, null, false, component);
  }

  public static ActivitySpokenTaskBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySpokenTaskBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only when view is the root of activity_spoken_task, since the result is cast to this
    // type.
    return (ActivitySpokenTaskBinding)bind(component, view, R.layout.activity_spoken_task);
  }
}

/*
 * Holds typed references to nineteen views of the activity_detail_painting layout and offers
 * static factories that inflate that layout or wrap an already inflated root through the
 * data-binding library. A subclass locates the views and passes them in through the constructor.
 * The inflate overloads end in inflateInternal with the layout id, either under a parent or
 * detached. The overloads without a component argument substitute
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated forms, which are the only
 * ones that name the layout id.
 */
package com.zenlano.ff.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.noober.background.view.BLFrameLayout;
import com.zenlano.ff.talk.R;

@SuppressWarnings("unused")
public abstract class ActivityDetailPaintingBinding extends ViewDataBinding {

  @NonNull
  public final BLFrameLayout flAgain;

  @NonNull
  public final BLFrameLayout flDelete;

  @NonNull
  public final BLFrameLayout flDownload;

  @NonNull
  public final BLFrameLayout flDownloadMy;

  @NonNull
  public final BLFrameLayout flImitate;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRatio;

  @NonNull
  public final ImageView ivStyle;

  @NonNull
  public final LinearLayout llDemoPainting;

  @NonNull
  public final LinearLayout llFailure;

  @NonNull
  public final LinearLayout llMyPainting;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final TextView tvDownLoad;

  @NonNull
  public final TextView tvPrompt;

  @NonNull
  public final TextView tvRatio;

  @NonNull
  public final TextView tvRetry;

  @NonNull
  public final TextView tvStyle;

  /**
   * Parameters arrive in the same order as the fields are declared, not in layout order, so a
   * subclass must match its slot indexes to this order; the local field count tells the base class
   * how many observable fields it will track.
   */
  public ActivityDetailPaintingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BLFrameLayout flAgain,
      BLFrameLayout flDelete,
      BLFrameLayout flDownload,
      BLFrameLayout flDownloadMy,
      BLFrameLayout flImitate,
      FrameLayout flLoading,
      ImageView image,
      ImageView ivBack,
      ImageView ivRatio,
      ImageView ivStyle,
      LinearLayout llDemoPainting,
      LinearLayout llFailure,
      LinearLayout llMyPainting,
      ProgressBar pb,
      TextView tvDownLoad,
      TextView tvPrompt,
      TextView tvRatio,
      TextView tvRetry,
      TextView tvStyle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flAgain = flAgain;
    this.flDelete = flDelete;
    this.flDownload = flDownload;
    this.flDownloadMy = flDownloadMy;
    this.flImitate = flImitate;
    this.flLoading = flLoading;
    this.image = image;
    this.ivBack = ivBack;
    this.ivRatio = ivRatio;
    this.ivStyle = ivStyle;
    this.llDemoPainting = llDemoPainting;
    this.llFailure = llFailure;
    this.llMyPainting = llMyPainting;
    this.pb = pb;
    this.tvDownLoad = tvDownLoad;
    this.tvPrompt = tvPrompt;
    this.tvRatio = tvRatio;
    this.tvRetry = tvRetry;
    this.tvStyle = tvStyle;
  }

  @NonNull
  public static ActivityDetailPaintingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component, which is null unless the app installed one
    // with DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDetailPaintingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root; the result is still this
    // binding, not the parent.
    return ViewDataBinding.<ActivityDetailPaintingBinding>inflateInternal(inflater, R.layout.activity_detail_painting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDetailPaintingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDetailPaintingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add binding.getRoot() to a
    // hierarchy itself.
    return ViewDataBinding.<ActivityDetailPaintingBinding>inflateInternal(inflater, R.layout.activity_detail_painting, null, false, component);
  }

  public static ActivityDetailPaintingBinding bind(@NonNull View view) {
    // The view must be the root of an activity_detail_painting layout; the cast on the delegated
    // call assumes the returned binding is of this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDetailPaintingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDetailPaintingBinding)bind(component, view, R.layout.activity_detail_painting);
  }
}

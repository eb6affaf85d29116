/*
 * Holds typed references to the views of one inflated layout, plus static factories that create an
 * instance either by inflating that layout or by wrapping a view that already exists. The class is
 * abstract. The concrete instance comes from ViewDataBinding.inflateInternal or bind, which pick
 * the binding class from the layout constant passed in. Each factory without a component argument
 * supplies DataBindingUtil.getDefaultComponent() and delegates to a deprecated overload, so every
 * path ends in one of two library calls that share one layout constant.
 */
package com.zenlano.ff.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLEditText;
import com.noober.background.view.BLTextView;

public abstract class FragmentVoiceChatBinding extends ViewDataBinding {
  @NonNull
  public final BLConstraintLayout clAi;

  @NonNull
  public final ConstraintLayout clMore;

  @NonNull
  public final BLEditText etContent;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivVoiceKeyboard;

  @NonNull
  public final LinearLayout llCreating;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final RecyclerView rvDialogue;

  @NonNull
  public final TextView tvAiType;

  @NonNull
  public final TextView tvRecord;

  @NonNull
  public final TextView tvResetting;

  @NonNull
  public final FrameLayout tvRetry;

  @NonNull
  public final BLTextView tvRetryT;

  @NonNull
  public final FrameLayout tvStop;

  @NonNull
  public final BLTextView tvSwitch;

  @NonNull
  public final BLTextView tvToVip;

  @NonNull
  public final View view1;

  /**
   * Each view argument is stored in the field of the same name, so a subclass must pass the views
   * in exactly this order. The first three arguments go straight to ViewDataBinding.
   */
  public FragmentVoiceChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BLConstraintLayout clAi, ConstraintLayout clMore, BLEditText etContent, ImageView image,
      ImageView ivMore, ImageView ivVoiceKeyboard, LinearLayout llCreating, LinearLayout llEdit,
      RecyclerView rvDialogue, TextView tvAiType, TextView tvRecord, TextView tvResetting,
      FrameLayout tvRetry, BLTextView tvRetryT, FrameLayout tvStop, BLTextView tvSwitch,
      BLTextView tvToVip, View view1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clAi = clAi;
    this.clMore = clMore;
    this.etContent = etContent;
    this.image = image;
    this.ivMore = ivMore;
    this.ivVoiceKeyboard = ivVoiceKeyboard;
    this.llCreating = llCreating;
    this.llEdit = llEdit;
    this.rvDialogue = rvDialogue;
    this.tvAiType = tvAiType;
    this.tvRecord = tvRecord;
    this.tvResetting = tvResetting;
    this.tvRetry = tvRetry;
    this.tvRetryT = tvRetryT;
    this.tvStop = tvStop;
    this.tvSwitch = tvSwitch;
    this.tvToVip = tvToVip;
    this.view1 = view1;
  }

  @NonNull
  public static FragmentVoiceChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component. When attachToRoot is true the inflated tree is added to
    // root; otherwise root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVoiceChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root view gets no layout parameters
    // from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVoiceChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The same layout constant is used by the other inflate overload and by bind. If one is
    // changed without the others, inflating and binding would refer to different layouts.
    return ViewDataBinding.<FragmentVoiceChatBinding>inflateInternal(inflater, 2131493085, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentVoiceChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVoiceChatBinding>inflateInternal(inflater, 2131493085, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of inflating a new tree.
   */
  public static FragmentVoiceChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVoiceChatBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the binding the library finds for this layout constant extends this
    // class.
    return (FragmentVoiceChatBinding)bind(component, view, 2131493085);
  }
}

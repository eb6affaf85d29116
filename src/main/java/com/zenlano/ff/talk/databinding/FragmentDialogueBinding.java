/*
 * Holds fifteen views of the fragment_dialogue layout as final fields, and provides static inflate
 * and bind factories for R.layout.fragment_dialogue. The constructor receives each view from a
 * concrete subclass and stores it, in the parameter order listed. Inflate overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent() to the deprecated ones, which call
 * ViewDataBinding.inflateInternal. bind attaches a binding to an existing view of the layout.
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

import com.noober.background.view.BLEditText;
import com.noober.background.view.BLTextView;
import com.zenlano.ff.talk.R;

@SuppressWarnings("unused")
public abstract class FragmentDialogueBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout clDemo;

  /**
   * Typed as the background library's BLEditText, so the layout element must be that class for the
   * subclass's cast to succeed.
   */
  @NonNull
  public final BLEditText etContent;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivCloseDemo;

  @NonNull
  public final ImageView ivReopen;

  @NonNull
  public final ImageView ivSend;

  @NonNull
  public final LinearLayout llCreating;

  /**
   * Two RecyclerViews are held, rvDialogue and rvQuestionsDemo, so an adapter set on one must not
   * be assumed to reach the other.
   */
  @NonNull
  public final RecyclerView rvDialogue;

  @NonNull
  public final RecyclerView rvQuestionsDemo;

  @NonNull
  public final TextView tvAiType;

  /**
   * tvRetry and tvStop are typed as FrameLayout, so only View and ViewGroup methods apply to them,
   * not TextView ones such as setText. tvRetryT is the BLTextView.
   */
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

  /**
   * The parameters mix several repeated types: four ImageViews, two RecyclerViews, two
   * FrameLayouts and three BLTextViews. A subclass passing two same-typed views in the wrong order
   * would compile but store each one in the other's field.
   */
  public FragmentDialogueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clDemo,
      BLEditText etContent,
      ImageView image,
      ImageView ivCloseDemo,
      ImageView ivReopen,
      ImageView ivSend,
      LinearLayout llCreating,
      RecyclerView rvDialogue,
      RecyclerView rvQuestionsDemo,
      TextView tvAiType,
      FrameLayout tvRetry,
      BLTextView tvRetryT,
      FrameLayout tvStop,
      BLTextView tvSwitch,
      BLTextView tvToVip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clDemo = clDemo;
    this.etContent = etContent;
    this.image = image;
    this.ivCloseDemo = ivCloseDemo;
    this.ivReopen = ivReopen;
    this.ivSend = ivSend;
    this.llCreating = llCreating;
    this.rvDialogue = rvDialogue;
    this.rvQuestionsDemo = rvQuestionsDemo;
    this.tvAiType = tvAiType;
    this.tvRetry = tvRetry;
    this.tvRetryT = tvRetryT;
    this.tvStop = tvStop;
    this.tvSwitch = tvSwitch;
    this.tvToVip = tvToVip;
  }

  @NonNull
  public static FragmentDialogueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDialogueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths end here or in the two-argument variant, with the layout fixed to
    // R.layout.fragment_dialogue.
    return ViewDataBinding.<FragmentDialogueBinding>inflateInternal(inflater, R.layout.fragment_dialogue, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDialogueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDialogueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root.
    return ViewDataBinding.<FragmentDialogueBinding>inflateInternal(inflater, R.layout.fragment_dialogue, null, false, component);
  }

  public static FragmentDialogueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDialogueBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding.bind which binding to create, and the result is cast to
    // this type.
    return (FragmentDialogueBinding)bind(component, view, R.layout.fragment_dialogue);
  }
}

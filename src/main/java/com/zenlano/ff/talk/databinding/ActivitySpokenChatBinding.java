/*
 * Gives typed access to the thirteen views of the activity_spoken_chat layout, including two
 * ConstraintLayouts, a RecyclerView and an EditText, and offers static factories to inflate that
 * layout or wrap an inflated root. A subclass finds the views and passes them to the constructor.
 * Each inflate overload ends in the library's inflateInternal with this layout id, attached under
 * a parent or detached. bind casts what the library's bind returns for a given view.
 */
package com.zenlano.ff.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.noober.background.view.BLView;
import com.zenlano.ff.talk.R;

@SuppressWarnings("unused")
public abstract class ActivitySpokenChatBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout clMore;

  @NonNull
  public final ConstraintLayout clRecording;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivRecordAnim;

  @NonNull
  public final ImageView ivVoiceKeyboard;

  @NonNull
  public final RecyclerView rvDialogue;

  @NonNull
  public final TextView tvRecord;

  @NonNull
  public final TextView tvResetting;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as a plain View, so only View methods are available without a cast, unlike
   * vRecordTag, which is a BLView.
   */
  @NonNull
  public final View vCancel;

  @NonNull
  public final BLView vRecordTag;

  /**
   * Parameters follow field declaration order; a subclass must pass its located views in that
   * order along with the number of observable fields.
   */
  public ActivitySpokenChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clMore,
      ConstraintLayout clRecording,
      EditText etContent,
      ImageView ivBack,
      ImageView ivMore,
      ImageView ivRecordAnim,
      ImageView ivVoiceKeyboard,
      RecyclerView rvDialogue,
      TextView tvRecord,
      TextView tvResetting,
      TextView tvTitle,
      View vCancel,
      BLView vRecordTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clMore = clMore;
    this.clRecording = clRecording;
    this.etContent = etContent;
    this.ivBack = ivBack;
    this.ivMore = ivMore;
    this.ivRecordAnim = ivRecordAnim;
    this.ivVoiceKeyboard = ivVoiceKeyboard;
    this.rvDialogue = rvDialogue;
    this.tvRecord = tvRecord;
    this.tvResetting = tvResetting;
    this.tvTitle = tvTitle;
    this.vCancel = vCancel;
    this.vRecordTag = vRecordTag;
  }

  @NonNull
  public static ActivitySpokenChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the default component from DataBindingUtil before delegating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySpokenChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySpokenChatBinding>inflateInternal(inflater, R.layout.activity_spoken_chat, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySpokenChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySpokenChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the root comes back detached.
    return ViewDataBinding.<ActivitySpokenChatBinding>inflateInternal(inflater, R.layout.activity_spoken_chat, null, false, component);
  }

  public static ActivitySpokenChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySpokenChatBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of activity_spoken_chat for this cast to hold.
    return (ActivitySpokenChatBinding)bind(component, view, R.layout.activity_spoken_chat);
  }
}

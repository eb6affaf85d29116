/*
 * Exposes the fifteen views of the activity_video_chat layout as final typed fields, so callers
 * reach them without findViewById. The concrete subclass locates each view and passes it through
 * the constructor, which only stores it. The static inflate and bind overloads build or attach a
 * binding for R.layout.activity_video_chat. Overloads that lack a component argument substitute
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads.
 */
package com.zenlano.ff.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLView;
import com.zenlano.ff.talk.R;

@SuppressWarnings("unused")
public abstract class ActivityVideoChatBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout clCall;

  @NonNull
  public final ConstraintLayout clRecording;

  @NonNull
  public final ImageView ivFigure;

  @NonNull
  public final ImageView ivFigureBg;

  @NonNull
  public final ImageView ivHangUp;

  @NonNull
  public final ImageView ivHangUpInstigation;

  @NonNull
  public final ImageView ivHeadCall;

  @NonNull
  public final ImageView ivRecordAnim;

  /**
   * This field is typed as the background library's BLLinearLayout, not a plain LinearLayout. If
   * the layout element changes type, the subclass's cast of its slot throws ClassCastException
   * while the binding is being built.
   */
  @NonNull
  public final BLLinearLayout llPermission;

  @NonNull
  public final RecyclerView rvDialogue;

  @NonNull
  public final TextView tvFriendName;

  @NonNull
  public final TextView tvRecord;

  @NonNull
  public final View vCancel;

  @NonNull
  public final BLView vRecordTag;

  /**
   * vvFigure is a VideoView, so playback calls can be made on the field directly without a cast.
   */
  @NonNull
  public final VideoView vvFigure;

  /**
   * Parameters are assigned one to one to the fields. A subclass's super call must follow this
   * order. Swapping two parameters of the same type, such as two of the six ImageViews, would
   * still compile but would bind the wrong view to each field.
   */
  public ActivityVideoChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clCall,
      ConstraintLayout clRecording,
      ImageView ivFigure,
      ImageView ivFigureBg,
      ImageView ivHangUp,
      ImageView ivHangUpInstigation,
      ImageView ivHeadCall,
      ImageView ivRecordAnim,
      BLLinearLayout llPermission,
      RecyclerView rvDialogue,
      TextView tvFriendName,
      TextView tvRecord,
      View vCancel,
      BLView vRecordTag,
      VideoView vvFigure) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clCall = clCall;
    this.clRecording = clRecording;
    this.ivFigure = ivFigure;
    this.ivFigureBg = ivFigureBg;
    this.ivHangUp = ivHangUp;
    this.ivHangUpInstigation = ivHangUpInstigation;
    this.ivHeadCall = ivHeadCall;
    this.ivRecordAnim = ivRecordAnim;
    this.llPermission = llPermission;
    this.rvDialogue = rvDialogue;
    this.tvFriendName = tvFriendName;
    this.tvRecord = tvRecord;
    this.vCancel = vCancel;
    this.vRecordTag = vRecordTag;
    this.vvFigure = vvFigure;
  }

  @NonNull
  public static ActivityVideoChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideoChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or in the two-argument variant. inflateInternal inflates
    // R.layout.activity_video_chat and returns the binding made for it, typed through the type
    // argument.
    return ViewDataBinding.<ActivityVideoChatBinding>inflateInternal(inflater, R.layout.activity_video_chat, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideoChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideoChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root is not attached to any
    // container.
    return ViewDataBinding.<ActivityVideoChatBinding>inflateInternal(inflater, R.layout.activity_video_chat, null, false, component);
  }

  public static ActivityVideoChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVideoChatBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding the library builds for the view, and the result is cast
    // to this type.
    return (ActivityVideoChatBinding)bind(component, view, R.layout.activity_video_chat);
  }
}

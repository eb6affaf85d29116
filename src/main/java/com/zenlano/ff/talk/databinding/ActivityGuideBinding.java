/*
 * Exposes each view of the guide screen's layout as a final, typed field, so screen code reaches
 * them without lookups. The static inflate and bind methods are the entry points: the short
 * overloads fill in the default binding component and forward to the overloads that take one.
 * Those overloads hand the layout id to ViewDataBinding. The concrete binding supplies the views
 * to the constructor already cast, in the order its parameters list them, and each field is set
 * once there.
 */
package com.zenlano.ff.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.noober.background.view.BLFrameLayout;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;

/**
 * Holds 24 view references and no layout variables; several fields use the background library's BL
 * widget types, so casts in the concrete binding must name those exact classes.
 */
public abstract class ActivityGuideBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clAsk;
    @NonNull
    public final ConstraintLayout clRecording;
    @NonNull
    public final BLFrameLayout flRecord;
    @NonNull
    public final ImageView image;
    @NonNull
    public final ImageView ivHint;
    @NonNull
    public final ImageView ivRecordAnim;
    @NonNull
    public final LinearLayout llOption;
    @NonNull
    public final BLLinearLayout llPermission;
    @NonNull
    public final RecyclerView rvLevel;
    @NonNull
    public final TextView tvAsk;
    @NonNull
    public final TextView tvDay;
    @NonNull
    public final TextView tvHint;
    @NonNull
    public final BLTextView tvOption1;
    @NonNull
    public final BLTextView tvOption2;
    @NonNull
    public final TextView tvPermissionStyle;
    @NonNull
    public final TextView tvPractice;
    @NonNull
    public final TextView tvPracticeCount;
    @NonNull
    public final TextView tvRecord;
    @NonNull
    public final TextView tvTranslate;
    @NonNull
    public final BLTextView tvUse;
    @NonNull
    public final View vBg;
    @NonNull
    public final View vCancel;
    @NonNull
    public final BLView vRecordTag;
    @NonNull
    public final VideoView vvFigure;

    /**
     * _localFieldCount goes straight to ViewDataBinding; the concrete binding passes 0 because it
     * observes no fields. Parameter order must match the casts in the subclass: swapping two
     * TextView arguments such as tvHint and tvPractice would still compile but wire each field to
     * the wrong view.
     */
    public ActivityGuideBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout clAsk, ConstraintLayout clRecording, BLFrameLayout flRecord
        , ImageView image, ImageView ivHint, ImageView ivRecordAnim
        , LinearLayout llOption, BLLinearLayout llPermission, RecyclerView rvLevel
        , TextView tvAsk, TextView tvDay, TextView tvHint
        , BLTextView tvOption1, BLTextView tvOption2, TextView tvPermissionStyle
        , TextView tvPractice, TextView tvPracticeCount, TextView tvRecord
        , TextView tvTranslate, BLTextView tvUse, View vBg
        , View vCancel, BLView vRecordTag, VideoView vvFigure
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clAsk = clAsk;
        this.clRecording = clRecording;
        this.flRecord = flRecord;
        this.image = image;
        this.ivHint = ivHint;
        this.ivRecordAnim = ivRecordAnim;
        this.llOption = llOption;
        this.llPermission = llPermission;
        this.rvLevel = rvLevel;
        this.tvAsk = tvAsk;
        this.tvDay = tvDay;
        this.tvHint = tvHint;
        this.tvOption1 = tvOption1;
        this.tvOption2 = tvOption2;
        this.tvPermissionStyle = tvPermissionStyle;
        this.tvPractice = tvPractice;
        this.tvPracticeCount = tvPracticeCount;
        this.tvRecord = tvRecord;
        this.tvTranslate = tvTranslate;
        this.tvUse = tvUse;
        this.vBg = vBg;
        this.vCancel = vCancel;
        this.vRecordTag = vRecordTag;
        this.vvFigure = vvFigure;
    }

    /**
     * Wraps a view that is already inflated; it must be the root of this layout. Uses the default
     * component, which stays null unless the app registers one with
     * DataBindingUtil.setDefaultComponent.
     */
    public static ActivityGuideBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityGuideBinding>inflateInternal( inflater, 2131492904, viewGroup, attachToRoot, component);
    }

    @Deprecated
    public static ActivityGuideBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityGuideBinding)bind(component, view, 2131492904);
    }

    @NonNull
    public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null parent with attachToRoot false, so the root's layout params from XML are not
        // resolved against any container until the caller adds the view.
        return inflateInternal( inflater, 2131492904, null, false, component);
    }
}

/*
 * Exposes the main screen's views as final typed fields: a content container, a tab bar of six
 * entries each made of a layout, an icon and a label, and a recording overlay with its animation,
 * background, cancel area and tag view. Callers obtain an instance through inflate or bind; the
 * overloads without a component insert the default one and forward to the overloads that take it,
 * which pass the layout id to ViewDataBinding. The concrete binding supplies every view, already
 * cast, through the constructor.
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

import com.noober.background.view.BLImageView;
import com.noober.background.view.BLView;

/**
 * Each tab repeats one pattern of a LinearLayout, a BLImageView and a TextView, for chat, create,
 * mine, painting, spoken and translate.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clRecording;
    /**
     * Plain FrameLayout, the only container in the binding not tied to a tab or the recording
     * overlay.
     */
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final LinearLayout flChat;
    @NonNull
    public final LinearLayout flCreate;
    @NonNull
    public final LinearLayout flMine;
    @NonNull
    public final LinearLayout flPainting;
    @NonNull
    public final LinearLayout flSpoken;
    @NonNull
    public final LinearLayout flTranslate;
    @NonNull
    public final BLImageView ivChat;
    @NonNull
    public final BLImageView ivCreate;
    @NonNull
    public final BLImageView ivMine;
    @NonNull
    public final BLImageView ivPainting;
    @NonNull
    public final ImageView ivRecordAnim;
    @NonNull
    public final BLImageView ivSpoken;
    @NonNull
    public final BLImageView ivTranslate;
    @NonNull
    public final LinearLayout llTab;
    @NonNull
    public final TextView tvChat;
    @NonNull
    public final TextView tvCreate;
    @NonNull
    public final TextView tvMine;
    @NonNull
    public final TextView tvPainting;
    @NonNull
    public final TextView tvSpoken;
    @NonNull
    public final TextView tvTranslate;
    @NonNull
    public final View vBg;
    @NonNull
    public final View vCancel;
    @NonNull
    public final BLView vRecordTag;

    /**
     * Stores 25 views; _localFieldCount goes straight to ViewDataBinding, and the concrete binding
     * passes 0. Same-typed neighbours such as the six tab TextViews must keep this order, since a
     * swap would compile but bind the wrong label.
     */
    public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout clRecording, FrameLayout container, LinearLayout flChat
        , LinearLayout flCreate, LinearLayout flMine, LinearLayout flPainting
        , LinearLayout flSpoken, LinearLayout flTranslate, BLImageView ivChat
        , BLImageView ivCreate, BLImageView ivMine, BLImageView ivPainting
        , ImageView ivRecordAnim, BLImageView ivSpoken, BLImageView ivTranslate
        , LinearLayout llTab, TextView tvChat, TextView tvCreate
        , TextView tvMine, TextView tvPainting, TextView tvSpoken
        , TextView tvTranslate, View vBg, View vCancel
        , BLView vRecordTag
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clRecording = clRecording;
        this.container = container;
        this.flChat = flChat;
        this.flCreate = flCreate;
        this.flMine = flMine;
        this.flPainting = flPainting;
        this.flSpoken = flSpoken;
        this.flTranslate = flTranslate;
        this.ivChat = ivChat;
        this.ivCreate = ivCreate;
        this.ivMine = ivMine;
        this.ivPainting = ivPainting;
        this.ivRecordAnim = ivRecordAnim;
        this.ivSpoken = ivSpoken;
        this.ivTranslate = ivTranslate;
        this.llTab = llTab;
        this.tvChat = tvChat;
        this.tvCreate = tvCreate;
        this.tvMine = tvMine;
        this.tvPainting = tvPainting;
        this.tvSpoken = tvSpoken;
        this.tvTranslate = tvTranslate;
        this.vBg = vBg;
        this.vCancel = vCancel;
        this.vRecordTag = vRecordTag;
    }

    /**
     * Wraps an inflated view that must be the root of this layout, using the default component.
     */
    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // The numeric literal is the layout resource id, shared with bind below; both must change
        // together.
        return ViewDataBinding.<ActivityMainBinding>inflateInternal( inflater, 2131492906, viewGroup, attachToRoot, component);
    }

    @Deprecated
    public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
        // Narrows the ViewDataBinding result to this type.
        return (ActivityMainBinding)bind(component, view, 2131492906);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null parent and attachToRoot false, so the root is neither attached nor given params
        // from a container.
        return inflateInternal( inflater, 2131492906, null, false, component);
    }
}

/*
 * Gives the login screen typed access to its eight views: back and icon images, a tick image, a
 * row layout, hint text, a login button and two link texts. Callers get an instance from inflate
 * or bind; the overloads without a component add the default one and forward to those that take
 * it, which pass the layout id to ViewDataBinding.
 */
package com.zenlano.ff.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.noober.background.view.BLImageView;
import com.noober.background.view.BLTextView;

public abstract class ActivityLoginBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final BLImageView ivTick;
    @NonNull
    public final LinearLayout layoutXy;
    @NonNull
    public final TextView tvHint;
    @NonNull
    public final BLTextView tvLogin;
    @NonNull
    public final TextView tvPrivacyPolicy;
    @NonNull
    public final TextView tvUserAgreement;

    /**
     * Each argument is stored once in its final field; the concrete binding must pass them in this
     * order, already cast.
     */
    public ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivBack, ImageView ivIcon, BLImageView ivTick
        , LinearLayout layoutXy, TextView tvHint, BLTextView tvLogin
        , TextView tvPrivacyPolicy, TextView tvUserAgreement
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.ivIcon = ivIcon;
        this.ivTick = ivTick;
        this.layoutXy = layoutXy;
        this.tvHint = tvHint;
        this.tvLogin = tvLogin;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
        this.tvUserAgreement = tvUserAgreement;
    }

    /**
     * The view must be the root of this layout; the default component is used.
     */
    public static ActivityLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // The numeric literal is the layout resource id; bind below uses the same value, so both
        // must change together.
        return ViewDataBinding.<ActivityLoginBinding>inflateInternal( inflater, 2131492905, viewGroup, attachToRoot, component);
    }

    @Deprecated
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows the base ViewDataBinding result to this type.
        return (ActivityLoginBinding)bind(component, view, 2131492905);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null parent and attachToRoot false: the tree is created detached, for use such as
        // activity content.
        return inflateInternal( inflater, 2131492905, null, false, component);
    }
}

/*
 * Declares the view holder for the activity_delete_account layout. It has five non-null fields: a
 * back ImageView, a BLImageView, a RelativeLayout, a BLTextView and a TextView, each assigned once
 * in the constructor. Static factories either inflate the layout or bind a view inflated from it,
 * through ViewDataBinding's helpers, and cast the result to this type. The overloads without a
 * component argument pass DataBindingUtil's default component.
 */
package com.zenlano.ff.talk.databinding;

public abstract class ActivityDeleteAccountBinding extends androidx.databinding.ViewDataBinding {

  @SuppressWarnings("unchecked")
    public ActivityDeleteAccountBinding(java.lang.Object _bindingComponent,
        android.view.View _root, int _localFieldCount,
        android.widget.ImageView ivBack,
        com.noober.background.view.BLImageView ivTick,
        android.widget.RelativeLayout layout,
        com.noober.background.view.BLTextView tvDeleteAccount,
        android.widget.TextView tvHint) {
                  // A subclass must pass its mapped views in this exact parameter order,
                  // alphabetical by field name, since every field is taken from its argument
                  // unchanged.
                  super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivTick = ivTick;
    this.layout = layout;
    this.tvDeleteAccount = tvDeleteAccount;
    this.tvHint = tvHint;
  }
  @androidx.annotation.NonNull
  @SuppressWarnings("RestrictedApi")
  public static ActivityDeleteAccountBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. attachToRoot decides whether the inflated layout is
    // added to root or only takes its layout parameters from root.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @androidx.annotation.NonNull
  @SuppressWarnings("RestrictedApi")
  public static ActivityDeleteAccountBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable java.lang.Object bindingComponent) {
    return (ActivityDeleteAccountBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.zenlano.ff.talk.R.layout.activity_delete_account, root, attachToRoot, bindingComponent);
  }
  @androidx.annotation.NonNull
  @SuppressWarnings("RestrictedApi")
  public static ActivityDeleteAccountBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @androidx.annotation.NonNull
  @SuppressWarnings("RestrictedApi")
  public static ActivityDeleteAccountBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable java.lang.Object bindingComponent) {
    // Inflates without any parent, so the inflated root stays detached until the caller adds it,
    // for example through setContentView.
    return (ActivityDeleteAccountBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.zenlano.ff.talk.R.layout.activity_delete_account, null, false, bindingComponent);
  }
  @SuppressWarnings("RestrictedApi")
  public static ActivityDeleteAccountBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @SuppressWarnings("RestrictedApi")
  public static ActivityDeleteAccountBinding bind(@androidx.annotation.NonNull android.view.View view, @androidx.annotation.Nullable java.lang.Object bindingComponent) {
    // The view must have been inflated from activity_delete_account. The layout id passed along
    // lets the helper build the binding class for that layout.
    return (ActivityDeleteAccountBinding)bind(bindingComponent, view, com.zenlano.ff.talk.R.layout.activity_delete_account);
  }
  @androidx.annotation.NonNull
  public final android.widget.ImageView ivBack;
  /**
   * ivTick is a BLImageView while ivBack is a plain ImageView, so the layout must use these exact
   * view classes to match the casts made when the views are mapped.
   */
  @androidx.annotation.NonNull
  public final com.noober.background.view.BLImageView ivTick;
  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout layout;
  @androidx.annotation.NonNull
  public final com.noober.background.view.BLTextView tvDeleteAccount;
  @androidx.annotation.NonNull
  public final android.widget.TextView tvHint;
}

/*
 * Declares the view holder for the activity_comic_result layout: seven non-null view fields that
 * the constructor assigns once. Static factories either inflate that layout or bind a view already
 * inflated from it. Each factory ends in a ViewDataBinding helper that builds the concrete
 * subclass, and the result is cast to this type. Overloads without a component argument pass
 * DataBindingUtil's default component.
 */
package com.zenlano.ff.talk.databinding;

public abstract class ActivityComicResultBinding extends androidx.databinding.ViewDataBinding {

  @SuppressWarnings("unchecked")
    public ActivityComicResultBinding(java.lang.Object _bindingComponent,
        android.view.View _root, int _localFieldCount,
        android.widget.FrameLayout flBottom,
        com.noober.background.view.BLFrameLayout flDelete,
        com.noober.background.view.BLFrameLayout flDownload,
        android.widget.ImageView image,
        android.widget.ImageView ivBack,
        android.widget.RelativeLayout layout,
        android.widget.LinearLayout llDemoPainting) {
                  // The subclass passes 0 here because it observes no fields. The view arguments
                  // arrive in this parameter order, which is alphabetical by field name, not the
                  // slot order that mapBindings uses.
                  super(_bindingComponent, _root, _localFieldCount);
    this.flBottom = flBottom;
    this.flDelete = flDelete;
    this.flDownload = flDownload;
    this.image = image;
    this.ivBack = ivBack;
    this.layout = layout;
    this.llDemoPainting = llDemoPainting;
  }
  @androidx.annotation.NonNull
  @SuppressWarnings("RestrictedApi")
  public static ActivityComicResultBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated layout is added to root. Otherwise root only
    // supplies layout parameters for the new root view.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @androidx.annotation.NonNull
  @SuppressWarnings("RestrictedApi")
  public static ActivityComicResultBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable java.lang.Object bindingComponent) {
    return (ActivityComicResultBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.zenlano.ff.talk.R.layout.activity_comic_result, root, attachToRoot, bindingComponent);
  }
  @androidx.annotation.NonNull
  @SuppressWarnings("RestrictedApi")
  public static ActivityComicResultBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @androidx.annotation.NonNull
  @SuppressWarnings("RestrictedApi")
  public static ActivityComicResultBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable java.lang.Object bindingComponent) {
    // With no parent, the inflated root stays detached, and its layout parameters are not resolved
    // against any container. The caller must add the root to a parent itself.
    return (ActivityComicResultBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.zenlano.ff.talk.R.layout.activity_comic_result, null, false, bindingComponent);
  }
  @SuppressWarnings("RestrictedApi")
  public static ActivityComicResultBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @SuppressWarnings("RestrictedApi")
  public static ActivityComicResultBinding bind(@androidx.annotation.NonNull android.view.View view, @androidx.annotation.Nullable java.lang.Object bindingComponent) {
    // The view must come from activity_comic_result, for example a hierarchy already set as an
    // activity's content. The layout id is passed so that the helper binds it with this layout's
    // class.
    return (ActivityComicResultBinding)bind(bindingComponent, view, com.zenlano.ff.talk.R.layout.activity_comic_result);
  }
  @androidx.annotation.NonNull
  public final android.widget.FrameLayout flBottom;
  @androidx.annotation.NonNull
  public final com.noober.background.view.BLFrameLayout flDelete;
  @androidx.annotation.NonNull
  public final com.noober.background.view.BLFrameLayout flDownload;
  @androidx.annotation.NonNull
  public final android.widget.ImageView image;
  @androidx.annotation.NonNull
  public final android.widget.ImageView ivBack;
  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout layout;
  /**
   * All seven fields are filled straight from mapped slots, so they hold non-null views only while
   * the layout contains every mapped id.
   */
  @androidx.annotation.NonNull
  public final android.widget.LinearLayout llDemoPainting;
}

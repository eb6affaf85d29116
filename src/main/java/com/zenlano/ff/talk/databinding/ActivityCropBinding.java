/*
 * Declares the view holder for the activity_crop layout. It has five non-null fields: the app's
 * own CropView and FrameOverlayView, a back ImageView, a RelativeLayout and a BLTextView. The
 * constructor assigns each field once from the views the subclass mapped. Static inflate and bind
 * methods pass activity_crop to ViewDataBinding's helpers and cast the result, and the overloads
 * without a component argument supply DataBindingUtil's default component.
 */
package com.zenlano.ff.talk.databinding;

public abstract class ActivityCropBinding extends androidx.databinding.ViewDataBinding {

  @SuppressWarnings("unchecked")
    public ActivityCropBinding(java.lang.Object _bindingComponent,
        android.view.View _root, int _localFieldCount,
        com.zenlano.ff.talk.widget.crop.CropView cropView,
        com.zenlano.ff.talk.widget.crop.FrameOverlayView frameOverlayView,
        android.widget.ImageView ivBack,
        android.widget.RelativeLayout layout,
        com.noober.background.view.BLTextView tvCreate) {
                  // The localFieldCount passed on decides how many observable slots the base class
                  // reserves. The subclass passes 0, so no listeners are ever created.
                  super(_bindingComponent, _root, _localFieldCount);
    this.cropView = cropView;
    this.frameOverlayView = frameOverlayView;
    this.ivBack = ivBack;
    this.layout = layout;
    this.tvCreate = tvCreate;
  }
  @androidx.annotation.NonNull
  @SuppressWarnings("RestrictedApi")
  public static ActivityCropBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. With attachToRoot false, root only supplies layout
    // parameters for the inflated root, and the caller attaches the view itself.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @androidx.annotation.NonNull
  @SuppressWarnings("RestrictedApi")
  public static ActivityCropBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable java.lang.Object bindingComponent) {
    return (ActivityCropBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.zenlano.ff.talk.R.layout.activity_crop, root, attachToRoot, bindingComponent);
  }
  @androidx.annotation.NonNull
  @SuppressWarnings("RestrictedApi")
  public static ActivityCropBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @androidx.annotation.NonNull
  @SuppressWarnings("RestrictedApi")
  public static ActivityCropBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable java.lang.Object bindingComponent) {
    // Inflates with no parent and without attaching. The returned binding's root has to be added
    // to a container by the caller.
    return (ActivityCropBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.zenlano.ff.talk.R.layout.activity_crop, null, false, bindingComponent);
  }
  @SuppressWarnings("RestrictedApi")
  public static ActivityCropBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @SuppressWarnings("RestrictedApi")
  public static ActivityCropBinding bind(@androidx.annotation.NonNull android.view.View view, @androidx.annotation.Nullable java.lang.Object bindingComponent) {
    // Binds views already inflated from activity_crop. The layout id passed along selects which
    // binding class is built for the view.
    return (ActivityCropBinding)bind(bindingComponent, view, com.zenlano.ff.talk.R.layout.activity_crop);
  }
  /**
   * Typed as the app's own crop widgets, so the layout must declare these exact classes; otherwise
   * the subclass's casts throw ClassCastException while the binding is built.
   */
  @androidx.annotation.NonNull
  public final com.zenlano.ff.talk.widget.crop.CropView cropView;
  @androidx.annotation.NonNull
  public final com.zenlano.ff.talk.widget.crop.FrameOverlayView frameOverlayView;
  @androidx.annotation.NonNull
  public final android.widget.ImageView ivBack;
  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout layout;
  @androidx.annotation.NonNull
  public final com.noober.background.view.BLTextView tvCreate;
}

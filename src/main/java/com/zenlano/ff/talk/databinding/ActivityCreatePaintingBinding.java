/*
 * Declares the view holder for the activity_create_painting layout: fourteen non-null view fields,
 * among them an EditText, a RecyclerView and several BLTextView and TextView widgets, all set once
 * by the constructor. Static inflate and bind methods pass that layout id to ViewDataBinding's
 * internal helpers and cast the result to this type, so callers reach each view without looking it
 * up by id. Overloads without a component argument use DataBindingUtil's default component.
 */
package com.zenlano.ff.talk.databinding;

public abstract class ActivityCreatePaintingBinding extends androidx.databinding.ViewDataBinding {

  @SuppressWarnings("unchecked")
    public ActivityCreatePaintingBinding(java.lang.Object _bindingComponent,
        android.view.View _root, int _localFieldCount,
        com.noober.background.view.BLTextView btvRandomInput,
        com.noober.background.view.BLConstraintLayout clDescription,
        android.widget.EditText editvDescription,
        android.widget.ImageView ivBack,
        android.widget.RelativeLayout layout,
        androidx.recyclerview.widget.RecyclerView rvStyle,
        com.noober.background.view.BLTextView tvCreate,
        android.widget.TextView tvNumberOfWords,
        com.noober.background.view.BLTextView tvScale11,
        com.noober.background.view.BLTextView tvScale169,
        com.noober.background.view.BLTextView tvScale916,
        android.widget.TextView tvSelectArtisticStyle,
        android.widget.TextView tvSelectEntry,
        android.widget.TextView tvSelectScale) {
                  // The order of the assignments does not matter, but the parameter order does.
                  // The subclass must pass its mapped views in exactly this sequence, alphabetical
                  // by field name, because two views of the same type in swapped positions would
                  // compile and still land in the wrong fields.
                  super(_bindingComponent, _root, _localFieldCount);
    this.btvRandomInput = btvRandomInput;
    this.clDescription = clDescription;
    this.editvDescription = editvDescription;
    this.ivBack = ivBack;
    this.layout = layout;
    this.rvStyle = rvStyle;
    this.tvCreate = tvCreate;
    this.tvNumberOfWords = tvNumberOfWords;
    this.tvScale11 = tvScale11;
    this.tvScale169 = tvScale169;
    this.tvScale916 = tvScale916;
    this.tvSelectArtisticStyle = tvSelectArtisticStyle;
    this.tvSelectEntry = tvSelectEntry;
    this.tvSelectScale = tvSelectScale;
  }
  @androidx.annotation.NonNull
  @SuppressWarnings("RestrictedApi")
  public static ActivityCreatePaintingBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. If attachToRoot is true, the inflated layout is added
    // to root; if false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @androidx.annotation.NonNull
  @SuppressWarnings("RestrictedApi")
  public static ActivityCreatePaintingBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable java.lang.Object bindingComponent) {
    return (ActivityCreatePaintingBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.zenlano.ff.talk.R.layout.activity_create_painting, root, attachToRoot, bindingComponent);
  }
  @androidx.annotation.NonNull
  @SuppressWarnings("RestrictedApi")
  public static ActivityCreatePaintingBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @androidx.annotation.NonNull
  @SuppressWarnings("RestrictedApi")
  public static ActivityCreatePaintingBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable java.lang.Object bindingComponent) {
    // Inflates with no parent and without attaching, so the caller must place binding.getRoot()
    // into a container, for example with setContentView.
    return (ActivityCreatePaintingBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.zenlano.ff.talk.R.layout.activity_create_painting, null, false, bindingComponent);
  }
  @SuppressWarnings("RestrictedApi")
  public static ActivityCreatePaintingBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @SuppressWarnings("RestrictedApi")
  public static ActivityCreatePaintingBinding bind(@androidx.annotation.NonNull android.view.View view, @androidx.annotation.Nullable java.lang.Object bindingComponent) {
    // Binds an existing hierarchy that must have been inflated from activity_create_painting. The
    // layout id passed along selects which binding class is built.
    return (ActivityCreatePaintingBinding)bind(bindingComponent, view, com.zenlano.ff.talk.R.layout.activity_create_painting);
  }
  @androidx.annotation.NonNull
  public final com.noober.background.view.BLTextView btvRandomInput;
  @androidx.annotation.NonNull
  public final com.noober.background.view.BLConstraintLayout clDescription;
  @androidx.annotation.NonNull
  public final android.widget.EditText editvDescription;
  @androidx.annotation.NonNull
  public final android.widget.ImageView ivBack;
  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout layout;
  /**
   * The binding only exposes this RecyclerView; executeBindings in the subclass sets nothing on
   * it, so callers must attach the adapter and layout manager themselves.
   */
  @androidx.annotation.NonNull
  public final androidx.recyclerview.widget.RecyclerView rvStyle;
  @androidx.annotation.NonNull
  public final com.noober.background.view.BLTextView tvCreate;
  @androidx.annotation.NonNull
  public final android.widget.TextView tvNumberOfWords;
  /**
   * These three fields have the same type, so only the constructor's argument order decides which
   * mapped view each one receives.
   */
  @androidx.annotation.NonNull
  public final com.noober.background.view.BLTextView tvScale11;
  @androidx.annotation.NonNull
  public final com.noober.background.view.BLTextView tvScale169;
  @androidx.annotation.NonNull
  public final com.noober.background.view.BLTextView tvScale916;
  @androidx.annotation.NonNull
  public final android.widget.TextView tvSelectArtisticStyle;
  @androidx.annotation.NonNull
  public final android.widget.TextView tvSelectEntry;
  @androidx.annotation.NonNull
  public final android.widget.TextView tvSelectScale;
}

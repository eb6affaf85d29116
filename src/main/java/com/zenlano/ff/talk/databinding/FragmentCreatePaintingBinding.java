/*
 * Exposes eight views of the fragment_create_painting layout as final fields: an EditText, a
 * RecyclerView, a TextView and five BLTextViews. It also provides static inflate and bind
 * factories for that layout. The concrete subclass finds the views and hands them to the
 * constructor, which stores them. Factory overloads without a component argument substitute
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads, which call into
 * ViewDataBinding with R.layout.fragment_create_painting.
 */
package com.zenlano.ff.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.noober.background.view.BLTextView;
import com.zenlano.ff.talk.R;

@SuppressWarnings("unused")
public abstract class FragmentCreatePaintingBinding extends ViewDataBinding {

  @NonNull
  public final BLTextView btvRandomInput;

  @NonNull
  public final EditText editvDescription;

  @NonNull
  public final RecyclerView rvStyle;

  @NonNull
  public final BLTextView tvCreate;

  @NonNull
  public final TextView tvNumberOfWords;

  /**
   * The three tvScale fields are separate BLTextViews. Nothing in this class groups them or tracks
   * which one is selected.
   */
  @NonNull
  public final BLTextView tvScale11;

  @NonNull
  public final BLTextView tvScale169;

  @NonNull
  public final BLTextView tvScale916;

  /**
   * Parameter order is not the slot order the subclass uses. For example, the subclass passes slot
   * 2 first as btvRandomInput and slot 1 second as editvDescription.
   */
  public FragmentCreatePaintingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BLTextView btvRandomInput,
      EditText editvDescription,
      RecyclerView rvStyle,
      BLTextView tvCreate,
      TextView tvNumberOfWords,
      BLTextView tvScale11,
      BLTextView tvScale169,
      BLTextView tvScale916) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btvRandomInput = btvRandomInput;
    this.editvDescription = editvDescription;
    this.rvStyle = rvStyle;
    this.tvCreate = tvCreate;
    this.tvNumberOfWords = tvNumberOfWords;
    this.tvScale11 = tvScale11;
    this.tvScale169 = tvScale169;
    this.tvScale916 = tvScale916;
  }

  @NonNull
  public static FragmentCreatePaintingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCreatePaintingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCreatePaintingBinding>inflateInternal(inflater, R.layout.fragment_create_painting, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCreatePaintingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCreatePaintingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false yields a detached root with unresolved layout params.
    return ViewDataBinding.<FragmentCreatePaintingBinding>inflateInternal(inflater, R.layout.fragment_create_painting, null, false, component);
  }

  public static FragmentCreatePaintingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCreatePaintingBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding the library builds, and the result is cast to this type.
    return (FragmentCreatePaintingBinding)bind(component, view, R.layout.fragment_create_painting);
  }
}

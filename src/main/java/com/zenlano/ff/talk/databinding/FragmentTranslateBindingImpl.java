/*
 * A concrete FragmentTranslateBinding that maps the inflated view tree into 16 slots by view ID
 * and casts them into the base fields. It keeps the root separately in mboundView0. No variables
 * or observable fields exist, so binding only toggles a dirty flag: the constructor sets it and
 * requests a rebind, and executeBindings clears it without writing to any view.
 */
package com.zenlano.ff.talk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentTranslateBindingImpl extends FragmentTranslateBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  // view id -> index in the bindings array
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Fifteen entries fill slots 1 to 15 without gaps. Slot 0 is reserved for the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131297459, 1);
    sViewsWithIds.put(2131296961, 2);
    sViewsWithIds.put(2131297345, 3);
    sViewsWithIds.put(2131297462, 4);
    sViewsWithIds.put(2131296729, 5);
    sViewsWithIds.put(2131296796, 6);
    sViewsWithIds.put(2131297320, 7);
    sViewsWithIds.put(2131297443, 8);
    sViewsWithIds.put(2131297467, 9);
    sViewsWithIds.put(2131297327, 10);
    sViewsWithIds.put(2131296730, 11);
    sViewsWithIds.put(2131297404, 12);
    sViewsWithIds.put(2131297388, 13);
    sViewsWithIds.put(2131296937, 14);
    sViewsWithIds.put(2131297325, 15);
  }
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public FragmentTranslateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // Allocates 16 slots, one for each of the 15 table entries plus slot 0 for the root.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  /**
   * Casts slots in field order: for example, slot 5 becomes clTranslateOriginal, slot 11 becomes
   * clTranslateResult and slot 1 becomes tvTitlle. A class mismatch throws ClassCastException
   * while the binding is constructed.
   */
  public FragmentTranslateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (com.noober.background.view.BLConstraintLayout) bindings[5]
      , (com.noober.background.view.BLConstraintLayout) bindings[11]
      , (android.widget.EditText) bindings[6]
      , (android.widget.ImageView) bindings[14]
      , (android.widget.ImageView) bindings[2]
      , (com.noober.background.view.BLTextView) bindings[7]
      , (com.noober.background.view.BLTextView) bindings[15]
      , (android.widget.TextView) bindings[10]
      , (android.widget.TextView) bindings[3]
      , (com.noober.background.view.BLLinearLayout) bindings[13]
      , (android.widget.TextView) bindings[12]
      , (android.widget.TextView) bindings[8]
      , (android.widget.TextView) bindings[1]
      , (android.widget.TextView) bindings[4]
      , (com.noober.background.view.BLTextView) bindings[9]
      );
    // The root in slot 0 is kept here because the base class has no field for it; its plain tag is
    // cleared after mapBindings has read it.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Attaches this binding to the root view, then marks everything dirty and schedules the first
    // rebind.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  /**
   * Starts with every bit set and becomes 1 in the constructor, then 0 after the first
   * executeBindings.
   */
  public  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * A concrete FragmentSpokenBinding that indexes the view tree into 13 slots and casts them into
 * the base fields. It keeps the root in a field of its own. The layout has no variables or
 * observable fields, so its rebind cycle only sets and clears a dirty flag.
 */
package com.zenlano.ff.talk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentSpokenBindingImpl extends FragmentSpokenBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  // view id -> index in the bindings array
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Twelve entries fill slots 1 to 12. Slot 0 holds the root and is not listed.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131297465, 1);
    sViewsWithIds.put(2131297459, 2);
    sViewsWithIds.put(2131297347, 3);
    sViewsWithIds.put(2131297341, 4);
    sViewsWithIds.put(2131297436, 5);
    sViewsWithIds.put(2131297401, 6);
    sViewsWithIds.put(2131296944, 7);
    sViewsWithIds.put(2131296939, 8);
    sViewsWithIds.put(2131296976, 9);
    sViewsWithIds.put(2131297260, 10);
    sViewsWithIds.put(2131297051, 11);
    sViewsWithIds.put(2131297504, 12);
  }
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public FragmentSpokenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // Allocates 13 slots, one for each of the 12 table entries plus slot 0 for the root.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  /**
   * Slot order differs from field order: for example, slot 8 becomes ivPortrait and slot 1 becomes
   * tvToVip. Any type mismatch fails with ClassCastException during construction.
   */
  public FragmentSpokenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[8]
      , (android.widget.ImageView) bindings[7]
      , (com.noober.background.view.BLLinearLayout) bindings[9]
      , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[11]
      , (android.widget.TextView) bindings[10]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[3]
      , (com.noober.background.view.BLLinearLayout) bindings[6]
      , (com.noober.background.view.BLTextView) bindings[5]
      , (android.widget.TextView) bindings[2]
      , (com.noober.background.view.BLTextView) bindings[1]
      , (androidx.viewpager.widget.ViewPager) bindings[12]
      );
    // The root in slot 0 has no field in the base class, so it is kept here. Its plain tag is
    // cleared once mapBindings has used it.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Registers this binding on the root, then marks it dirty and requests the first rebind.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Written under the instance lock; requestRebind runs outside that lock.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Returns true from invalidateAll until executeBindings clears the flag.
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
   * Has all bits set until the constructor's invalidateAll sets it to 1.
   */
  public  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * A concrete FragmentSpoken2Binding that walks the inflated view tree once and places each view
 * into a 28-slot array by its ID. It then casts the slots into the base constructor's fields. The
 * layout declares no variables or observable fields, so the rebind cycle only moves a dirty flag:
 * the constructor sets it and requests a rebind, and executeBindings clears it without touching
 * any view. hasPendingBindings reports true between those two steps.
 */
package com.zenlano.ff.talk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenlano.ff.talk.R;

public class FragmentSpoken2BindingImpl extends FragmentSpoken2Binding {

  /**
   * There are no included layouts, so mapBindings has only the ID table to resolve.
   */
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  // view id -> index in the bindings array
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Filled once, when the class loads. Slots run from 1 to 27 with none skipped. Slot 0 is not
    // listed, because the constructor reads the root view from it.
    sViewsWithIds = new SparseIntArray();
    // The only entry named through R.id; its slot 1 becomes the layout field.
    sViewsWithIds.put(R.id.layout, 1);
    sViewsWithIds.put(2131296903, 2);
    sViewsWithIds.put(2131297363, 3);
    sViewsWithIds.put(2131297436, 4);
    sViewsWithIds.put(2131296964, 5);
    sViewsWithIds.put(2131296877, 6);
    sViewsWithIds.put(2131296885, 7);
    sViewsWithIds.put(2131297168, 8);
    sViewsWithIds.put(2131297343, 9);
    sViewsWithIds.put(2131297437, 10);
    sViewsWithIds.put(2131297026, 11);
    sViewsWithIds.put(2131297414, 12);
    sViewsWithIds.put(2131296887, 13);
    sViewsWithIds.put(2131297475, 14);
    sViewsWithIds.put(2131297019, 15);
    sViewsWithIds.put(2131297354, 16);
    sViewsWithIds.put(2131297483, 17);
    sViewsWithIds.put(2131297016, 18);
    sViewsWithIds.put(2131296828, 19);
    sViewsWithIds.put(2131297402, 20);
    sViewsWithIds.put(2131296819, 21);
    sViewsWithIds.put(2131296796, 22);
    sViewsWithIds.put(2131296965, 23);
    sViewsWithIds.put(2131296725, 24);
    sViewsWithIds.put(2131297403, 25);
    sViewsWithIds.put(2131297025, 26);
    sViewsWithIds.put(2131297384, 27);
  }

  /**
   * Allocates 28 slots, one more than the 27 table entries so that slot 0 fits. mapBindings fills
   * the slots from the view tree, and the array constructor takes over.
   */
  public FragmentSpoken2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
  }
  /**
   * Casts each slot to the type the base constructor expects, in field order. For example, slot 24
   * becomes clMore and slot 0, the root, becomes clRoot. A view whose class doesn't match its cast
   * throws ClassCastException here. A local field count of 0 is passed, which fits onFieldChange
   * never reporting a change.
   */
  public FragmentSpoken2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
      , (com.noober.background.view.BLEditText) bindings[22]
      , (com.noober.background.view.BLFrameLayout) bindings[21]
      , (com.noober.background.view.BLFrameLayout) bindings[19]
      , (android.widget.ImageView) bindings[6]
      , (android.widget.ImageView) bindings[7]
      , (android.widget.ImageView) bindings[13]
      , (android.widget.ImageView) bindings[2]
      , (android.widget.ImageView) bindings[5]
      , (android.widget.ImageView) bindings[23]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
      , (com.noober.background.view.BLLinearLayout) bindings[15]
      , (com.noober.background.view.BLLinearLayout) bindings[26]
      , (com.noober.background.view.BLLinearLayout) bindings[11]
      , (androidx.recyclerview.widget.RecyclerView) bindings[8]
      , (com.noober.background.view.BLTextView) bindings[9]
      , (android.widget.TextView) bindings[16]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[27]
      , (android.widget.TextView) bindings[20]
      , (android.widget.TextView) bindings[25]
      , (android.widget.TextView) bindings[12]
      , (com.noober.background.view.BLTextView) bindings[4]
      , (com.noober.background.view.BLTextView) bindings[10]
      , (com.noober.background.view.BLTextView) bindings[14]
      , (com.noober.background.view.BLTextView) bindings[17]
      );
    // Clears the root's plain tag once mapBindings has used it. The root already has a base field,
    // clRoot, so this class keeps no separate mboundView0.
    this.clRoot.setTag(null);
    // Links this binding to the root view so it can be found from that view later.
    setRootTag(root);
    // Replaces the all-ones start value of mDirtyFlags with 1 and schedules the first rebind.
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
   * Starts with every bit set. Field initializers run right after super(), so the constructor's
   * invalidateAll overwrites this value with 1 before any rebind.
   */
  public  long mDirtyFlags = 0xffffffffffffffffL;
}

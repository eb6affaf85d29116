/*
 * Builds the login screen binding: mapBindings collects the root and eight id-tagged views into a
 * 9-slot array, and the constructor casts each slot into the typed fields of ActivityLoginBinding.
 * The binding has no variables or observed fields, so its cycle only sets, reports and clears one
 * dirty flag.
 */
package com.zenlano.ff.talk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.noober.background.view.BLImageView;
import com.noober.background.view.BLTextView;

public class ActivityLoginBindingImpl extends ActivityLoginBinding {

    @Nullable
    public static final IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view id to slot; slots 1 to 8 are used and 0 is the root, matching the 9 passed to
        // mapBindings. Example: the id in slot 3 ends up as tvLogin.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296876, 1);
        sViewsWithIds.put(2131296912, 2);
        sViewsWithIds.put(2131297355, 3);
        sViewsWithIds.put(2131296992, 4);
        sViewsWithIds.put(2131296962, 5);
        sViewsWithIds.put(2131297348, 6);
        sViewsWithIds.put(2131297395, 7);
        sViewsWithIds.put(2131297471, 8);
    }
    
    @NonNull
    public final ConstraintLayout mboundView0;
    public ActivityLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass parameters: ivTick reads slot 5 and layoutXy slot 4, so
        // slot numbers are not sequential here.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (BLImageView) bindings[5]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[6]
            , (BLTextView) bindings[3]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            );
        // Slot 0 holds the root ConstraintLayout.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view for later lookups.
        setRootTag(root);
        // Sets the flag to 1, replacing the all-ones initializer, and requests a rebind.
        invalidateAll();
    }
  
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clears the flag only; no view is updated.
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True between construction or invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since 0 local fields are observed.
        return false;
    }

    /**
     * Guarded by synchronized(this) within this class; overwritten to 1 before the constructor
     * returns.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;

}

/*
 * Supplies the concrete views for ActivityAiCreateBinding. A static table assigns each view id a
 * slot, mapBindings collects the views under root into an array indexed by those slots, and the
 * constructor casts each entry into the parent's fields. A single mDirtyFlags word, read and
 * written under the object's lock, records whether a rebind is pending: invalidateAll sets it and
 * calls requestRebind, and executeBindings clears it.
 */
package com.zenlano.ff.talk.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlano.ff.talk.R;

public class ActivityAiCreateBindingImpl extends ActivityAiCreateBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is reserved for the root view, so the mapped ids use slots 1 to 6, with
        // R.id.layout at slot 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout, 1);
        sViewsWithIds.put(2131296876, 2);
        sViewsWithIds.put(2131297449, 3);
        sViewsWithIds.put(2131297029, 4);
        sViewsWithIds.put(2131297364, 5);
        sViewsWithIds.put(2131296815, 6);
    }
    // views
    @NonNull
    public final LinearLayout mboundView0;

    public ActivityAiCreateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 is the slot-array length, one root slot plus six mapped ids, and it must grow
        // whenever an entry is added above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ActivityAiCreateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 local-field count agrees with onFieldChange returning false, since this binding
        // observes no fields. Each cast index below must match the slot assigned in the static
        // table.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tag on mboundView0 is cleared after mapping, and setRootTag then marks root as owned
        // by this binding.
        this.mboundView0.setTag(null);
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
            // This reports success for every variableId and keeps nothing.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags here is all a rebind does, which makes hasPendingBindings false
            // until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}

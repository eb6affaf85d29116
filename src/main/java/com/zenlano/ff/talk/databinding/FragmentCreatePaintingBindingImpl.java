/*
 * Concrete binding for fragment_create_painting. The static table assigns eight view ids to slots
 * 1 to 8 of the array that mapBindings fills. The constructor casts those slots into the
 * superclass fields and keeps the root LinearLayout from slot 0. No variables exist, so the
 * synchronized dirty flag only records whether executeBindings has run since the last
 * invalidateAll.
 */
package com.zenlano.ff.talk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlano.ff.talk.R;

public class FragmentCreatePaintingBindingImpl extends FragmentCreatePaintingBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots follow the order of the entries here, not the superclass parameter order.
        // tv_scale_916 takes slot 6 and tv_scale_169 takes slot 7, and the constructor passes them
        // as tvScale916 and tvScale169.
        sViewsWithIds.put(R.id.editv_description, 1);
        sViewsWithIds.put(R.id.btv_random_input, 2);
        sViewsWithIds.put(R.id.tv_number_of_words, 3);
        sViewsWithIds.put(R.id.rv_style, 4);
        sViewsWithIds.put(R.id.tv_scale_11, 5);
        sViewsWithIds.put(R.id.tv_scale_916, 6);
        sViewsWithIds.put(R.id.tv_scale_169, 7);
        sViewsWithIds.put(R.id.tv_create, 8);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public FragmentCreatePaintingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 9: the root plus eight ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public FragmentCreatePaintingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must agree with the layout element and with the parameter it lands in.
        // tvScale169 receives bindings[7] and tvScale916 receives bindings[6], so exchanging those
        // two would compile yet swap the views.
        super(bindingComponent, root, 0
            , (com.noober.background.view.BLTextView) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.noober.background.view.BLTextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (com.noober.background.view.BLTextView) bindings[5]
            , (com.noober.background.view.BLTextView) bindings[7]
            , (com.noober.background.view.BLTextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
        // No variables are held, and any id is reported as set.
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
            // Only clears the flag, because there are no expressions to apply.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}

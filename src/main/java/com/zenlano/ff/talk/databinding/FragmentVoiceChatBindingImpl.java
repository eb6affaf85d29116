/*
 * Builds the binding from a view tree that is already inflated. A static table gives each view id
 * a slot, mapBindings fills a 19-slot array from the tree, and the constructor passes those slots
 * to the parent as typed fields. The layout has no variables and no observed fields, so the dirty
 * flag only records that a rebind was requested, and executeBindings just clears it. The flag is
 * read and written only while holding the instance lock.
 */
package com.zenlano.ff.talk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlano.ff.talk.R;

public class FragmentVoiceChatBindingImpl extends FragmentVoiceChatBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    // view ids mapped to their slot in the bindings array
    static {
        // No layouts are included, so mapBindings has no nested bindings to create.
        sIncludes = null;
        // Slot 0 holds the root view and is not listed here. The ids below fill slots 1 to 18,
        // which with the root makes the 19 slots that mapBindings allocates.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131297465, 1);
        sViewsWithIds.put(2131297168, 2);
        sViewsWithIds.put(2131297505, 3);
        sViewsWithIds.put(2131296719, 4);
        sViewsWithIds.put(R.id.image, 5);
        sViewsWithIds.put(2131297301, 6);
        sViewsWithIds.put(2131297435, 7);
        sViewsWithIds.put(2131297010, 8);
        sViewsWithIds.put(2131297432, 9);
        sViewsWithIds.put(2131297405, 10);
        sViewsWithIds.put(2131297406, 11);
        sViewsWithIds.put(2131297016, 12);
        sViewsWithIds.put(2131296796, 13);
        sViewsWithIds.put(2131297402, 14);
        sViewsWithIds.put(2131296965, 15);
        sViewsWithIds.put(2131296928, 16);
        sViewsWithIds.put(2131296725, 17);
        sViewsWithIds.put(2131297403, 18);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentVoiceChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and returns 19 slots, placing each view whose id
        // is in the table at its mapped index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    public FragmentVoiceChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in the parent's parameter order, not in index order. For example, clAi
        // takes bindings[4], the slot of the id stored with value 4. The local field count is 0
        // because nothing is observed.
        super(bindingComponent, root, 0
            , (com.noober.background.view.BLConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (com.noober.background.view.BLEditText) bindings[13]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[18]
            , (android.widget.FrameLayout) bindings[10]
            , (com.noober.background.view.BLTextView) bindings[11]
            , (android.widget.FrameLayout) bindings[9]
            , (com.noober.background.view.BLTextView) bindings[7]
            , (com.noober.background.view.BLTextView) bindings[1]
            , (android.view.View) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so a later lookup on that view can return this
        // instance instead of a new one.
        setRootTag(root);
        // This runs after the field initializer, so the all-ones starting flag is replaced by 0x1
        // and a first rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because there are no variables that need flags of their own.
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released. It schedules pending bindings to run later rather
        // than binding at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // No variables are declared, so the value is not stored and every id is reported as set.
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so no change can mark this binding
        // dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so this only clears the flag, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Builds the spoken chat screen's binding from its inflated tree. The static table assigns each of
 * thirteen view ids a slot from 1 to 13, and mapBindings fills a fourteen-slot array. The
 * constructor casts the slots into the superclass fields and keeps slot 0 as the FrameLayout root.
 * No variables or observed fields exist here, so a rebind only clears the dirty flag that
 * invalidateAll sets and hasPendingBindings reads.
 */
package com.zenlano.ff.talk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlano.ff.talk.R;

public class ActivitySpokenChatBindingImpl extends ActivitySpokenChatBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The keys mix camel-case ids such as ivBack with snake-case ones such as tv_title; only
        // the slot number links each to its field.
        sViewsWithIds.put(R.id.ivBack, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.ivMore, 3);
        sViewsWithIds.put(R.id.rv_dialogue, 4);
        sViewsWithIds.put(R.id.ivVoiceKeyboard, 5);
        sViewsWithIds.put(R.id.et_content, 6);
        sViewsWithIds.put(R.id.tv_record, 7);
        sViewsWithIds.put(R.id.cl_recording, 8);
        sViewsWithIds.put(R.id.v_record_tag, 9);
        sViewsWithIds.put(R.id.iv_record_anim, 10);
        sViewsWithIds.put(R.id.v_cancel, 11);
        sViewsWithIds.put(R.id.cl_more, 12);
        sViewsWithIds.put(R.id.tvResetting, 13);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public ActivitySpokenChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public ActivitySpokenChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in field order: clMore comes first from slot 12, while ivBack, slot 1, is
        // the fourth argument.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.EditText) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[11]
            , (com.noober.background.view.BLView) bindings[9]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The dirty flag already holds all ones from its initializer, which ran when the
        // superclass constructor returned; this narrows it to 0x1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps flag writes consistent with hasPendingBindings and executeBindings called
        // from other threads.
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
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Supplies the concrete binding for activity_video_chat. It maps each view with an id in the
 * inflated tree to a slot of an array, casts the slots into the superclass fields, and tracks a
 * dirty flag. No variables or observed fields are bound, so a rebind only clears the flag. Calling
 * invalidateAll at the end of construction schedules the first rebind.
 */
package com.zenlano.ff.talk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlano.ff.talk.R;

public class ActivityVideoChatBindingImpl extends ActivityVideoChatBinding {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so ids
     * start at 1. For example, R.id.vv_figure at slot 1 ends up in vvFigure.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vv_figure, 1);
        sViewsWithIds.put(R.id.iv_figure, 2);
        sViewsWithIds.put(R.id.rv_dialogue, 3);
        sViewsWithIds.put(R.id.tv_record, 4);
        sViewsWithIds.put(R.id.iv_hang_up, 5);
        sViewsWithIds.put(R.id.ll_permission, 6);
        sViewsWithIds.put(R.id.cl_recording, 7);
        sViewsWithIds.put(R.id.v_record_tag, 8);
        sViewsWithIds.put(R.id.iv_record_anim, 9);
        sViewsWithIds.put(R.id.v_cancel, 10);
        sViewsWithIds.put(R.id.cl_call, 11);
        sViewsWithIds.put(R.id.iv_figure_bg, 12);
        sViewsWithIds.put(R.id.iv_head_call, 13);
        sViewsWithIds.put(R.id.tv_friend_name, 14);
        sViewsWithIds.put(R.id.iv_hang_up_instigation, 15);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public ActivityVideoChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 16: the root in slot 0 plus the 15 ids registered above. Adding a view
        // id needs both a new table entry and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    public ActivityVideoChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which fits onFieldChange always returning
        // false. The casts follow the superclass parameter order, not slot order. For example,
        // bindings[11], registered for cl_call, comes first as clCall.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[9]
            , (com.noober.background.view.BLLinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[10]
            , (com.noober.background.view.BLView) bindings[8]
            , (android.widget.VideoView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1 and requests a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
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
        // No variable is stored, and any id is reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // With no expressions to evaluate, this only resets the flag to 0, so hasPendingBindings
        // then returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Supplies the nineteen view fields of the painting detail screen from the inflated tree and keeps
 * only a dirty flag, since there are no variables or observed fields here. The static table gives
 * each id a slot from 1 to 19, and mapBindings fills a twenty-slot array. The constructor casts
 * each slot into the superclass parameter for its field, and slot 0 becomes the LinearLayout root.
 * invalidateAll then schedules a rebind, and executeBindings merely resets the flag so
 * hasPendingBindings turns false.
 */
package com.zenlano.ff.talk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlano.ff.talk.R;

public class ActivityDetailPaintingBindingImpl extends ActivityDetailPaintingBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots follow the order the ids are added here, not field order; a new id needs a free
        // slot here, a larger array size in the constructor and a matching cast.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.image, 2);
        sViewsWithIds.put(R.id.fl_loading, 3);
        sViewsWithIds.put(R.id.pb, 4);
        sViewsWithIds.put(R.id.ll_failure, 5);
        sViewsWithIds.put(R.id.tv_retry, 6);
        sViewsWithIds.put(R.id.tv_prompt, 7);
        sViewsWithIds.put(R.id.iv_style, 8);
        sViewsWithIds.put(R.id.tv_style, 9);
        sViewsWithIds.put(R.id.iv_ratio, 10);
        sViewsWithIds.put(R.id.tv_ratio, 11);
        sViewsWithIds.put(R.id.ll_demo_painting, 12);
        sViewsWithIds.put(R.id.flDownload, 13);
        sViewsWithIds.put(R.id.flImitate, 14);
        sViewsWithIds.put(R.id.ll_my_painting, 15);
        sViewsWithIds.put(R.id.flAgain, 16);
        sViewsWithIds.put(R.id.flDownloadMy, 17);
        sViewsWithIds.put(R.id.tv_down_load, 18);
        sViewsWithIds.put(R.id.flDelete, 19);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityDetailPaintingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    public ActivityDetailPaintingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass field order, so slot numbers jump around: flAgain, the
        // first argument, comes from slot 16 because R.id.flAgain maps to 16, and tvStyle, the
        // last, comes from slot 9.
        super(bindingComponent, root, 0
            , (com.noober.background.view.BLFrameLayout) bindings[16]
            , (com.noober.background.view.BLFrameLayout) bindings[19]
            , (com.noober.background.view.BLFrameLayout) bindings[13]
            , (com.noober.background.view.BLFrameLayout) bindings[17]
            , (com.noober.background.view.BLFrameLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // mDirtyFlags, though declared at the end of the class, was already set to all ones when
        // the superclass constructor returned; this call narrows it to 0x1 and asks for a rebind.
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
        // Any id is reported as set, yet the value is ignored, as the class has no variable fields
        // to store it in.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change notice can mark the binding dirty.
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

/*
 * Ties the views of the comic layout to typed fields. The static table gives four view ids their
 * array slots. mapBindings then collects those views from the root into a five-slot array, and the
 * constructor passes each slot to the base class. Nothing is observed and no variables are bound,
 * so the dirty flag only records whether the one requested rebind has run yet.
 */
package com.zenlano.ff.talk.databinding;

import com.zenlano.ff.talk.R;

public class ActivityComicBindingImpl extends ActivityComicBinding  {

    @androidx.annotation.Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot number here must match the index the constructor casts, and must stay below
        // the array size 5 given to mapBindings, because slot 0 is taken by the root.
        sViewsWithIds.put(R.id.layout, 1);
        sViewsWithIds.put(com.zenlano.ff.talk.R.id.iv_back, 2);
        sViewsWithIds.put(R.id.image, 3);
        sViewsWithIds.put(com.zenlano.ff.talk.R.id.tv_create, 4);
    }
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    public long mDirtyFlags = -1L;
    public ActivityComicBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull android.view.View root) {
this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5,sIncludes, sViewsWithIds));
    }
    public ActivityComicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.RelativeLayout) bindings[1]
                , (com.noober.background.view.BLTextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // mapBindings has already read the root's layout tag, so it is cleared here. setRootTag
        // then attaches this binding to the root view instead.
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Stores nothing and reports any id and any value, null included, as handled.
        return true;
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
}

/*
 * Fills the fields of ActivityCreatePaintingBinding from the inflated activity_create_painting
 * tree. Fourteen ids are given slots 1 to 14. mapBindings finds the matching views under the root
 * and returns a fifteen-slot array, and the constructor casts each slot to the type the base class
 * declares. After construction, one dirty flag tracks whether a rebind is pending; executeBindings
 * clears it without touching any view.
 */
package com.zenlano.ff.talk.databinding;

import com.zenlano.ff.talk.R;

public class ActivityCreatePaintingBindingImpl extends ActivityCreatePaintingBinding  {

    @androidx.annotation.Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout, 1);
        sViewsWithIds.put(com.zenlano.ff.talk.R.id.iv_back, 2);
        sViewsWithIds.put(com.zenlano.ff.talk.R.id.tv_select_entry, 3);
        sViewsWithIds.put(com.zenlano.ff.talk.R.id.cl_description, 4);
        sViewsWithIds.put(com.zenlano.ff.talk.R.id.editv_description, 5);
        sViewsWithIds.put(com.zenlano.ff.talk.R.id.btv_random_input, 6);
        sViewsWithIds.put(com.zenlano.ff.talk.R.id.tv_number_of_words, 7);
        sViewsWithIds.put(com.zenlano.ff.talk.R.id.tv_select_artistic_style, 8);
        sViewsWithIds.put(com.zenlano.ff.talk.R.id.rv_style, 9);
        sViewsWithIds.put(com.zenlano.ff.talk.R.id.tv_select_scale, 10);
        // These three entries are keyed by literal id values instead of R constants. mapBindings
        // matches them the same way, so only the slot numbers 11, 12 and 13 matter to the
        // constructor.
        sViewsWithIds.put(2131297411, 11);
        sViewsWithIds.put(2131297413, 12);
        sViewsWithIds.put(2131297412, 13);
        sViewsWithIds.put(com.zenlano.ff.talk.R.id.tv_create, 14);
    }
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout mboundView0;
    public long mDirtyFlags = -1L;
    public ActivityCreatePaintingBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull android.view.View root) {
// The array size 15 must be one more than the highest slot in the table, 14. A smaller size would
// leave no room for the views in the top slots.
this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 15,sIncludes, sViewsWithIds));
    }
    public ActivityCreatePaintingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Parameters follow the base class order, not slot order. For example, slot 6 is first as
        // btvRandomInput, slot 14 is tvCreate, and slots 11, 13 and 12 feed the three scale views
        // in that order.
        super(bindingComponent, root, 0
                , (com.noober.background.view.BLTextView) bindings[6]
                , (com.noober.background.view.BLConstraintLayout) bindings[4]
                , (android.widget.EditText) bindings[5]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.RelativeLayout) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[9]
                , (com.noober.background.view.BLTextView) bindings[14]
                , (android.widget.TextView) bindings[7]
                , (com.noober.background.view.BLTextView) bindings[11]
                , (com.noober.background.view.BLTextView) bindings[13]
                , (com.noober.background.view.BLTextView) bindings[12]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Here the root is a LinearLayout rather than a ConstraintLayout. Its layout tag is
        // cleared once mapping is done, and setRootTag then ties this binding to it.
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
        // Holds no variables, so any id and value are accepted, none is stored, and nothing is
        // scheduled for rebind.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only clears the pending state. With no variables, a rebind changes no view, and
            // hasPendingBindings returns false afterward.
            mDirtyFlags = 0;
        }
    }
}

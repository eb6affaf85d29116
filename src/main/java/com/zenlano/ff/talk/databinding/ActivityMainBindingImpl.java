/*
 * Builds the main screen binding: mapBindings walks the inflated tree into a 26-slot array holding
 * the root and 25 id-tagged views, and the constructor casts each slot into the fields of
 * ActivityMainBinding. sViewsWithIds fixes which slot each view id takes, and the constructor must
 * read those same slots. With no variables or observed fields, the bind cycle only moves a single
 * dirty flag.
 */
package com.zenlano.ff.talk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.zenlano.ff.talk.R;
import com.noober.background.view.BLImageView;
import com.noober.background.view.BLView;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    /**
     * Null, so no included layout claims a slot range.
     */
    @Nullable
    public static final IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // View id to slot; slots 1 to 25 are filled and slot 0 is the root, so the 26 given to
        // mapBindings must stay one above the highest slot. Example: R.id.container takes slot 1,
        // read back as the container field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(2131297027, 2);
        sViewsWithIds.put(2131296826, 3);
        sViewsWithIds.put(2131296959, 4);
        sViewsWithIds.put(2131297430, 5);
        sViewsWithIds.put(2131296813, 6);
        sViewsWithIds.put(2131296881, 7);
        sViewsWithIds.put(2131297317, 8);
        sViewsWithIds.put(2131296815, 9);
        sViewsWithIds.put(2131296890, 10);
        sViewsWithIds.put(2131297326, 11);
        sViewsWithIds.put(2131296827, 12);
        sViewsWithIds.put(2131296963, 13);
        sViewsWithIds.put(2131297467, 14);
        sViewsWithIds.put(2131296824, 15);
        sViewsWithIds.put(2131296934, 16);
        sViewsWithIds.put(2131297376, 17);
        sViewsWithIds.put(2131296823, 18);
        sViewsWithIds.put(2131296926, 19);
        sViewsWithIds.put(2131297362, 20);
        sViewsWithIds.put(2131296726, 21);
        sViewsWithIds.put(2131297497, 22);
        sViewsWithIds.put(2131297498, 23);
        sViewsWithIds.put(2131297500, 24);
        sViewsWithIds.put(2131296945, 25);
    }
    
    @NonNull
    public final RelativeLayout mboundView0;
    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array is built before delegation because super needs its entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    public ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass, not the slots: slot 21 becomes clRecording and
        // slot 25 becomes ivRecordAnim, while the tab labels read slots 8, 11, 20, 17, 5 and 14.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[21]
            , (FrameLayout) bindings[1]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[18]
            , (LinearLayout) bindings[15]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[12]
            , (BLImageView) bindings[7]
            , (BLImageView) bindings[10]
            , (BLImageView) bindings[19]
            , (BLImageView) bindings[16]
            , (ImageView) bindings[25]
            , (BLImageView) bindings[4]
            , (BLImageView) bindings[13]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[8]
            , (TextView) bindings[11]
            , (TextView) bindings[20]
            , (TextView) bindings[17]
            , (TextView) bindings[5]
            , (TextView) bindings[14]
            , (View) bindings[22]
            , (View) bindings[23]
            , (BLView) bindings[24]
            );
        // Slot 0 holds the root, a RelativeLayout here rather than the ConstraintLayout used by
        // the other two screens.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so lookups on it return this instance.
        setRootTag(root);
        // Called last, after the field initializer, turning the all-ones flag into 1 and
        // requesting a rebind.
        invalidateAll();
    }
  
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and value without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        // Resets the flag; no view property is set.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // True from construction until executeBindings first runs.
        synchronized(this) {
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
        return false;
    }

    /**
     * Within this class it is accessed only under synchronized(this); set to 1 in the constructor
     * body, then cleared by executeBindings.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;

}

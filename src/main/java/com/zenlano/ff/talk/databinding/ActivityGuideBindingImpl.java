/*
 * Builds the guide screen binding by walking the inflated tree once, collecting the root plus 24
 * id-tagged views into a 25-slot array, then casting each slot into the typed fields of
 * ActivityGuideBinding. sViewsWithIds decides which slot each view id lands in, and the
 * three-argument constructor must read those same slots. With no variables or observed fields, the
 * binding cycle tracks only one dirty flag: invalidateAll sets it, executeBindings clears it, and
 * hasPendingBindings reports it.
 */
package com.zenlano.ff.talk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlano.ff.talk.R;
import com.noober.background.view.BLFrameLayout;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;

public class ActivityGuideBindingImpl extends ActivityGuideBinding {

    /**
     * Null because no included layouts need their own slot ranges.
     */
    @Nullable
    public static final IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Key is a view id, value is its slot in the bindings array. Slots 1 to 24 are used and
        // slot 0 is kept for the root, so the count passed to mapBindings must stay one above the
        // highest slot. Example: the view with id 2131296721 lands in slot 5, which the
        // constructor casts to clAsk.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297330, 1);
        sViewsWithIds.put(2131297390, 2);
        sViewsWithIds.put(2131297389, 3);
        sViewsWithIds.put(2131297511, 4);
        sViewsWithIds.put(2131296721, 5);
        sViewsWithIds.put(2131297312, 6);
        sViewsWithIds.put(2131297467, 7);
        sViewsWithIds.put(R.id.image, 8);
        sViewsWithIds.put(2131296910, 9);
        sViewsWithIds.put(2131297348, 10);
        sViewsWithIds.put(2131297023, 11);
        sViewsWithIds.put(2131297370, 12);
        sViewsWithIds.put(2131297371, 13);
        sViewsWithIds.put(2131297170, 14);
        sViewsWithIds.put(2131296825, 15);
        sViewsWithIds.put(2131297402, 16);
        sViewsWithIds.put(2131297470, 17);
        sViewsWithIds.put(2131296726, 18);
        sViewsWithIds.put(2131297497, 19);
        sViewsWithIds.put(2131297498, 20);
        sViewsWithIds.put(2131297500, 21);
        sViewsWithIds.put(2131296945, 22);
        sViewsWithIds.put(2131297025, 23);
        sViewsWithIds.put(2131297384, 24);
    }
    
    @NonNull
    public final ConstraintLayout mboundView0;
    public ActivityGuideBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Runs mapBindings first, since the delegated constructor needs the filled array before it
        // can call super.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    public ActivityGuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot numbers: slot 5 becomes clAsk,
        // slot 1 becomes tvDay and slot 4 becomes vvFigure.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[5]
            , (ConstraintLayout) bindings[18]
            , (BLFrameLayout) bindings[15]
            , (ImageView) bindings[8]
            , (ImageView) bindings[9]
            , (ImageView) bindings[22]
            , (LinearLayout) bindings[11]
            , (BLLinearLayout) bindings[23]
            , (RecyclerView) bindings[14]
            , (TextView) bindings[6]
            , (TextView) bindings[1]
            , (TextView) bindings[10]
            , (BLTextView) bindings[12]
            , (BLTextView) bindings[13]
            , (TextView) bindings[24]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[16]
            , (TextView) bindings[7]
            , (BLTextView) bindings[17]
            , (View) bindings[19]
            , (View) bindings[20]
            , (BLView) bindings[21]
            , (VideoView) bindings[4]
            );
        // Slot 0 always holds the root view; here it is a ConstraintLayout.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so later lookups on that view return this instance.
        setRootTag(root);
        // Runs after field initializers, so mDirtyFlags goes from all ones to 1 and a rebind is
        // requested.
        invalidateAll();
    }
  
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and value and keeps nothing, so no view changes.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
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
     * Within this class it is read and written only under synchronized(this). The initializer runs
     * after the super constructor and before the constructor body, so it is replaced by 1 before
     * construction ends.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;

}

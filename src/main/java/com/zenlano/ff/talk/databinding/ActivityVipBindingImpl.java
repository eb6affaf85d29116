/*
 * Fills the abstract VIP binding from an inflated view tree. A static table gives each view id a
 * slot, mapBindings walks the root into a 50-slot array, and the constructor casts every slot into
 * its field. The layout binds no variables or expressions, so the remaining methods only keep a
 * dirty flag that says whether a rebind is pending. Construction sets the flag and schedules a
 * rebind, and executeBindings clears it. Slot 0 is the root RelativeLayout, held in mboundView0.
 */
package com.zenlano.ff.talk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.zenlano.ff.talk.R;

public class ActivityVipBindingImpl extends ActivityVipBinding  {

    /**
     * No included layouts, so mapBindings receives null here.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 1 to 49, each slot used once; adding a field means adding its id
        // with a new slot and raising the 50 given to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296876, 1);
        sViewsWithIds.put(2131297449, 2);
        sViewsWithIds.put(2131296987, 3);
        // This entry uses the named id constant rather than a numeric id; both forms key the same
        // table.
        sViewsWithIds.put(R.id.text, 4);
        sViewsWithIds.put(2131296904, 5);
        sViewsWithIds.put(2131296905, 6);
        sViewsWithIds.put(2131296906, 7);
        sViewsWithIds.put(2131296907, 8);
        sViewsWithIds.put(2131297171, 9);
        sViewsWithIds.put(2131296986, 10);
        sViewsWithIds.put(2131297477, 11);
        sViewsWithIds.put(2131297391, 12);
        sViewsWithIds.put(2131297373, 13);
        sViewsWithIds.put(2131297408, 14);
        sViewsWithIds.put(2131297420, 15);
        sViewsWithIds.put(2131296981, 16);
        sViewsWithIds.put(2131297479, 17);
        sViewsWithIds.put(2131297393, 18);
        sViewsWithIds.put(2131297375, 19);
        sViewsWithIds.put(2131297410, 20);
        sViewsWithIds.put(2131297422, 21);
        sViewsWithIds.put(2131296980, 22);
        sViewsWithIds.put(2131297478, 23);
        sViewsWithIds.put(2131297392, 24);
        sViewsWithIds.put(2131297374, 25);
        sViewsWithIds.put(2131297409, 26);
        sViewsWithIds.put(2131297421, 27);
        sViewsWithIds.put(2131297216, 28);
        sViewsWithIds.put(2131297446, 29);
        sViewsWithIds.put(2131297445, 30);
        sViewsWithIds.put(2131297012, 31);
        sViewsWithIds.put(2131297396, 32);
        sViewsWithIds.put(2131297051, 33);
        sViewsWithIds.put(2131297504, 34);
        sViewsWithIds.put(2131296984, 35);
        sViewsWithIds.put(2131297162, 36);
        sViewsWithIds.put(2131296953, 37);
        sViewsWithIds.put(2131296966, 38);
        sViewsWithIds.put(2131297152, 39);
        sViewsWithIds.put(2131296951, 40);
        sViewsWithIds.put(2131296873, 41);
        sViewsWithIds.put(2131297153, 42);
        sViewsWithIds.put(2131296874, 43);
        sViewsWithIds.put(2131296983, 44);
        sViewsWithIds.put(2131297368, 45);
        sViewsWithIds.put(2131297013, 46);
        sViewsWithIds.put(2131296952, 47);
        sViewsWithIds.put(2131297329, 48);
        sViewsWithIds.put(2131297476, 49);
    }
    /**
     * Root view from slot 0; unlike the other slots it is not exposed through the base class.
     */
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    /**
     * Entry used for an inflated root: mapBindings scans root and returns 50 slots, index 0 for
     * the root itself and 1 to 49 placed by sViewsWithIds.
     */
    public ActivityVipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 50, sIncludes, sViewsWithIds));
    }
    /**
     * Casts slots into the base constructor in its parameter order, not slot order. Example: the
     * view whose id maps to 41 lands in bindings[41] and becomes ivAlipay, while ivBack comes from
     * slot 1. Plan views cluster by suffix: layoutQuarter at slot 10 with the suffix-0 views at 11
     * to 15, layoutLifelong at 16 with suffix 2 at 17 to 21, and layoutHalfAYear at 22 with suffix
     * 1 at 23 to 27. A cast fails with ClassCastException if the layout holds a different view
     * type; the leading 0 means no observable fields.
     */
    public ActivityVipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[41]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.ImageView) bindings[1]
            , (com.noober.background.view.BLImageView) bindings[5]
            , (com.noober.background.view.BLImageView) bindings[6]
            , (com.noober.background.view.BLImageView) bindings[7]
            , (com.noober.background.view.BLImageView) bindings[8]
            , (com.noober.background.view.BLImageView) bindings[40]
            , (com.noober.background.view.BLImageView) bindings[47]
            , (com.noober.background.view.BLImageView) bindings[37]
            , (android.widget.ImageView) bindings[38]
            , (com.noober.background.view.BLLinearLayout) bindings[22]
            , (com.noober.background.view.BLLinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.LinearLayout) bindings[35]
            , (com.noober.background.view.BLLinearLayout) bindings[10]
            , (com.noober.background.view.BLConstraintLayout) bindings[3]
            , (com.noober.background.view.BLLinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[46]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[33]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[36]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.Space) bindings[28]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[48]
            , (com.noober.background.view.BLTextView) bindings[45]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[20]
            , (com.noober.background.view.BLTextView) bindings[15]
            , (com.noober.background.view.BLTextView) bindings[27]
            , (com.noober.background.view.BLTextView) bindings[21]
            , (com.noober.background.view.BLTextView) bindings[30]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[17]
            , (com.zenlano.ff.talk.widget.ViewPagerForScrollView) bindings[34]
            );
        // This cast fails with ClassCastException if the layout's root element is not a
        // RelativeLayout.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's plain tag before setRootTag records this binding on root, so the
        // binding can later be looked up from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after every field is set; it narrows the flag from its initial all-ones value to 1
        // and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Writes the single dirty bit under the instance lock; requestRebind is then called
        // outside it.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction until executeBindings runs, since only that method sets the flags to
     * zero.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any id and value, stores nothing and returns true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * With zero observed fields, change notifications never cause a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There is nothing to evaluate, so a rebind only clears the flags under the lock and writes to
     * no view.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}

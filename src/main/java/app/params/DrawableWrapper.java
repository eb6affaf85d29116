/*
 * Forwards drawing, sizing, state, tint and visibility calls to one wrapped Drawable, and
 * registers itself as that drawable's callback so its invalidate and schedule requests are
 * re-issued as this wrapper's own. Every forwarding method first checks for a null wrapped
 * drawable and then falls back to a neutral answer: nothing done, zero, false, null,
 * PixelFormat.UNKNOWN, the wildcard state set or the Drawable superclass defaults.
 */
package app.params;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.StateSet;

/**
 * Implementation of {@link Drawable} and {@link Drawable.Callback},
 * when wrapping another {@link Drawable}.
 */
public class DrawableWrapper extends Drawable implements Drawable.Callback {

    /**
     * May be null, which every method below tolerates; assigning it directly does not set the new
     * drawable's callback, as the constructor does.
     */
    public Drawable wrapped;

    /**
     * Default constructor, with initial {@link Drawable} to wrap
     *
     * @param wrapped Initial {@link Drawable} to wrap
     */
    public DrawableWrapper(Drawable wrapped) {
        if (null != this.wrapped) {
            this.wrapped.setCallback(null);
        }
        this.wrapped = wrapped;
        // Registering as callback routes the wrapped drawable's requests into invalidateDrawable,
        // scheduleDrawable and unscheduleDrawable below.
        if (null != this.wrapped) {
            this.wrapped.setCallback(this);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (null != wrapped) {
            wrapped.draw(canvas);
        }
    }

    @Override
    public int getChangingConfigurations() {
        if (null != wrapped) {
            return wrapped.getChangingConfigurations();
        }
        return 0;
    }

    /**
     * With nothing wrapped, the wrapper itself is reported as the current drawable.
     */
    @Override
    public Drawable getCurrent() {
        if (null != wrapped) {
            return wrapped.getCurrent();
        }
        return this;
    }

    @Override
    public int getIntrinsicHeight() {
        if (null != wrapped) {
            return wrapped.getIntrinsicHeight();
        }
        // Without a wrapped drawable the Drawable defaults apply, -1 meaning no intrinsic size.
        return super.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        if (null != wrapped) {
            return wrapped.getIntrinsicWidth();
        }
        return super.getIntrinsicWidth();
    }

    @Override
    public int getMinimumHeight() {
        if (null != wrapped) {
            return wrapped.getMinimumHeight();
        }
        return super.getMinimumHeight();
    }

    @Override
    public int getMinimumWidth() {
        if (null != wrapped) {
            return wrapped.getMinimumWidth();
        }
        return super.getMinimumWidth();
    }

    @Override
    public int getOpacity() {
        if (null != wrapped) {
            return wrapped.getOpacity();
        }
        return PixelFormat.UNKNOWN;
    }

    /**
     * The wrapped drawable writes its padding into the given Rect; with nothing wrapped the Rect
     * is left untouched and false reports no padding.
     */
    @Override
    public boolean getPadding(Rect padding) {
        if (null != wrapped) {
            return wrapped.getPadding(padding);
        }
        return false;
    }

    @Override
    public int[] getState() {
        if (null != wrapped) {
            return wrapped.getState();
        }
        // StateSet.WILD_CARD is an empty state array, returned when nothing is wrapped.
        return StateSet.WILD_CARD;
    }

    @Override
    public Region getTransparentRegion() {
        if (null != wrapped) {
            return wrapped.getTransparentRegion();
        }
        return null;
    }

    /**
     * Whichever drawable asked, invalidateSelf passes the request on to this wrapper's own
     * callback.
     */
    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public boolean isAutoMirrored() {
        if (null != wrapped) {
            return wrapped.isAutoMirrored();
        }
        return false;
    }

    @Override
    public boolean isStateful() {
        if (null != wrapped) {
            return wrapped.isStateful();
        }
        return false;
    }

    @Override
    public void jumpToCurrentState() {
        if (null != wrapped) {
            wrapped.jumpToCurrentState();
        }
    }

    /**
     * Drawable.setBounds on the wrapper calls this, so the wrapped drawable draws in the same
     * rectangle.
     */
    @Override
    public void onBoundsChange(Rect bounds) {
        if (null != wrapped) {
            wrapped.setBounds(bounds);
        }
    }

    /**
     * The wrapped drawable's setLevel result becomes this wrapper's level-change result.
     */
    @Override
    public boolean onLevelChange(int level) {
        if (null != wrapped) {
            return wrapped.setLevel(level);
        }
        return false;
    }

    /**
     * scheduleSelf re-issues the wrapped drawable's request through this wrapper's own callback.
     */
    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void setAlpha(int alpha) {
        if (null != wrapped) {
            wrapped.setAlpha(alpha);
        }
    }

    @Override
    public void setAutoMirrored(boolean mirrored) {
        if (null != wrapped) {
            wrapped.setAutoMirrored(mirrored);
        }
    }

    @Override
    public void setChangingConfigurations(int configs) {
        if (null != wrapped) {
            wrapped.setChangingConfigurations(configs);
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (null != wrapped) {
            wrapped.setColorFilter(cf);
        }
    }

    @Override
    public void setDither(boolean dither) {
        if (null != wrapped) {
            wrapped.setDither(dither);
        }
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        if (null != wrapped) {
            wrapped.setFilterBitmap(filter);
        }
    }

    @Override
    public void setHotspot(float x, float y) {
        if (null != wrapped) {
            wrapped.setHotspot(x, y);
        }
    }

    @Override
    public void setHotspotBounds(int left, int top, int right, int bottom) {
        if (null != wrapped) {
            wrapped.setHotspotBounds(left, top, right, bottom);
        }
    }

    /**
     * Overriding setState itself hands the state set to the wrapped drawable instead of storing it
     * on the wrapper; getState reads it back from there too.
     */
    @Override
    public boolean setState(int[] stateSet) {
        if (null != wrapped) {
            return wrapped.setState(stateSet);
        }
        return false;
    }

    @Override
    public void setTint(int tintColor) {
        if (null != wrapped) {
            wrapped.setTint(tintColor);
        }
    }

    @Override
    public void setTintList(ColorStateList tint) {
        if (null != wrapped) {
            wrapped.setTintList(tint);
        }
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        if (null != wrapped) {
            wrapped.setTintMode(tintMode);
        }
    }

    /**
     * Returns the wrapped drawable's visibility-change result; the wrapper's own visibility flag
     * is left as it was.
     */
    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        if (null != wrapped) {
            return wrapped.setVisible(visible, restart);
        }
        return false;
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}

/*
 * Draws a Material shape only while its state set counts as checked, and draws nothing otherwise.
 * Drawing, opacity, bounds, state, alpha, color filter, shape and tint calls are all passed to a
 * wrapped MaterialShapeDrawable. That drawable is kept in a ConstantState together with the
 * checked flag. Drawables that share one state object share both until mutate gives one of them
 * its own copy.
 */
package app.shape.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.TintAwareDrawable;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;

public class ShapeWrapperDrawable extends Drawable implements Shapeable,
        TintAwareDrawable {

    /**
     * Holds the delegate and the checked flag. getConstantState hands out this same object.
     */
    private WrapperState state;

    /**
     * Used by newDrawable, which passes in a state that has already been copied.
     */
    private ShapeWrapperDrawable(WrapperState wrapperState) {
        state = wrapperState;
    }

    public ShapeWrapperDrawable(ShapeAppearanceModel shapeAppearanceModel) {
        this(new WrapperState(new MaterialShapeDrawable(shapeAppearanceModel)));
    }

    /**
     * Replaces the shared state with a copy that holds a fresh delegate, so later setters no
     * longer reach drawables built from the old state. Each call copies again. The fresh delegate
     * takes this drawable's bounds, so it draws where the old one did.
     */
    public ShapeWrapperDrawable mutate() {
        state = new WrapperState(state);
        state.shapeDrawable.setBounds(getBounds());
        return this;
    }

    public void draw(Canvas canvas) {
        // While unchecked nothing is painted, though bounds, tint and the other settings still
        // reach the delegate.
        if (state.checked) {
            state.shapeDrawable.draw(canvas);
        }
    }

    public ConstantState getConstantState() {
        return state;
    }

    public int getOpacity() {
        return state.shapeDrawable.getOpacity();
    }

    public boolean isStateful() {
        // Always true, so the framework sends state changes that onStateChange needs in order to
        // follow the checked flag.
        return true;
    }

    protected void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        state.shapeDrawable.setBounds(rect);
    }

    protected boolean onStateChange(int[] state) {
        boolean result = super.onStateChange(state);
        // The result becomes true if the delegate reports a change or the checked flag flips.
        // Either one tells the framework to redraw.
        if (this.state.shapeDrawable.setState(state)) {
            result = true;
        }
        // The wrapped shape is only drawn while the state set says so
        boolean checked = StateSetHelper.isChecked(state);
        if (this.state.checked != checked) {
            this.state.checked = checked;
            result = true;
        }
        return result;
    }

    public void setAlpha(int alpha) {
        state.shapeDrawable.setAlpha(alpha);
    }

    public void setColorFilter(ColorFilter colorFilter) {
        state.shapeDrawable.setColorFilter(colorFilter);
    }

    public void setShapeAppearanceModel(ShapeAppearanceModel model) {
        state.shapeDrawable.setShapeAppearanceModel(model);
    }

    public ShapeAppearanceModel getShapeAppearanceModel() {
        return state.shapeDrawable.getShapeAppearanceModel();
    }

    public void setTint(int tint) {
        state.shapeDrawable.setTint(tint);
    }

    public void setTintList(ColorStateList tintList) {
        state.shapeDrawable.setTintList(tintList);
    }

    public void setTintMode(PorterDuff.Mode tintMode) {
        state.shapeDrawable.setTintMode(tintMode);
    }

    /**
     * The state that drawables share: the delegate plus the checked flag.
     */
    static final class WrapperState extends ConstantState {

        boolean checked;

        MaterialShapeDrawable shapeDrawable;

        public WrapperState(WrapperState other) {
            // Copying builds a new MaterialShapeDrawable from the other delegate's ConstantState
            // instead of sharing it, and keeps the checked flag.
            shapeDrawable = (MaterialShapeDrawable) other.shapeDrawable.getConstantState()
                    .newDrawable();
            checked = other.checked;
        }

        public WrapperState(MaterialShapeDrawable shapeDrawable) {
            this.shapeDrawable = shapeDrawable;
            // A new wrapper starts unchecked, so it draws nothing until a checked state arrives.
            checked = false;
        }

        public ShapeWrapperDrawable newDrawable() {
            // Each drawable made here gets its own copied state, so setters on it do not reach
            // drawables built from this state.
            return new ShapeWrapperDrawable(new WrapperState(this));
        }

        public int getChangingConfigurations() {
            // Reports no configuration changes that this state depends on.
            return 0;
        }
    }
}

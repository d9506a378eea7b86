/*
 * Checks under Robolectric with native graphics that ShapeWrapperDrawable paints its tinted
 * rounded shape only while its state holds state_checked. The test also checks that setState
 * returns false when only state_enabled is set and true when the check is gained or lost. Finally
 * it checks that a drawable made from the constant state while checked stays red after the
 * original is unchecked.
 */
package app.shape.drawable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.google.android.material.shape.ShapeAppearanceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShapeWrapperDrawableTest {

    /**
     * Enabled and checked together, the state under which the drawable paints.
     */
    static final int[] CHECKED = {android.R.attr.state_enabled, android.R.attr.state_checked};

    /** The colour that the drawable leaves in the middle of a blank 40 x 40 canvas. */
    static int drawn(Drawable drawable) {
        // Pixel (20, 20) is the centre, far from the 8-pixel corners, so the rounding never leaves
        // it blank.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 40, 40);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(20, 20);
    }

    @Test
    public void drawsItsShapeOnlyWhileCheckedAndCopiesKeepTheCheck() {
        ShapeWrapperDrawable drawable = new ShapeWrapperDrawable(
                ShapeAppearanceModel.builder().setAllCornerSizes(8f).build());
        drawable.setTint(Color.RED);
        // A fresh drawable is unchecked, so nothing reaches the bitmap even with a red tint.
        assertEquals(Color.TRANSPARENT, drawn(drawable));
        assertFalse(drawable.setState(new int[]{android.R.attr.state_enabled}));
        assertEquals(Color.TRANSPARENT, drawn(drawable));

        assertTrue(drawable.setState(CHECKED));
        assertEquals(Color.RED, drawn(drawable));
        assertEquals(8f, drawable.getShapeAppearanceModel().getTopLeftCornerSize().getCornerSize(null), 0f);

        Drawable copy = drawable.getConstantState().newDrawable();
        assertEquals(Color.RED, drawn(copy));
        // mutate returns the same object, so the uncheck below acts on the original, while the
        // copy, taken when checked, still draws red.
        assertSame(drawable, drawable.mutate());
        assertEquals(Color.RED, drawn(drawable));

        assertTrue(drawable.setState(new int[0]));
        assertEquals(Color.TRANSPARENT, drawn(drawable));
        assertEquals(Color.RED, drawn(copy));
    }
}

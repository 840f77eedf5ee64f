package com.velrevan.indianflagfaceeditor;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class SAutoBgButton extends Button {
    // Constructor
    public SAutoBgButton(Context context) {
        super(context);
    }
    public SAutoBgButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public SAutoBgButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Every background set through this method is wrapped, so the press and disabled tinting below
     * applies to any image given to the button.
     */
    @Override
    public void setBackgroundDrawable(Drawable d) {
        // Replace the original background drawable (e.g. image) with a LayerDrawable that contains the original (pressed constant state)
        SAutoBgButtonBackgroundDrawable backgroundDrawable = new SAutoBgButtonBackgroundDrawable(d);
        super.setBackgroundDrawable(backgroundDrawable);
    }

    // Custom LayerDrawable that draws a light grey layer on top (if pressed) of the original image (pressed constant state)
    protected class SAutoBgButtonBackgroundDrawable extends LayerDrawable {
        /**
         * Each colour channel is multiplied by 0xCC/0xFF (about 0.8) and then has 1 added, e.g.
         * 255 becomes 204 + 1 = 205, which darkens the image slightly.
         */
        protected ColorFilter _pressedFilter = new LightingColorFilter(0xFFCCCCCC, 1); // Multiply with (light) grey, add almost nothing
        /**
         * 100 of 255 leaves the disabled image at about 39% opacity.
         */
        protected int _disabledAlpha = 100; // 0..255, 255 means opaque (default)

        public SAutoBgButtonBackgroundDrawable(Drawable d) {
            super(new Drawable[] { d });
        }

        @Override
        public boolean isStateful() {
            return true;
        }

        @Override
        protected boolean onStateChange(int[] states) {
            boolean enabled = false;
            boolean pressed = false;

            // state_enabled appears in the array only while enabled, so its absence is what marks
            // the button as disabled.
            for (int state : states)
                if (state == android.R.attr.state_enabled)
                    enabled = true;
                else if (state == android.R.attr.state_pressed)
                    pressed = true;

            // Mutating first keeps the filter and alpha from spreading to other drawables that
            // share the same constant state.
            mutate();
            if (enabled && pressed) {
                setColorFilter(_pressedFilter);
                setAlpha(255);
            } else if (!enabled) {
                setColorFilter(null);
                setAlpha(_disabledAlpha);
            } else {
                setColorFilter(null);
                setAlpha(255);
            }

            invalidateSelf();

            return super.onStateChange(states);
        }
    }
}

/*
 * Builds a dialog of colour squares. The Builder collects a title, a colour array and a listener,
 * and create turns each colour, in array order, into one 48dp square in a five-column grid.
 * Nothing is shown until the caller shows the dialog that create returns.
 */
package com.galrivia.translatecnen.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.GridLayout;

/**
 * Colour swatches: a tap hands its colour to the listener and closes the dialog.
 */
public class AnimatedColorPickerDialog extends Dialog {

    public interface ColorClickListener {
        void onColorClick(int color);
    }

    /**
     * Private, so a dialog is made only through Builder.create, which fills in its content.
     */
    private AnimatedColorPickerDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private int[] colors;
        private ColorClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setColors(int[] colors) {
            this.colors = colors;
            return this;
        }

        public Builder setOnColorClickListener(ColorClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * setColors must be called before this, because a null array throws NullPointerException
         * in the loop. The listener is read only when a square is tapped.
         */
        public AnimatedColorPickerDialog create() {
            final AnimatedColorPickerDialog dialog = new AnimatedColorPickerDialog(context);
            dialog.setTitle(title);
            GridLayout grid = new GridLayout(context);
            // Ten colours give two full rows of five.
            grid.setColumnCount(5);
            grid.setUseDefaultMargins(true);
            // 48dp in pixels: at density 2.0, each square is 96 px wide and high.
            int size = (int) (48 * context.getResources().getDisplayMetrics().density);
            // The loop variable is final, so each click handler captures its own colour from this
            // iteration.
            for (final int color : colors) {
                View swatch = new View(context);
                swatch.setBackgroundColor(color);
                swatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onColorClick(color);
                        // The listener runs first, so it acts while the dialog is still showing.
                        dialog.dismiss();
                    }
                });
                grid.addView(swatch, size, size);
            }
            dialog.setContentView(grid);
            return dialog;
        }
    }
}

/*
 * Builds a four-by-three grid of text keys in code and turns taps into Callback calls. Digit and
 * point keys send their own text, and the delete key sends a single delete on a tap and a
 * clear-all on a long press. The rows are the view's only children, and each row holds only key
 * TextViews; setTextColor and setEnabled depend on that when they walk the tree.
 */
package com.fenritro.emqapp2.ui.sendmoney;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * The calculator keypad of the send-money screen: digits, a decimal point and a delete key (a long
 * press on delete clears all). The keys report to the Callback instead of the soft keyboard.
 */
public class CalculatorView extends LinearLayout {
    /**
     * The rows run top to bottom and the keys left to right, as they are laid out; the listeners
     * compare against the "DEL" entry, which is shown with a different glyph.
     */
    public static final String[][] KEYS = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {".", "0", "DEL"}};

    public Callback callback;

    public CalculatorView(Context context) {
        this(context, null);
    }

    public CalculatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (String[] row : KEYS) {
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(HORIZONTAL);
            for (final String key : row) {
                TextView keyView = new TextView(context);
                keyView.setGravity(Gravity.CENTER);
                keyView.setTextSize(24);
                keyView.setText("DEL".equals(key) ? "\u232B" : key);
                keyView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps made before a callback is set do nothing.
                        if (callback == null) {
                            return;
                        }
                        if ("DEL".equals(key)) {
                            callback.onDeleteClick(false);
                        } else {
                            callback.onCharClick(key);
                        }
                    }
                });
                if ("DEL".equals(key)) {
                    keyView.setOnLongClickListener(new OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (callback != null) {
                                callback.onDeleteClick(true);
                            }
                            // Returning true consumes the long press, so the ordinary click (a
                            // single delete) does not also fire when the finger lifts.
                            return true;
                        }
                    });
                }
                // A zero width with weight 1 gives the three keys of a row equal widths, and the
                // rows share the height the same way.
                rowLayout.addView(keyView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            }
            addView(rowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Colours every key with the given colour resource.
     */
    public void setTextColor(int colorRes) {
        int color = ContextCompat.getColor(getContext(), colorRes);
        for (int i = 0; i < getChildCount(); i++) {
            // The cast holds only while every child is a row built in the constructor; any other
            // child added to this view throws here.
            LinearLayout rowLayout = (LinearLayout) getChildAt(i);
            for (int j = 0; j < rowLayout.getChildCount(); j++) {
                ((TextView) rowLayout.getChildAt(j)).setTextColor(color);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Disabling a LinearLayout does not reach its children, so each key is disabled on its own
        // to stop its listeners firing.
        super.setEnabled(enabled);
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout rowLayout = (LinearLayout) getChildAt(i);
            for (int j = 0; j < rowLayout.getChildCount(); j++) {
                rowLayout.getChildAt(j).setEnabled(enabled);
            }
        }
    }

    public interface Callback {
        void onCharClick(String text);

        void onDeleteClick(boolean allClear);
    }
}

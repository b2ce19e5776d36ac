// Stand-in for the maker's plate keyboard library (com.dortatec.keyboard): a plain grid of keys.
package com.dortatec.keyboard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dortatec.keyboard.KeyboardEngine;

import java.util.List;

/** Rows of ten keys for the current field, then a row with the delete and OK keys. */
public class KeyboardView extends LinearLayout {
    public static final String KEY_DELETE = "删除";
    public static final String KEY_OK = "确定";
    private static final int KEYS_PER_ROW = 10;

    public interface OnKeyPressedListener {
        void onKeyPressed(String key);
    }

    private final KeyboardEngine engine = new KeyboardEngine();
    private OnKeyPressedListener listener;
    private float cnTextSize = 16;
    private float enTextSize = 16;

    public KeyboardView(Context context) {
        this(context, null);
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        update(0, 7);
    }

    public KeyboardEngine getKeyboardEngine() {
        return engine;
    }

    /** Text size, in sp, of the Chinese keys. */
    public void setCNTextSize(float size) {
        cnTextSize = size;
    }

    /** Text size, in sp, of the letter and digit keys. */
    public void setENTextSize(float size) {
        enTextSize = size;
    }

    public void setOnKeyPressedListener(OnKeyPressedListener listener) {
        this.listener = listener;
    }

    /** Shows the keys for field fieldIndex of a plate of fieldCount characters. */
    public void update(int fieldIndex, int fieldCount) {
        removeAllViews();
        List<String> keys = engine.keysFor(fieldIndex, fieldCount);
        LinearLayout row = null;
        for (int i = 0; i < keys.size(); i++) {
            if (i % KEYS_PER_ROW == 0) {
                row = newRow();
            }
            row.addView(newKey(keys.get(i)), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        for (int i = keys.size() % KEYS_PER_ROW; i > 0 && i < KEYS_PER_ROW; i++) {
            row.addView(new Button(getContext()), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            row.getChildAt(row.getChildCount() - 1).setVisibility(INVISIBLE);
        }
        row = newRow();
        row.addView(newKey(KEY_DELETE), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        row.addView(newKey(KEY_OK), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private Button newKey(final String key) {
        Button button = new Button(getContext());
        button.setText(key);
        button.setAllCaps(false);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, 0, 0, 0);
        boolean chinese = key.charAt(0) > 0x7F;
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, chinese ? cnTextSize : enTextSize);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onKeyPressed(key);
            }
        });
        return button;
    }
}

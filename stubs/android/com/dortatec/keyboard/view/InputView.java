// Stand-in for the maker's plate keyboard library (com.dortatec.keyboard): the row of plate character fields.
package com.dortatec.keyboard.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Eight one-character fields; the eighth shows only for a new-energy plate. One field is selected
 * at a time (outlined); a tap selects a field.
 */
public class InputView extends LinearLayout {
    public static final int NORMAL_LENGTH = 7;
    public static final int NEW_ENERGY_LENGTH = 8;

    /** Hooks for the controller. */
    public interface OnFieldListener {
        void onFieldSelected(int index);

        void onNumberTypeChanged(boolean newEnergy);
    }

    private final TextView[] fields = new TextView[NEW_ENERGY_LENGTH];
    private int selected;
    private boolean newEnergy;
    private OnFieldListener listener;

    public InputView(Context context) {
        this(context, null);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < fields.length; i++) {
            final int index = i;
            TextView field = new TextView(context);
            field.setGravity(Gravity.CENTER);
            field.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            field.setTextColor(Color.BLACK);
            field.setMinHeight((int) (40 * getResources().getDisplayMetrics().density));
            field.setOnClickListener(v -> selectField(index));
            addView(field, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            fields[i] = field;
        }
        applyType();
    }

    public void setOnFieldListener(OnFieldListener listener) {
        this.listener = listener;
    }

    public int getFieldCount() {
        return newEnergy ? NEW_ENERGY_LENGTH : NORMAL_LENGTH;
    }

    public int getSelectedIndex() {
        return selected;
    }

    public boolean isNewEnergy() {
        return newEnergy;
    }

    /** Switches between the 7 and the 8 character plate; the eighth character goes when it hides. */
    public void setNewEnergy(boolean newEnergy) {
        if (this.newEnergy == newEnergy) {
            return;
        }
        this.newEnergy = newEnergy;
        if (!newEnergy) {
            fields[NEW_ENERGY_LENGTH - 1].setText("");
        }
        applyType();
        if (listener != null) {
            listener.onNumberTypeChanged(newEnergy);
        }
        selectField(Math.min(selected, getFieldCount() - 1));
    }

    private void applyType() {
        fields[NEW_ENERGY_LENGTH - 1].setVisibility(newEnergy ? VISIBLE : GONE);
        selectField(Math.min(selected, getFieldCount() - 1));
    }

    /** Shows number in the fields; an 8 character number makes the plate new-energy. */
    public void updateNumber(String number) {
        String text = number == null ? "" : number;
        setNewEnergy(text.length() == NEW_ENERGY_LENGTH);
        for (int i = 0; i < fields.length; i++) {
            fields[i].setText(i < text.length() ? String.valueOf(text.charAt(i)) : "");
        }
    }

    public String getNumber() {
        StringBuilder number = new StringBuilder();
        for (int i = 0; i < getFieldCount(); i++) {
            number.append(fields[i].getText());
        }
        return number.toString();
    }

    public boolean isCompleted() {
        return getNumber().length() == getFieldCount();
    }

    /** Selects the first field. */
    public void performFirstFieldView() {
        selectField(0);
    }

    /** Selects the first empty field, or the last field when all are filled. */
    public void performLastFieldView() {
        int count = getFieldCount();
        int index = 0;
        while (index < count - 1 && fields[index].getText().length() > 0) {
            index++;
        }
        selectField(index);
    }

    public void selectField(int index) {
        selected = index;
        for (int i = 0; i < fields.length; i++) {
            GradientDrawable box = new GradientDrawable();
            box.setColor(Color.WHITE);
            box.setStroke(i == index ? 4 : 1, i == index ? 0xFF2196F3 : Color.LTGRAY);
            fields[i].setBackground(box);
        }
        if (listener != null) {
            listener.onFieldSelected(index);
        }
    }

    /** Puts text in the selected field and selects the next one. */
    public void setSelectedText(String text) {
        fields[selected].setText(text);
        if (selected < getFieldCount() - 1) {
            selectField(selected + 1);
        }
    }

    /** Empties the selected field, or the one before it when it is already empty. */
    public void removeSelectedText() {
        if (fields[selected].getText().length() == 0 && selected > 0) {
            selectField(selected - 1);
        }
        fields[selected].setText("");
    }
}

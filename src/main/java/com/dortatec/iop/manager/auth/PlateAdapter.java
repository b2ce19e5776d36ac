/*
 * Binds the plate rows of an authorization form to a RecyclerView and turns row taps into
 * OnPlateActionListener calls. Row 0 is special: its action icon adds a row, drawn in the theme
 * colour when addEnabled is set and greyed otherwise, while every later row shows a delete icon.
 * Tapping a row body asks the listener to choose a plate for it, and each row shows a hint derived
 * from its PlateItem. The adapter does not edit its own list; in this package
 * PlateListView.PlateListDelegate changes the items and sends the notifications.
 */
package com.dortatec.iop.manager.auth;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.widgets.adapter.DataListAdapter;
import com.dortatec.iopcommon.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 车牌列表适配器
 */
public final class PlateAdapter extends DataListAdapter<PlateAdapter.PlateViewHolder, PlateItem> {

    public static final Companion companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }


    private final Context context;
    private final Drawable deleteIcon;
    private final Drawable addEnabledIcon;
    private final Drawable addDisabledIcon;
    /**
     * Read when row 0 is bound, so a change only shows once that row is rebound, for example after
     * notifyDataSetChanged. The click handler reads it at tap time.
     */
    private boolean addEnabled;
    private OnPlateActionListener listener;

    public final void setAddEnabled(boolean addEnabled) {
        this.addEnabled = addEnabled;
    }

    public final boolean isAddEnabled() {
        return this.addEnabled;
    }

    /**
     * Starts with an empty list. Icons are loaded once here and shared by all rows. The enabled
     * add icon is the plain drawable tinted with the skin's theme colour using SRC_IN.
     */
    public PlateAdapter(Context context, boolean addEnabled) {
        super((List) new ArrayList());
        this.context = context;
        this.addEnabled = addEnabled;
        this.deleteIcon = AndroidExtensionsKt.getDrawable(R.drawable.ic_plate_delete);
        Drawable drawable = AndroidExtensionsKt.getDrawable(R.drawable.ic_plate_add_enabled);
        int themeColor = solid.ren.skinlibrary.utils.SkinResourcesUtils.getColor(R.color.theme);
        this.addEnabledIcon = com.githang.android.snippet.graphics.DrawableUtils.tint(drawable, PorterDuff.Mode.SRC_IN, themeColor);
        this.addDisabledIcon = AndroidExtensionsKt.getDrawable(R.drawable.ic_plate_add_disabled);
    }

    public final void setListener(OnPlateActionListener onPlateActionListener) {
        this.listener = onPlateActionListener;
    }

    public final OnPlateActionListener getListener() {
        return this.listener;
    }

    @Override
    public PlateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_recycler_auth_plate, parent, false);
        final PlateViewHolder plateViewHolder = new PlateViewHolder(itemView);
        plateViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                int position = plateViewHolder.getAdapterPosition();
                if (position == -1) {
                    return;
                }
                OnPlateActionListener listener = PlateAdapter.this.getListener();
                if (listener != null) {
                    // A click on a row that is being removed reports -1 and is ignored above.
                    listener.onChoosePlate(position, (PlateItem) PlateAdapter.this.getItem(position));
                }
            }
        });
        plateViewHolder.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                int position = plateViewHolder.getAdapterPosition();
                if (position == -1) {
                    return;
                }
                // Row 0's button only adds a row, and does nothing while adding is disabled. Any
                // other row's button removes that row by its position.
                if (position == 0) {
                    if (PlateAdapter.this.isAddEnabled()) {
                        OnPlateActionListener listener = PlateAdapter.this.getListener();
                        if (listener != null) {
                            listener.onAddPlate();
                        }
                    }
                    return;
                }
                OnPlateActionListener listener2 = PlateAdapter.this.getListener();
                if (listener2 != null) {
                    listener2.onRemovePlate(position);
                }
            }
        });
        return plateViewHolder;
    }

    @Override
    public void onBindViewHolder(PlateViewHolder plateViewHolder, int position) {
        // Labels are 1-based: row 0 shows the plain plate label, and row 2 shows the numbered
        // format filled with 3.
        if (position > 0) {
            plateViewHolder.getLabelView().setText(AndroidExtensionsKt.getFormattedString(R.string.fmt_plate_d, Integer.valueOf(position + 1)));
        } else {
            plateViewHolder.getLabelView().setText(R.string.plate);
        }
        PlateItem plateItem = (PlateItem) getItem(position);
        plateViewHolder.getPlateView().setText(plateItem.getPlate());
        updateHint(plateItem, plateViewHolder.getExistView());
        // Icons are set on every bind because holders are recycled, so a holder that showed a
        // delete icon gets the add icon when rebound at position 0.
        if (position == 0) {
            if (this.addEnabled) {
                plateViewHolder.getActionView().setImageDrawable(this.addEnabledIcon);
            } else {
                plateViewHolder.getActionView().setImageDrawable(this.addDisabledIcon);
            }
        } else {
            plateViewHolder.getActionView().setImageDrawable(this.deleteIcon);
        }
    }

    /**
     * Shows at most one hint, in priority order: the item's own message, then the not-repeat tip
     * for a duplicate, then the must-fill tip for an empty plate. If none of these applies, the
     * view is hidden.
     */
    private final void updateHint(PlateItem plateItem, TextView textView) {
        if (plateItem.getMessage() != null) {
            textView.setText(plateItem.getMessage());
            textView.setVisibility(View.VISIBLE);
        } else if (plateItem.isDuplicate()) {
            textView.setText(R.string.tips_not_repeat);
            textView.setVisibility(View.VISIBLE);
        } else if (textView.getVisibility() == 0 && plateItem.getPlate().length() == 0) {
            textView.setText(R.string.tips_must_msg);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Positions are adapter positions. onAddPlate fires only from row 0 while adding is enabled,
     * and onRemovePlate only for rows after row 0.
     */
    public interface OnPlateActionListener {
        void onAddPlate();

        void onRemovePlate(int position);

        void onChoosePlate(int position, PlateItem plateItem);
    }

    /**
     * Looks up the four child views once per holder and widens the action icon's touch area by the
     * authorize_expand_width dimension.
     */
    public static final class PlateViewHolder extends RecyclerView.ViewHolder {
        private final ImageView actionView;
        private final TextView existView;
        private final TextView labelView;
        private final TextView plateView;

        public PlateViewHolder(View itemView) {
            super(itemView);
            View found = itemView.findViewById(R.id.label);
            this.labelView = (TextView) found;
            found = itemView.findViewById(R.id.plate);
            this.plateView = (TextView) found;
            found = itemView.findViewById(R.id.has_exist);
            this.existView = (TextView) found;
            found = itemView.findViewById(R.id.plate_action);
            this.actionView = (ImageView) found;
            com.githang.android.snippet.view.TouchDelegates.extendTouchRange(AndroidExtensionsKt.getDimensionPixels(R.dimen.authorize_expand_width), this.actionView);
        }

        public final TextView getLabelView() {
            return this.labelView;
        }

        public final TextView getPlateView() {
            return this.plateView;
        }

        public final TextView getExistView() {
            return this.existView;
        }

        public final ImageView getActionView() {
            return this.actionView;
        }
    }
}

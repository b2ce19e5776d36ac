/*
 * Defines the plate-list part of the authorization screen and a delegate that runs it. The
 * delegate owns a RecyclerView, a PlateAdapter whose item list it edits in place, and a plate
 * keyboard. initViews creates the adapter, so it must run before the other methods, and
 * setCardEnabled only takes effect if called before it. Adapter taps come back to the delegate to
 * add, remove or edit rows, and every change notification recomputes the number of filled plates
 * for onCountChanged. Subclasses supply the FragmentManager for the keyboard.
 */
package com.dortatec.iop.manager.auth;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.dortatec.iop.widgets.DividerItemDecoration;
import com.dortatec.iop.widgets.plate.KeyboardCallback;
import com.dortatec.iop.widgets.plate.PlateKeyboardController;
import com.dortatec.iopcommon.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 *授权页面多车牌列表界面
 *
 */
public interface PlateListView extends AuthView {

	/**
	 * Called when the keyboard confirms a number for the row at position, before that row's
	 * duplicate flag and plate are updated.
	 */
	void onPlateEntered(String plate, int position);

	abstract class PlateListDelegate implements PlateListView {
		private View view;
		private RecyclerView recyclerView;
		/**
		 * Copied into the adapter as its initial addEnabled in initViews; later changes here do
		 * not reach the adapter.
		 */
		private boolean cardEnabled;
		private PlateAdapter adapter;
		private final PlateKeyboardController keyboard = new PlateKeyboardController();
		/**
		 * When false, tapping a row does not open the keyboard.
		 */
		private boolean editable = true;

		public final void setCardEnabled(boolean cardEnabled) {
			this.cardEnabled = cardEnabled;
		}

		public abstract FragmentManager getFragmentManager();

		public List<PlateItem> getPlates() {
			PlateAdapter plateAdapter = this.adapter;
			return plateAdapter.getItems();
		}

		public List<PlateItem> getNonEmptyPlates() {
			PlateAdapter plateAdapter = this.adapter;
			Iterable<PlateItem> items = plateAdapter.getItems();
			Collection<PlateItem> result = new ArrayList<>();
			for (PlateItem plateItem : items) {
				if (!TextUtils.isEmpty(plateItem.getPlate())) {
					result.add(plateItem);
				}
			}
			return (List<PlateItem>) result;
		}

		/**
		 * True when no row has a message or a duplicate flag. The empty-plate hint does not count,
		 * so ["", "A"] with no flags gives true.
		 */
		public boolean hasNoHint() {
			Iterator it = getPlates().iterator();
			Object match = null;
			while (it.hasNext()) {
				Object next = it.next();
				PlateItem plateItem = (PlateItem) next;
				boolean hasHint = !(plateItem.getMessage() == null && !plateItem.isDuplicate());
				if (hasHint) {
					match = next;
					break;
				}
			}
			return match == null;
		}

		/**
		 * Falls back to a new empty item when the list is empty, so resetPlates always leaves
		 * exactly one row.
		 */
		private final PlateItem getFirstPlate() {
			PlateAdapter plateAdapter = this.adapter;
			return !plateAdapter.isEmpty() ? (PlateItem) plateAdapter.getItem(0) : new PlateItem("");
		}

		@Override
		public void initViews(View view) {
			this.view = view;
			Context context = view.getContext();
			View found = view.findViewById(R.id.plate_list);
			this.recyclerView = (RecyclerView) found;
			Drawable drawable = ResourcesCompat.getDrawable(view.getResources(), R.drawable.divider_height_1px_inset_left_12dp, null);
			if (drawable == null) {
				throw new NullPointerException();
			}
			DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, 1);
			dividerItemDecoration.setDrawable(drawable);
			RecyclerView recyclerView = this.recyclerView;
			recyclerView.addItemDecoration(dividerItemDecoration);
			this.adapter = new PlateAdapter(context, this.cardEnabled);
			PlateAdapter plateAdapter = this.adapter;
			plateAdapter.setListener(new PlateAdapter.OnPlateActionListener() {
				@Override
				public void onChoosePlate(int position, PlateItem plateItem) {
					showNumberDialog(position, plateItem);
				}

				@Override
				public void onAddPlate() {
					appendEmptyPlate();
				}

				@Override
				public void onRemovePlate(int position) {
					removeAt(position);
				}
			});
			recyclerView.setLayoutManager(new LinearLayoutManager(context));
			recyclerView.setAdapter(plateAdapter);
			recyclerView.setNestedScrollingEnabled(false);
			// The count is recomputed on full changes, item changes, inserts and removals.
			plateAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
				@Override
				public void onChanged() {
					updateCount();
				}

				@Override
				public void onItemRangeChanged(int start, int count) {
					updateCount();
				}

				@Override
				public void onItemRangeInserted(int start, int count) {
					updateCount();
				}

				@Override
				public void onItemRangeRemoved(int start, int count) {
					updateCount();
				}
			});
			// The list starts with one empty row, which becomes row 0 and carries the add button.
			plateAdapter.setItems(createPlateList());
			this.keyboard.init(context, getFragmentManager());
		}

		/**
		 * Each tap replaces the keyboard callback, and the new callback captures that tap's
		 * position, so only the most recently tapped row receives the number. The keyboard is
		 * shown first and then given the row's current plate.
		 */
		private final void showNumberDialog(final int position, PlateItem plateItem) {
			if (this.editable) {
				this.keyboard.setCallback(new KeyboardCallback() {
					@Override
					public void onNumberConfirmed(String number) {
						PlateItem item = (PlateItem) adapter.getItem(position);
						onPlateEntered(number, position);
						// The duplicate check runs before setPlate, comparing the new number
						// against the other rows, and the result is stored as the duplicate flag.
						item.setDuplicate(isDuplicate(number, position));
						item.setPlate(number);
						adapter.notifyItemChanged(position);
					}
				});
				this.keyboard.show();
				this.keyboard.setPlate(plateItem.getPlate());
			}
		}

		/**
		 * Compares plate with every row except the one at position, using TextUtils.equals. For
		 * example, rows ["A", "B"] with plate "A" at position 1 is a duplicate, and an empty plate
		 * matches any other empty row.
		 */
		private final boolean isDuplicate(String plate, int position) {
			int index = 0;
			for (PlateItem plateItem : getPlates()) {
				int next = index + 1;
				if (!(index == position || !TextUtils.equals(plate, plateItem.getPlate()))) {
					return true;
				}
				index = next;
			}
			return false;
		}

		/**
		 * A position at or beyond the current count is ignored.
		 */
		private final void removeAt(int position) {
			PlateAdapter plateAdapter = this.adapter;
			int count = plateAdapter.getItemCount();
			if (position < count) {
				plateAdapter.getItems().remove(position);
				plateAdapter.notifyItemRemoved(position);
				// Rows from position to the end are refreshed so their numbered labels move down,
				// e.g. removing row 1 of 4 updates rows 1 to 2.
				plateAdapter.notifyItemRangeChanged(position, count - 1 - position);
			}
		}

		private final void appendEmptyPlate() {
			PlateAdapter plateAdapter = this.adapter;
			plateAdapter.getItems().add(new PlateItem(""));
			// Uses a full refresh rather than an insert notice; the observer's onChanged still
			// recomputes the count.
			plateAdapter.notifyDataSetChanged();
		}

		private final void updateCount() {
			onCountChanged(getNonEmptyPlates().size());
		}

		protected void onCountChanged(int count) {
		}

		private final List<PlateItem> createPlateList() {
			ArrayList<PlateItem> list = new ArrayList<>();
			list.add(new PlateItem(""));
			return (List<PlateItem>) list;
		}

		/**
		 * Turning authorizing off disables the add button and cuts the list back to its first row,
		 * keeping that row's plate.
		 */
		public void setAuthorizing(boolean authorizing) {
			PlateAdapter plateAdapter = this.adapter;
			plateAdapter.setAddEnabled(authorizing);
			plateAdapter.notifyDataSetChanged();
			if (!authorizing) {
				resetPlates();
			}
		}

		private final void resetPlates() {
			PlateAdapter plateAdapter = this.adapter;
			List<PlateItem> items = plateAdapter.getItems();
			if (items != null) {
				PlateItem firstPlate = getFirstPlate();
				items.clear();
				items.add(firstPlate);
				plateAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void showError(String message, int position) {
			// position is a full-list index, matching the one passed to authorize.
			PlateItem plateItem = (PlateItem) getPlates().get(position);
			plateItem.setMessage(message);
			PlateAdapter plateAdapter = this.adapter;
			plateAdapter.notifyDataSetChanged();
		}

		/**
		 * Returns the plate strings of the filled rows only, in list order. Their indexes differ
		 * from list positions when empty rows come before them.
		 */
		public List<String> getPlateNumbers() {
			List<PlateItem> nonEmptyPlates = getNonEmptyPlates();
			Collection<String> numbers = new ArrayList<>(nonEmptyPlates.size());
			for (PlateItem plate : nonEmptyPlates) {
				numbers.add(plate.getPlate());
			}
			return (List<String>) numbers;
		}

		public void setPlates(List<PlateItem> plateAndCards) {
			PlateAdapter plateAdapter = this.adapter;
			plateAdapter.setItems(plateAndCards);
		}

		/**
		 * True if any row, row 0 included, has no plate. The initial single empty row counts.
		 */
		public boolean hasEmptyPlate() {
			PlateAdapter plateAdapter = this.adapter;
			for (PlateItem plate : plateAdapter.getItems()) {
				if (TextUtils.isEmpty(plate.getPlate())) {
					return true;
				}
			}
			return false;
		}

		/**
		 * Only dismisses the keyboard; the rows are left unchanged.
		 */
		public void clearPlates() {
			this.keyboard.dismiss();
		}

		public void setEditable(boolean editable) {
			this.editable = editable;
		}
	}
}

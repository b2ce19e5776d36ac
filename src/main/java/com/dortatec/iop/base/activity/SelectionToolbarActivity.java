/*
 * Turns the toolbar title into a drop-down picker: when the title view is a CheckBox, checking it
 * opens a popup listing the options, and closing the popup unchecks it again. Subclasses call
 * setOptions with the list, a default index and an item creator, then receive each choice through
 * onOptionSelected. The popup, its ListView and its adapter are built on the first open and reused
 * afterwards, so setOptions must run before that first open. Later list changes go through
 * updateOptions, which keeps the adapter and the field in step. The selected item is matched by
 * equals whenever its row is looked up.
 */
package com.dortatec.iop.base.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.githang.android.snippet.adapter.ItemCreator;
import com.githang.android.snippet.adapter.SnippetAdapter;
import com.githang.android.snippet.widget.PopupWindowCompat;
import com.dortatec.iopcommon.R;

import java.util.HashMap;
import java.util.List;

public abstract class SelectionToolbarActivity<T> extends GeneralToolbarActivity {
    private HashMap viewCache;
    /**
     * Created on the first open and reused afterwards; null until then.
     */
    private PopupWindow popupWindow;
    private SnippetAdapter<T, SnippetAdapter.SnippetItemHolder> adapter;
    private ListView listView;
    /**
     * Set by setOptions and must be set before the popup is first built, because building it
     * throws while this is still null.
     */
    private ItemCreator<T, SnippetAdapter.SnippetItemHolder> itemCreator;
    /**
     * Null until setOptions or updateOptions runs; a null or empty list makes the title check box
     * uncheck itself instead of opening.
     */
    private List<? extends T> options;
    /**
     * May hold an item that is no longer in options after updateOptions; index lookups then give
     * -1.
     */
    private T selectedOption;

    /**
     * 获取可选数据。
     */
    protected final List<T> getOptions() {
        // Returns null before any list is set; the popup's click handler reads the list through
        // this at click time.
        return (List<T>) this.options;
    }

    /**
     * 获取被选中的选项
     */
    protected final T getSelectedOption() {
        return this.selectedOption;
    }

    /**
     * 获取选中项的下标；如果没有选中，或者未设置值，则返回-1。
     */
    protected final int getSelectedIndex() {
        List<? extends T> options = this.options;
        // Matching uses equals; with options [A, B, C] and B selected the result is 1, and a
        // selection not in the list gives -1.
        return options != null ? CollectionsKt.indexOf(options, getSelectedOption()) : -1;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        this.bindTitleCheckBox();
    }

    private final void bindTitleCheckBox() {
        final TextView view = this.getTitleView$app_CommonOfficialRelease();
        // Only a CheckBox title gets the picker; any other title view leaves the toolbar without
        // one.
        if (view instanceof CheckBox) {
            ((CheckBox) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton button, boolean checked) {
                    // An uncheck, including the one done by the dismiss listener, does nothing
                    // here.
                    if (checked) {
                        showOptionsPopup(button);
                    }
                }
            });
        }
    }

    private final void showOptionsPopup(CompoundButton button) {
        final List<? extends T> options = this.options;
        if (options != null && (!options.isEmpty())) {
            if (this.popupWindow == null) {
                final View view = LayoutInflater.from((Context) this).inflate(R.layout.view_popup_selection, null);
                Intrinsics.checkExpressionValueIsNotNull(view, "view");
                view.setFocusableInTouchMode(true);
                // Both sizes are MATCH_PARENT and the popup is focusable.
                final PopupWindow popupWindow = new PopupWindow(view, -1, -1, true);
                popupWindow.setAnimationStyle(R.style.PopupWindowStyle);
                // A fully transparent background drawable, so only the inflated layout is visible.
                popupWindow.setBackgroundDrawable((Drawable) new ColorDrawable(0));
                // The dismiss listener captures the button from the first open; because the popup
                // is reused, every later dismissal unchecks that same button.
                popupWindow.setOnDismissListener((PopupWindow.OnDismissListener) new DismissUncheckListener(button));
                this.popupWindow = popupWindow;
                // Tapping the popup area closes it, which also unchecks the title through the
                // dismiss listener.
                view.findViewById(R.id.popup_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                final ListView listView = (ListView) view.findViewById(R.id.list_view);
                // Mode 1 is single choice, so at most one row shows as checked.
                listView.setChoiceMode(1);
                final ItemCreator<T, SnippetAdapter.SnippetItemHolder> itemCreator = this.itemCreator;
                if (itemCreator == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("itemCreator");
                }
                // The adapter starts with the list present at the first open; updateOptions later
                // gives it new lists.
                this.adapter = this.createAdapter(options, itemCreator);
                listView.setAdapter((ListAdapter) this.adapter);
                listView.setOnItemClickListener((AdapterView.OnItemClickListener) new AdapterView.OnItemClickListener() {
                    @Override
                    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // Reads from the current options at click time, so updated lists are
                        // honoured.
                        onSelectionItemClick(getOptions().get(position), position);
                    }
                });
                this.listView = listView;
            }
            final ListView listView2 = this.listView;
            if (listView2 == null) {
                Intrinsics.throwNpe();
            }
            // Re-marks the row equal to the current selection on every open, so the check follows
            // selections made in code.
            listView2.setItemChecked(CollectionsKt.indexOf(options, this.getSelectedOption()), true);
            final PopupWindow popupWindow2 = this.popupWindow;
            if (popupWindow2 == null) {
                Intrinsics.throwNpe();
            }
            PopupWindowCompat.showAsDropDown(popupWindow2, (View) this.getToolbar());
        }
        else {
            // With nothing to pick, the button is unchecked at once rather than staying checked
            // with no popup.
            button.setChecked(false);
        }
    }

    /**
     * Override to supply a different adapter; it is called only when the popup is first built.
     */
    protected SnippetAdapter<T, SnippetAdapter.SnippetItemHolder> createAdapter(final List<? extends T> options, final ItemCreator<T, SnippetAdapter.SnippetItemHolder> itemCreator) {
        Intrinsics.checkParameterIsNotNull(options, "options");
        Intrinsics.checkParameterIsNotNull(itemCreator, "itemCreator");
        return new SnippetAdapter<T, SnippetAdapter.SnippetItemHolder>(options, itemCreator);
    }

    /**
     * Stores the clicked item first so getSelectedOption agrees inside onOptionSelected; a null
     * item stops here, with no callback and the popup left open.
     */
    protected void onSelectionItemClick(final T selectedOption, final int index) {
        this.selectedOption = selectedOption;
        final T selectedOption2 = this.getSelectedOption();
        if (selectedOption2 != null) {
            this.onOptionSelected(selectedOption2, index);
            final PopupWindow popupWindow = this.popupWindow;
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * 设置可选数据，并提供用户界面视图
     *
     * @param options      数据列表
     * @param defaultIndex 默认选中项的下标
     * @param itemCreator  用于展示列表项的视图
     */
    protected final void setOptions(final List<? extends T> options, final int defaultIndex, final ItemCreator<T, SnippetAdapter.SnippetItemHolder> itemCreator) {
        // The default goes through selectOption, so onOptionSelected fires right away for a valid
        // index; with 3 options, default 0 selects the first, while default 3 selects nothing.
        Intrinsics.checkParameterIsNotNull(itemCreator, "itemCreator");
        this.options = options;
        this.itemCreator = itemCreator;
        this.selectOption(defaultIndex);
        final TextView titleView = this.getTitleView$app_CommonOfficialRelease();
        if (titleView != null) {
            // The title is enabled only for two or more options, so a disabled title cannot be
            // tapped to open a one-item or empty list.
            titleView.setEnabled(options != null && options.size() > 1);
        }
    }

    /**
     * 选中某项。
     */
    protected final void selectOption(final int n) {
        // Does nothing when no list is set or n is not below the size, so no callback fires; a
        // null element at n throws instead of being selected.
        if (this.options != null) {
            final List<? extends T> options = this.options;
            if (options == null) {
                Intrinsics.throwNpe();
            }
            if (n < options.size()) {
                final List<? extends T> options2 = this.options;
                if (options2 == null) {
                    Intrinsics.throwNpe();
                }
                this.selectedOption = (T) options2.get(n);
                final T selectedOption = this.getSelectedOption();
                if (selectedOption == null) {
                    Intrinsics.throwNpe();
                }
                this.onOptionSelected(selectedOption, n);
            }
        }
    }

    protected final void updateOptions(final List<? extends T> options) {
        Intrinsics.checkParameterIsNotNull(options, "list");
        // Once the popup exists, the new list goes to the adapter and to this.options; before
        // that, only the field is replaced.
        if (this.listView != null) {
            final ListView listView = this.listView;
            if (listView == null) {
                Intrinsics.throwNpe();
            }
            // Clearing the choices before swapping the data keeps an old check mark off a row that
            // now holds another item.
            listView.clearChoices();
            // Looked up in the new list; if the selection is absent the index is -1, and
            // selectedOption itself is left unchanged.
            final int index = CollectionsKt.indexOf(options, this.getSelectedOption());
            final SnippetAdapter<T, SnippetAdapter.SnippetItemHolder> adapter = this.adapter;
            if (adapter != null) {
                adapter.setData((List<T>) options);
                adapter.notifyDataSetChanged();
            }
            // The field is replaced as well as the adapter data because the item click handler
            // reads getOptions, not the adapter.
            this.options = options;
            // setSelection only scrolls; the check mark is set again by showOptionsPopup on the
            // next open.
            listView.setSelection(index);
        }
        else {
            this.options = options;
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * The map is created on first use; a null lookup result is stored but reads back as absent, so
     * a missing view is searched for again on the next call.
     */
    @Override
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Receives a non-null item with its index, both from selectOption and from clicks in the
     * popup.
     */
    protected abstract void onOptionSelected(final T p0, final int p1);

    /**
     * Unchecks the title check box on every close of the popup, whether from a row click, a tap on
     * the popup area or any other dismissal.
     */
    static final class DismissUncheckListener implements PopupWindow.OnDismissListener
    {
        final CompoundButton button;

        DismissUncheckListener(final CompoundButton button) {
            this.button = button;
        }

        @Override
        public final void onDismiss() {
            this.button.setChecked(false);
        }
    }
}

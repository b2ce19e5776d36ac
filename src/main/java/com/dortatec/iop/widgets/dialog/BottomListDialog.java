/*
 * Dialog fragment at the bottom of the screen that lists items in a ListView for single or
 * multiple choice. Instances come from Companion.newSingleChoice or newMultiChoice, which fill the
 * private fields through static setters. onViewCreated builds the list with SnippetAdapter and
 * ChoiceItemFactory, and then wires the behaviour for the mode. In single choice, a tap reports
 * the item through onItemSelected and closes the dialog. In multi choice, OK collects the checked
 * rows for onMultiSelected. Views are looked up through getCachedView and cached by id until
 * onDestroyView clears the cache.
 */
package com.dortatec.iop.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortatec.iopcommon.R;
import com.githang.android.snippet.adapter.ItemCreator;
import com.githang.android.snippet.adapter.SnippetAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 底部列表型Dialog
 */

public final class BottomListDialog<T> extends AppCompatDialogFragment {


    private List<? extends T> items;
    /**
     * Defaults to 1, the value that onViewCreated maps to single-choice setup.
     */
    private int choiceMode = 1;
    private int checkedPosition = -1;
    private List<? extends T> checkedItems;
    private int titleRes;
    private Function1<? super T, Unit> onItemSelected;

    /**
     * Maps a view id to the view found for it; filled lazily by getCachedView.
     */
    private HashMap viewCache;

    public static final BottomListDialog.Companion Companion = new BottomListDialog.Companion((DefaultConstructorMarker) null);

    /**
     * Static accessors let the Companion factories and the inner listeners read and set the
     * private fields.
     */
    public static final List getItems(BottomListDialog dialog) {
        return dialog.items;
    }

    public static final void setItems(BottomListDialog dialog, List items) {
        dialog.items = items;
    }

    public static final void setChoiceMode(BottomListDialog dialog, int choiceMode) {
        dialog.choiceMode = choiceMode;
    }

    public static final void setCheckedPosition(BottomListDialog dialog, int checkedPosition) {
        dialog.checkedPosition = checkedPosition;
    }

    public static final void setCheckedItems(BottomListDialog dialog, List checkedItems) {
        dialog.checkedItems = checkedItems;
    }

    public static final void setTitleRes(BottomListDialog dialog, int titleRes) {
        dialog.titleRes = titleRes;
    }

    public final void setOnItemSelected(Function1<? super T, Unit> listener) {
        this.onItemSelected = listener;
    }

    public final Function1<T, Unit> getOnItemSelected() {
        return (Function1<T, Unit>) this.onItemSelected;
    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must come before the dialog is created; at this point in onCreate it has not
        // been created yet.
        this.setStyle(AppCompatDialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.dialog_bottom_list, container, false);
    }


    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // A tap on bottom_layout closes the dialog.
        super.onViewCreated(view, savedInstanceState);
        ((LinearLayout) this.getCachedView(R.id.bottom_layout)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                BottomListDialog.this.dismiss();
            }
        });
        // The choice mode is set before the adapter and the checked rows, so that setItemChecked
        // calls act under the right mode.
        ListView listView = (ListView) this.getCachedView(R.id.list_view);

        Intrinsics.checkExpressionValueIsNotNull(listView, "list_view");
        listView.setChoiceMode(this.choiceMode);
        listView = (ListView) this.getCachedView(R.id.list_view);

        Intrinsics.checkExpressionValueIsNotNull(listView, "list_view");
        Context context = this.getContext();
        // getContext is null when the fragment is not attached, and the code then throws.
        if (context == null) {
            Intrinsics.throwNpe();
        }
        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
        BottomListDialog.ChoiceItemFactory<T> factory = new BottomListDialog.ChoiceItemFactory<T>(context);
        // The adapter shares the items list, so ListView positions index straight into items.
        listView.setAdapter((ListAdapter) new SnippetAdapter<T, SnippetAdapter.SnippetItemHolder>(this.items, factory));
        // A mode other than 1 or 2 gets neither setup, so taps do nothing beyond the ListView's
        // own handling.
        if (this.choiceMode == 1) {
            this.setupSingleChoice();
        } else if (this.choiceMode == 2) {
            this.setupMultiChoice();
        }

    }

    private final void setupSingleChoice() {

        // Single choice hides the header, so there is no title, OK or cancel.
        RelativeLayout dialog_header = (RelativeLayout) this.getCachedView(R.id.dialog_header);

        Intrinsics.checkExpressionValueIsNotNull(dialog_header, "dialog_header");
        dialog_header.setVisibility(View.GONE);
        ((ListView) this.getCachedView(R.id.list_view)).setItemChecked(this.checkedPosition, true);
        ((ListView) this.getCachedView(R.id.list_view)).setOnItemClickListener((AdapterView.OnItemClickListener) (new AdapterView.OnItemClickListener() {
            // The callback runs before dismiss; with no callback, the tap just closes the dialog.
            public final void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                Function1 listener = BottomListDialog.this.getOnItemSelected();
                if (null != listener) {
                    BottomListDialog listDialog = BottomListDialog.this;
                    List items = BottomListDialog.getItems(listDialog);
                    if (items == null) {
                        Intrinsics.throwNpe();
                    }

                    Unit result = (Unit) listener.invoke(items.get(position));
                }

                BottomListDialog.this.dismiss();
            }
        }));
    }

    private final void setupMultiChoice() {

        // Pre-checks the rows whose items are in checkedItems before the user sees the list.
        this.restoreChecked();
        TextView dialog_title = (TextView) this.getCachedView(R.id.dialog_title);
        dialog_title.setText(this.titleRes);
        TextView cancel = (TextView) this.getCachedView(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                BottomListDialog.this.dismiss();
            }
        });
        TextView ok = (TextView) this.getCachedView(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                ListView listView = (ListView) BottomListDialog.this.getCachedView(R.id.list_view);

                Intrinsics.checkExpressionValueIsNotNull(listView, "list_view");
                // The array can hold positions whose state went back to false. For example, after
                // checking rows 0 and 2 and then unchecking 2, the keys are {0, 2} with values
                // {true, false}, and only items[0] is collected.
                SparseBooleanArray checkedItemPositions = listView.getCheckedItemPositions();
                ArrayList result = new ArrayList();

                Intrinsics.checkExpressionValueIsNotNull(checkedItemPositions, "checkedItemPositions");

                // Keys are visited in ascending order, so the result follows list order.
                for (int i = 0; i < checkedItemPositions.size(); ++i) {
                    int key = checkedItemPositions.keyAt(i);
                    if (checkedItemPositions.valueAt(i)) {
                        BottomListDialog listDialog = BottomListDialog.this;
                        List items = BottomListDialog.getItems(listDialog);
                        if (items == null) {
                            Intrinsics.throwNpe();
                        }

                        result.add(items.get(key));
                    }
                }

                // The callback gets the list even when it is empty, then the dialog closes.
                Function1 listener = BottomListDialog.this.getOnMultiSelected();
                if (null != listener) {
                    Unit result1 = (Unit) listener.invoke(result);
                }

                BottomListDialog.this.dismiss();
            }
        });
    }

    /**
     * Sets each row's check to whether its item is in checkedItems, compared with equals. Because
     * this also runs on dismiss, reopening always starts from the original checkedItems, not from
     * the user's last picks.
     */
    private final void restoreChecked() {
        List checked = this.checkedItems;
        if (checked != null) {
            List items = this.items;
            if (items != null) {
                Iterable iterable = (Iterable) items;

                int index = 0;

                // The index advances once per item. For items [A, B, C] and checked [C], rows 0
                // and 1 end up unchecked and row 2 checked.
                for (Object value : iterable) {
                    ((ListView) this.getCachedView(R.id.list_view)).setItemChecked(index++, checked.contains(value));
                }
            }
        }
    }


    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        Intrinsics.checkExpressionValueIsNotNull(dialog, "dialog");
        Window it = dialog.getWindow();

        Intrinsics.checkExpressionValueIsNotNull(it, "window");
        // Runs in onStart, when the dialog's window exists. The changed attributes only apply once
        // written back through setAttributes.
        WindowManager.LayoutParams params = it.getAttributes();
        params.width = -1;
        params.height = -2;
        params.gravity = 80;
        it.setAttributes(params);
    }


    /**
     * Check marks are reset before the base class handles the dismiss.
     */
    public void onDismiss(DialogInterface dialog) {
        this.restoreChecked();
        super.onDismiss(dialog);
    }

    private Function1<? super List<? extends T>, Unit> onMultiSelected;

    public final void setOnMultiSelected(Function1<? super List<? extends T>, Unit> listener) {
        this.onMultiSelected = listener;
    }

    public final Function1<List<? extends T>, Unit> getOnMultiSelected() {
        return (Function1<List<? extends T>, Unit>) (Function1) this.onMultiSelected;
    }

    public final void showDialog(FragmentManager fm) {
        // Uses this fragment's current tag, which is null before it has been added.
        super.show(fm, getTag());
    }

    /**
     * Returns null when the fragment has no view. An id that finds nothing stores null, which
     * reads as a miss, so it is looked up again on the next call.
     */
    public View getCachedView(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if(view == null) {
            view = this.getView();
            if(null == view) {
                return null;
            }

            view = view.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public void clearViews() {
        if(this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * Clearing here keeps views from a destroyed hierarchy from being returned after a new view is
     * created.
     */
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViews();
    }


    /**
     * Creates and binds the list rows. Each row inflates item_bottom_dialog_list_choose and shows
     * String.valueOf(item), so a null item shows as "null" and other items show their toString.
     */
    public static final class ChoiceItemFactory<T> implements ItemCreator<T, SnippetAdapter.SnippetItemHolder> {

        private final Context context;

        @Override
        public SnippetAdapter.SnippetItemHolder createHolder(int viewType, ViewGroup parent) {
            Intrinsics.checkParameterIsNotNull(parent, "parent");
            View view = LayoutInflater.from(this.context).inflate(R.layout.item_bottom_dialog_list_choose, parent, false);
            SnippetAdapter.SnippetItemHolder holder = new SnippetAdapter.SnippetItemHolder(this.context, view);
            holder.hold(R.id.text);
            holder.setChoiceId(R.id.text);
            return holder;
        }


        @Override
        public void bindData(int position, SnippetAdapter.SnippetItemHolder holder, T value) {
            Intrinsics.checkParameterIsNotNull(holder, "holder");
            Object textView = holder.get(R.id.text);

            Intrinsics.checkExpressionValueIsNotNull(textView, "holder.get<TextView>(R.id.text)");
            ((TextView) textView).setText((CharSequence) String.valueOf(value));
        }

        public ChoiceItemFactory(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            this.context = context;
        }
    }

    public static final class Companion {

        /**
         * When bit 2 of mask is set, position falls back to -1, meaning no row given.
         */
        public static BottomListDialog newSingleChoice$default(BottomListDialog.Companion companion, List items, int position, int mask, Object marker) {
            if ((mask & 2) != 0) {
                position = -1;
            }
            return companion.newSingleChoice(items, position);
        }

        /**
         * position is the row checked when the list first appears.
         */
        public final <T> BottomListDialog<T> newSingleChoice(List<? extends T> items, int position) {
            Intrinsics.checkParameterIsNotNull(items, "list");
            BottomListDialog dialog = new BottomListDialog();
            BottomListDialog.setItems(dialog, items);
            BottomListDialog.setChoiceMode(dialog, 1);
            BottomListDialog.setCheckedPosition(dialog, position);
            return (BottomListDialog) dialog;
        }

        /**
         * checkedItems are matched against items with equals in restoreChecked; titleRes becomes
         * the header text.
         */
        public final <T> BottomListDialog<T> newMultiChoice(List<? extends T> items, List<? extends T> checkedItems, int titleRes) {
            Intrinsics.checkParameterIsNotNull(items, "list");
            Intrinsics.checkParameterIsNotNull(checkedItems, "checkedList");
            BottomListDialog dialog = new BottomListDialog();
            BottomListDialog.setItems(dialog, items);
            BottomListDialog.setChoiceMode(dialog, 2);
            BottomListDialog.setCheckedItems(dialog, checkedItems);
            BottomListDialog.setTitleRes(dialog, titleRes);
            return (BottomListDialog) dialog;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}

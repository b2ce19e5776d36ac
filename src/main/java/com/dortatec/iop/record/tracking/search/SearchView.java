/*
 * Defines the search screen contract and an abstract view that shows matching plates in a vertical
 * list. initViews must run before showVehicles, getInputText or setInputText, because it looks up
 * the input and list views and creates the adapter over the items list. A click on the input calls
 * the subclass's onSearch with the current text, and a click on a row calls onItemSelected with
 * that row's plate. An empty search is posted once during setup, so the list fills without user
 * input.
 */
package com.dortatec.iop.record.tracking.search;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortatec.iop.base.list.ViewInitializer;
import com.dortatec.iop.widgets.TitleHolder;
import com.dortatec.iop.widgets.adapter.DataListAdapter;
import com.dortatec.iopcommon.R;

import java.util.ArrayList;
import java.util.List;

public interface SearchView extends ViewInitializer {

    /**
     * 选中查询项目
     */
    void onItemSelected(String s);

    /**
     * 显示匹配的车牌
     */
    void showVehicles(List<String> plates);


    /**
     * 视图抽象实现
     */
    abstract class AbstractSearchView implements SearchView {

        /**
         * The adapter is given this list as its backing list, and showVehicles replaces its
         * contents in place, so the adapter keeps the same reference.
         */
        private final ArrayList<String> items = new ArrayList<>();

        private TextView input;
        private RecyclerView recyclerView;
        private DataListAdapter<TitleHolder, String> adapter;

        @Override
        public void initViews(final View view) {
            final Context context = view.getContext();
            this.input = (TextView) view.findViewById(R.id.input);
            this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

            // The input works as a button here: a click runs the search with the text it currently
            // holds.
            this.input.setOnClickListener(v -> onSearch(getInputText()));

            final LayoutInflater inflater = LayoutInflater.from(context);
            adapter = new DataListAdapter<TitleHolder, String>(items) {

                @Override
                public TitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    final View view = inflater.inflate(R.layout.item_recycler_text, parent, false);
                    final TitleHolder holder = new TitleHolder(view);
                    holder.itemView.setOnClickListener(v -> {
                        // The position is read when the row is clicked, not when it is bound, so
                        // the plate matches the row even after the list has changed.
                        onItemSelected(getItem(holder.getAdapterPosition()));
                    });
                    return holder;
                }

                @Override
                public void onBindViewHolder(TitleHolder holder, int position) {
                    holder.getTitleView().setText(getItem(position));
                }
            };

            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));

            resetSearch();
        }

        private void resetSearch() {
            // Posting to the input's queue makes onSearch run after initViews has returned, not
            // during it.
            this.input.post(() -> onSearch(""));
        }

        @Override
        public void showVehicles(List<String> plates) {
            items.clear();
            items.addAll(plates);
            // A full refresh is used because the whole list is replaced.
            adapter.notifyDataSetChanged();
        }

        public String getInputText() {
            return input.getText().toString();
        }

        public void setInputText(String text) {
            input.setText(text);
        }

        /**
         * Subclasses start the actual search here; the initial load passes an empty string.
         */
        public abstract void onSearch(String s);

    }

}

/*
 * initViews must run before showMerchants, because it creates the adapter that showMerchants fills
 * and puts the list into single-choice mode. getActivity is left to subclasses; it supplies the
 * context for the rows and receives the picked Merchant before being finished. showMerchants
 * builds the shown list fresh on each call, so nothing from an earlier load is kept.
 */
package com.dortatec.iop.coupon.merchant;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.githang.android.snippet.adapter.SnippetAdapter;
import com.dortatec.iop.api.services.coupon.objects.Merchant;
import com.dortatec.iop.base.activity.BaseActivity;
import com.dortatec.iop.base.activity.SelectionItemCreator;
import com.dortatec.iop.base.list.ViewInitializer;
import com.dortatec.iopcommon.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Merchant list of the chooser: the all-merchants entry first, the current merchant checked; a
 * pick goes back to the caller as the "extra-data" result.
 */
public interface MerchantListView extends ViewInitializer {

    BaseActivity getActivity();

    void showMerchants(List<Merchant> merchants, String currentId);

    abstract class MerchantListViewImpl implements MerchantListView {
        private ListView listView;
        private SnippetAdapter<Merchant, SnippetAdapter.SnippetItemHolder> adapter;

        @Override
        public void initViews(View view) {
            listView = view.findViewById(R.id.list_view);
            // Single-choice mode lets setItemChecked in showMerchants mark exactly one row.
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            adapter = new SnippetAdapter<>(new SelectionItemCreator<Merchant>(getActivity()) {
                @Override
                public void bindHolder(int position, SnippetAdapter.SnippetItemHolder holder, Merchant merchant) {
                    holder.<TextView>get(R.id.text).setText(merchant.getName());
                }
            });
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                    BaseActivity activity = getActivity();
                    // position indexes the adapter's list, so tapping row 0 returns the
                    // all-merchants entry and not a server merchant.
                    activity.setResult(Activity.RESULT_OK, new Intent().putExtra("extra-data", adapter.getItem(position)));
                    activity.finish();
                }
            });
        }

        @Override
        public void showMerchants(List<Merchant> merchants, String currentId) {
            // For example, merchants A (id 5) and B (id 7) with currentId 7 give the list [all, A,
            // B] and check row 2.
            List<Merchant> all = new ArrayList<>();
            all.add(Merchant.getAllMerchant());
            if (merchants != null) {
                all.addAll(merchants);
            }
            adapter.setData(all);
            // Merchants are equal by id, so a null id checks the all-merchants entry.
            listView.setItemChecked(all.indexOf(new Merchant(currentId, null)), true);
        }
    }
}

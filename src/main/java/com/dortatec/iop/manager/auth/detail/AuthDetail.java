/*
 * Fills a read-only detail screen for one authorization record. A concrete subclass supplies
 * onRecharge; the host calls initViews with the inflated layout, which stores the root view and
 * builds the plate list, and then bindRecord, which pushes the record's plates into the list
 * adapter and runs helpers that write each field into a DetailView row and hide rows that do not
 * apply. Views are looked up by id once and kept in a map that all helpers share. The record's
 * card type, resolved once per bind, decides whether the remaining, discount and caps rows show,
 * and the park's nesting flag decides the recharge button and the shared-count row.
 */
package com.dortatec.iop.manager.auth.detail;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import kotlin.LazyKt;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import com.dortatec.iop.api.services.auth.objects.AuthRecord;
import com.dortatec.iop.api.services.auth.objects.VplType;
import com.dortatec.iop.api.services.auth.objects.VplTypeLookup;
import com.dortatec.iop.api.services.park.objects.ParkInfo;
import com.dortatec.iop.base.list.ViewInitializer;
import com.dortatec.iop.database.ParkStore;
import com.dortatec.iop.manager.auth.widget.AuthTagView;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.clipboard.VersionChecker;
import com.dortatec.iop.widgets.DividerItemDecoration;
import com.dortatec.iop.widgets.adapter.DataListAdapter;
import com.dortatec.iopcommon.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface AuthDetail extends ViewInitializer {

    /**
     * Most rows are bound through setValueTextWithDefaults with mask 2, which forces hideIfEmpty,
     * so a null or empty value hides its row.
     */
    abstract class AuthDetailBase implements kotlinx.android.extensions.LayoutContainer, AuthDetail {
        // Caps charge rule labels, loaded on first use.
        private final kotlin.Lazy capsRulesLazy = LazyKt.lazy((kotlin.jvm.functions.Function0<String[]>) (new CapsRulesLoader()));
        /**
         * Created in initRecycler and dereferenced by bindRecord, so initViews must run before any
         * bindRecord.
         */
        private DataListAdapter<DetailViewHolder, String> plateAdapter;
        private View rootView;

        /**
         * Gives the nested CapsRulesLoader access to the root view; the result is null until
         * initViews has run.
         */
        public static final View requireRootView(AuthDetailBase detail) {
            View view = detail.rootView;
            return view;
        }

        @Override
        public void initViews(View view) {
            // Stored first because initRecycler, findCachedView and the caps-rule loader all read
            // it through getContainerView or requireRootView.
            rootView = view;
            AuthDetailBase.this.initRecycler();
        }


        /**
         * Maps view ids to the views found under the root, for the life of this object; created on
         * the first lookup.
         */
        private HashMap viewCache;

        /**
         * Returns the cached view for the id, or finds it under the root view and caches it.
         * Returns null without caching when initViews has not yet set the root view; a null from
         * findViewById is cached too, but a cached null reads as a miss, so the next call searches
         * again.
         */
        public View findCachedView(int id) {
            if (viewCache == null) viewCache = new HashMap();
            View v = (View) viewCache.get(id);
            if (v == null) {
                View containerView = this.getContainerView();
                if (containerView == null) return null;
                v = containerView.findViewById(id);
                viewCache.put(id, v);
            }
            return v;
        }

        private void initRecycler() {
            View rootView = this.rootView;
            final LayoutInflater inflater = LayoutInflater.from(rootView.getContext());
            // Each item is one plate number string; the items are filled later by bindRecord
            // through setItems.
            plateAdapter = new DataListAdapter<DetailViewHolder, String>(null, 1, null) {
                @Override
                public DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    View view = inflater.inflate(R.layout.item_recycler_auth_detail, parent, false);
                    return new DetailViewHolder(view);
                }

                @Override
                public void onBindViewHolder(DetailViewHolder holder, int position) {
                    // The first plate gets the plain plate label; later ones use the numbered
                    // format with position + 1, so the item at position 1 is labelled as plate 2.
                    if (position == 0) {
                        holder.getDetailView().setLabel(R.string.colon_plate_number);
                    } else {
                        holder.getDetailView().setLabel(AndroidExtensionsKt.getFormattedString(R.string.format_colon_plate_number, position + 1));
                    }
                    // Mask 2 forces hideIfEmpty, so a null or empty plate hides its row.
                    DetailView.setValueTextWithDefaults(holder.getDetailView(), getItem(position), false, 2, null);
                }
            };
            RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.plate_list);

            View rootview = recyclerView.getRootView();
            Context context = rootview.getContext();
            // Both the layout manager and the divider take their context from the list's root
            // view.
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            View rootView1 = recyclerView.getRootView();
            Context context1 = rootView1.getContext();
            DividerItemDecoration divider = new DividerItemDecoration(context1, 1);
            divider.setDrawable(AndroidExtensionsKt.getDrawable(R.drawable.divider_height_1px_inset_left_12dp));
            recyclerView.addItemDecoration(divider);
            // Keeps the list out of nested scrolling with an enclosing scrolling parent.
            recyclerView.setNestedScrollingEnabled(false);
            DataListAdapter<DetailViewHolder, String> plateAdapterLocal = this.plateAdapter;
            recyclerView.setAdapter(plateAdapterLocal);
        }

        @Override
        public View getContainerView() {
            View view = rootView;
            return view;
        }

        public void bindRecord(final AuthRecord record) {
            // The park may be absent from the local store; a null park is treated like a
            // non-nesting park in both checks below.
            ParkInfo park = ParkStore.instance.findParkByCode(record.getParkCode());
            DataListAdapter<DetailViewHolder, String> plateAdapter = this.plateAdapter;
            plateAdapter.setItems(record.getVplNumbers());
            bindDetails(record);
            bindPersonInfo(record);
            bindTimestamps(record);
            // For a nesting park the depot name is shown (hidden when empty), recharge is disabled
            // and the nesting tip is shown.
            if (park != null && park.isNestingPark()) {
                DetailView.setValueTextWithDefaults((DetailView) findCachedView(R.id.nested_park), record.getDepotName(), false, 2, null);
                Button recharge = (Button) findCachedView(R.id.recharge);
                recharge.setEnabled(false);
                TextView nestingTip = (TextView) findCachedView(R.id.nesting_tip);
                nestingTip.setVisibility(View.VISIBLE);
            } else {
                DetailView nestedPark = (DetailView) findCachedView(R.id.nested_park);
                nestedPark.setVisibility(View.GONE);
                Button recharge = (Button) findCachedView(R.id.recharge);
                recharge.setEnabled(true);
                TextView nestingTip = (TextView) findCachedView(R.id.nesting_tip);
                nestingTip.setVisibility(View.GONE);
                ((Button) findCachedView(R.id.recharge)).setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        AuthDetailBase.this.onRecharge(record);
                    }
                });
            }

            // The shared-count row is hidden for a nesting park and otherwise shows getSharePark
            // as text; String.valueOf never gives an empty string, so that row stays visible.
            if (park != null && park.isNestingPark()) {
                DetailView sharedCount = (DetailView) findCachedView(R.id.shared_count);
                sharedCount.setVisibility(View.GONE);
            } else {
                DetailView.setValueTextWithDefaults((DetailView) findCachedView(R.id.shared_count), String.valueOf(record.getSharePark()), false, 2, null);
            }
        }

        /**
         * Called with the bound record when the enabled recharge button is clicked; only wired for
         * non-nesting or unknown parks.
         */
        public abstract void onRecharge(AuthRecord record);


        private void bindDetails(AuthRecord record) {
            DetailView.setValueTextWithDefaults((DetailView) findCachedView(R.id.auth_card_type), record.getCardTypeName(), false, 2, null);
            DetailView.setValueTextWithDefaults((DetailView) findCachedView(R.id.start_time), record.getValidBeginTime(), false, 2, null);
            DetailView.setValueTextWithDefaults((DetailView) findCachedView(R.id.end_time), record.getValidEndTime(), false, 2, null);

            // Entrance and exit areas show only for a record that is not new and whose arm version
            // VersionChecker reports as needing an upgrade; otherwise both rows are hidden.
            if (!record.isNewAuth() && VersionChecker.INSTANCE.isUpgradeRequired(record.getArmVersion())) {
                DetailView.setValueTextWithDefaults((DetailView) findCachedView(R.id.entrances), replaceCommas(record.getInArea()), false, 2, null);
                DetailView.setValueTextWithDefaults((DetailView) findCachedView(R.id.exits), replaceCommas(record.getOutArea()), false, 2, null);
            } else {
                DetailView entrances = (DetailView) findCachedView(R.id.entrances);
                entrances.setVisibility(View.GONE);
                DetailView exits = (DetailView) findCachedView(R.id.exits);
                exits.setVisibility(View.GONE);
            }

            // Resolved once and shared by the three helpers below; null for a new record.
            VplType type = this.resolveVplType(record);
            this.bindRemaining(record, type);
            this.bindDiscount(record, type);
            this.bindCaps(record, type);
            this.bindTags(record);
        }

        private void bindRemaining(AuthRecord record, VplType type) {
            // With no type, or a type whose default flag is enabled, remaining shows as days
            // through format_days; otherwise the balance unit text is shown.
            if (type == null || type.isDefaultEnabled()) {
                DetailView.setValueTextWithDefaults((DetailView) findCachedView(R.id.current_remaining), AndroidExtensionsKt.getFormattedString(R.string.format_days, record.getRemainDays()), false, 2, null);
            } else {
                DetailView.setValueTextWithDefaults((DetailView) findCachedView(R.id.current_remaining), record.getBalanceUnit(), false, 2, null);
            }
        }

        private void bindDiscount(AuthRecord record, VplType type) {
            // The discount row applies only to stored-value types.
            if (type == null || !type.isStoredValue()) {
                DetailView discount = (DetailView) findCachedView(R.id.discount);
                discount.setVisibility(View.GONE);
                return;
            }
            // A full-price record gets the no_discount text through setValue, which also forces
            // the row visible.
            if (record.isFullPrice()) {
                ((DetailView) findCachedView(R.id.discount)).setValue(R.string.no_discount);
            } else {
                // The stored value is divided by 10, so a discount of 85 shows as "8.5".
                DetailView.setValueTextWithDefaults((DetailView) findCachedView(R.id.discount), String.valueOf(record.getDiscount() / 10.0f), false, 2, null);
            }
        }

        private void bindCaps(AuthRecord record, VplType type) {
            // Caps rows show only for recurring types; all three are hidden together otherwise.
            if (type == null || !type.isRecurring()) {
                DetailView capsCycle = (DetailView) findCachedView(R.id.caps_cycle);
                capsCycle.setVisibility(View.GONE);
                DetailView capsLimit = (DetailView) findCachedView(R.id.caps_limit);
                capsLimit.setVisibility(View.GONE);
                DetailView capsChargeRule = (DetailView) findCachedView(R.id.caps_charge_rule);
                capsChargeRule.setVisibility(View.GONE);
            } else {
                DetailView.setValueTextWithDefaults((DetailView) findCachedView(R.id.caps_cycle), AndroidExtensionsKt.getFormattedString(R.string.format_hour, record.getCapCycle()), false, 2, null);
                DetailView.setValueTextWithDefaults((DetailView) findCachedView(R.id.caps_limit), AndroidExtensionsKt.getFormattedString(R.string.format_money, record.getCapAmount()), false, 2, null);
                // getCapRule indexes the caps_rules array directly, so it must lie between 0 and
                // the array length minus one or the lookup throws ArrayIndexOutOfBoundsException;
                // the first call loads the array through the root view's context.
                DetailView.setValueTextWithDefaults((DetailView) findCachedView(R.id.caps_charge_rule), this.getCapsRules()[record.getCapRule()], false, 2, null);
            }
        }

        /**
         * New records skip the lookup; others are looked up by card type with the upgrade flag as
         * a second argument.
         */
        private VplType resolveVplType(AuthRecord record) {
            if (record.isNewAuth()) {
                return null;
            } else {
                return VplTypeLookup
                        .INSTANCE
                        .findById(record.getCardType(), VersionChecker.INSTANCE.isUpgradeRequired(record.getArmVersion()));
            }
        }


        /**
         * Replaces each "," with "、" case-sensitively; null passes through, and the caller then
         * hides the row.
         */
        private String replaceCommas(String str) {
            return str != null ? StringsKt.replace(str, ",", "、", false) : null;
        }

        private void bindTags(AuthRecord record) {
            List<String> currentTagList = record.getTagList();
            // A null tag list becomes an empty list so the tag view is never handed null.
            if (currentTagList == null) {
                currentTagList = new ArrayList<>();
            }
            AuthTagView tagView = (AuthTagView) findCachedView(R.id.tag);
            // The same list is passed as both the tags and the selection.
            tagView.setTagsWithSelection(currentTagList, currentTagList);
            tagView.setTipVisible(false);
            tagView.setLabel(R.string.colon_tag);
        }

        private void bindPersonInfo(AuthRecord record) {
            // Only the user name hides when empty; phone, address, location and memo pass
            // hideIfEmpty false, so those rows keep their current visibility even when blank.
            DetailView.setValueTextWithDefaults((DetailView) findCachedView(R.id.username), record.getUserName(), false, 2, null);
            ((DetailView) findCachedView(R.id.phone)).setValueText(record.getPhone(), false);
            ((DetailView) findCachedView(R.id.address)).setValueText(record.getAddress(), false);
            ((DetailView) findCachedView(R.id.park_location)).setValueText(record.getParkLocation(), false);
            ((DetailView) findCachedView(R.id.memo)).setValueText(record.getMemo(), false);
        }

        private void bindTimestamps(AuthRecord item) {
            DetailView.setValueTextWithDefaults((DetailView) findCachedView(R.id.create_time), item.getCreateOn(), false, 2, null);
            DetailView.setValueTextWithDefaults((DetailView) findCachedView(R.id.update_time), item.getUpdateTime(), false, 2, null);
            DetailView.setValueTextWithDefaults((DetailView) findCachedView(R.id.operator), item.getOperator(), false, 2, null);
        }

        /**
         * Reading the lazy runs CapsRulesLoader on the first call and returns the same array on
         * later calls.
         */
        private String[] getCapsRules() {
            kotlin.Lazy lazy = this.capsRulesLazy;
            return (String[]) lazy.getValue();
        }

        private final class CapsRulesLoader implements kotlin.jvm.functions.Function0<String[]> {
            @Override
            public String[] invoke() {
                return loadCapsRules();
            }

            public final String[] loadCapsRules() {
                // Needs initViews to have set the root view, since its context supplies the
                // resources.
                Context context = AuthDetailBase.requireRootView(AuthDetailBase.this).getContext();
                return context.getResources().getStringArray(R.array.caps_rules);
            }

            CapsRulesLoader() {
            }
        }
    }
}

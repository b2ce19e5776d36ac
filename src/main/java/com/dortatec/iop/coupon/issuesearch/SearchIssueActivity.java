/*
 * Screen that searches issued coupons in one park by vehicle text. The park code is read lazily
 * from the launching intent, and a CategoryTypeView supplies the category and usage-type filters.
 * Typing, choosing a filter and scrolling for more all go through loadIssues into
 * SearchIssuePresenter, which calls back into the anonymous IssueSearchListView. Every load reads
 * categoryTypeView and throws if it is not set, so setupInputListener must run before any search.
 */
package com.dortatec.iop.coupon.issuesearch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dortatec.iop.base.activity.SearchVehicleActivity;
import com.dortatec.iop.coupon.CategoryTypeView;
import com.dortatec.iopcommon.R;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class SearchIssueActivity extends SearchVehicleActivity {
    static final KProperty[] delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SearchIssueActivity.class), "parkCode", "getParkCode()Ljava/lang/String;"))};
    private CategoryTypeView categoryTypeView;
    /**
     * Computed on first access and then cached. A missing intent or a missing extra-park-code
     * extra throws a NullPointerException at that point.
     */
    private final Lazy parkCodeLazy = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            Intent intent = SearchIssueActivity.this.getIntent();
            String stringExtra;
            if (intent != null) {
                stringExtra = intent.getStringExtra("extra-park-code");
            } else {
                stringExtra = null;
            }
            if (stringExtra == null) {
                Intrinsics.throwNpe();
            }
            return stringExtra;
        }
    });
    /**
     * Load-more is ignored while the input is not valid. Otherwise it fetches the next page for
     * the current text.
     */
    private final IssueSearchListView contractView = new IssueSearchListView() {
        @Override
        public void onLoadMore() {
            if (SearchIssueActivity.this.isValidInput()) {
                SearchIssueActivity.this.loadIssues(SearchIssueActivity.this.getInputText(), false);
            }
        }

        @Override
        public Activity getActivity() {
            return SearchIssueActivity.this;
        }
    };
    /**
     * Field initialisers run in order, so contractView already exists when the presenter is built
     * around it.
     */
    private final SearchIssueContract presenter = new SearchIssueContract.SearchIssuePresenter(this.contractView);
    /**
     * Cache from view id to view, filled by _$_findCachedViewById; it stays null until first use.
     */
    private HashMap viewCache;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The inflated stub root is handed to the list view once the filter view has been wired
        // up.
        View inflateStub = inflateStub(R.layout.stub_coupon_issue_search);
        setupInputListener();
        this.contractView.initViews(inflateStub);
    }

    private final void setupInputListener() {
        View findViewById = findViewById(R.id.category_type);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.category_type)");
        this.categoryTypeView = (CategoryTypeView) findViewById;
        CategoryTypeView categoryTypeView = this.categoryTypeView;
        if (categoryTypeView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("categoryTypeView");
        }
        // Any filter choice reruns the search with the current text, and invalid text clears the
        // list instead of querying.
        categoryTypeView.setOnChooseListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                SearchIssueActivity.this.search(SearchIssueActivity.this.getInputText(), SearchIssueActivity.this.isValidInput());
                return Unit.INSTANCE;
            }
        });
        categoryTypeView = this.categoryTypeView;
        if (categoryTypeView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("categoryTypeView");
        }
        categoryTypeView.resetFilters();
    }

    @Override
    public void search(String vehicle, boolean valid) {
        Intrinsics.checkParameterIsNotNull(vehicle, "vehicle");
        if (valid) {
            loadIssues(vehicle, true);
        } else {
            this.contractView.updateData(null, true);
        }
    }

    private final void loadIssues(String vehicle, boolean refresh) {
        SearchIssueContract searchIssueContract = this.presenter;
        String parkCode = getParkCode();
        CategoryTypeView categoryTypeView = this.categoryTypeView;
        if (categoryTypeView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("categoryTypeView");
        }
        // Both filters are read when the call is made, so each load, including load-more, uses the
        // current selection.
        Integer typeValue = categoryTypeView.getCategory().getTypeValue();
        CategoryTypeView categoryTypeView2 = this.categoryTypeView;
        if (categoryTypeView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("categoryTypeView");
        }
        searchIssueContract.loadIssues(parkCode, typeValue, categoryTypeView2.getUsageType().getTypeValue(), vehicle, refresh);
    }

    /**
     * The first call triggers the lazy read of the intent extra, so it throws if the extra is
     * absent.
     */
    private final String getParkCode() {
        Lazy lazy = this.parkCodeLazy;
        KProperty property = delegatedProperties[0];
        return (String) lazy.getValue();
    }

    @Override
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        view = findViewById(id);
        this.viewCache.put(Integer.valueOf(id), view);
        return view;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        // Calling this before any lookup does nothing, because the cache is still null.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }
}

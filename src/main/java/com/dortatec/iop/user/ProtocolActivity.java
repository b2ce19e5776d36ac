/*
 * Screen that shows the stored user agreement in a web view and lets the user accept or reject it.
 * The anonymous ProtocolView routes the approve tap to the presenter, which sends the user id from
 * the launch intent to the server. When that succeeds, the screen sets RESULT_OK and finishes.
 * Rejecting or pressing back clears all user preferences and finishes without setting a result.
 */
package com.dortatec.iop.user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.dortatec.iop.base.activity.BaseActivity;
import com.dortatec.iop.base.activity.GeneralToolbarActivity;
import com.dortatec.iop.base.storage.UserPreferences;
import com.dortatec.iop.support.clipboard.NetworkUtil;
import com.dortatec.iopcommon.R;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 用户使用协议
 */
public final class ProtocolActivity extends GeneralToolbarActivity {

    public static final String KEY_USER_ID = "key_user_id";
    public static final Companion Companion = new Companion();
    /**
     * Must stay above presenter: field initializers run in textual order and presenter's
     * initializer reads this field, so swapping them would pass null.
     */
    private final ProtocolView view = new ProtocolView.ProtocolViewBase() {

        private final ProtocolActivity activity = ProtocolActivity.this;

        @Override
        public BaseActivity getActivity() {
            return getHost();
        }

        @Override
        public void onAgreementAccepted() {
            activity.setResult(RESULT_OK);
            activity.finish();
        }

        @Override
        public void onAgreementRejected() {
            activity.close();
        }

        @Override
        public void onApproveClicked() {
            // Sends the id read in onCreate, which is -1 when the intent had no key_user_id extra.
            activity.presenter.approve(activity.getId());
        }

        public ProtocolActivity getHost() {
            return activity;
        }
    };
    private final ProtocolPresenter.ProtocolPresenterImpl presenter = new ProtocolPresenter.ProtocolPresenterImpl(view);

    /**
     * -1 marks an id missing from the launch intent.
     */
    private int id = -1;

    public final int getId() {
        return id;
    }

    public final void setId(int i) {
        id = i;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_protocol);
        // The literal is the same key as KEY_USER_ID.
        id = getIntent().getIntExtra("key_user_id", -1);
        ProtocolView protocolView = view;
        Window window = getWindow();
        View decorView = window.getDecorView();
        // initViews looks up the reject and approve buttons in the decor view, so it must run
        // after setContentView; it also shows the disclaimer dialog.
        protocolView.initViews(decorView);
        setTitle("用户使用协议");
        enableLeftBackAction(new Function1() {
            public final void onBackClick(View view) {
                close();
            }

            @Override
            public Object invoke(Object obj) {
                onBackClick((View) obj);
                return Unit.INSTANCE;
            }
        });
        WebView webView = (WebView) _$_findCachedViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setAppCacheEnabled(true);
        // Online, the page loads normally; offline, cached content is used even if expired.
        if (NetworkUtil.INSTANCE.isNetworkAvailable((Context) this)) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        String agreement = UserPreferences.INSTANCE.getAgreement();
        // A missing agreement renders an empty page instead of failing.
        if (agreement == null) {
            agreement = "";
        }
        // No base or history URL is given; the HTML string is decoded as UTF-8.
        webView.loadDataWithBaseURL(null, agreement, "text/html", "utf-8", null);
    }

    public final void close() {
        // Rejecting or going back wipes every stored user preference before the screen closes.
        UserPreferences.INSTANCE.clearAll();
        finish();
    }

    private HashMap _$_cachedViews;

    @Override
    public void _$_clearFindViewByIdCache() {
        if (_$_cachedViews != null) {
            _$_cachedViews.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int i) {
        // The cache is created on first lookup and each found view is reused; an id that
        // findViewById cannot resolve stores null and is looked up again on the next call.
        if (_$_cachedViews == null) {
            _$_cachedViews = new HashMap();
        }
        View view = (View) _$_cachedViews.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            _$_cachedViews.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}

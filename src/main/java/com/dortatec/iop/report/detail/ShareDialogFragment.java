/*
 * Shows a bottom sheet with two share targets, tells an optional ShareListener which one the user
 * tapped, and dismisses the sheet after either tap. The buttons are looked up through
 * findCachedView, which remembers findViewById results per id for the life of the current view
 * hierarchy. onDestroyView clears that cache, so a recreated view is never handed views from the
 * old one.
 */
package com.dortatec.iop.report.detail;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortatec.iopcommon.R;

import java.util.HashMap;

public final class ShareDialogFragment extends BottomSheetDialogFragment {

    private ShareListener listener;
    private HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_share, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // 发送给朋友
        findCachedView(R.id.send_to_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field once so the null check and the call see the same listener; with
                // no listener set, a tap only dismisses the sheet.
                ShareListener l = listener;
                if (l != null) {
                    l.onSendToWechat();
                }
                ShareDialogFragment.this.dismiss();
            }
        });
        // 发送到朋友圈
        findCachedView(R.id.send_to_moments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareListener l = listener;
                if (l != null) {
                    l.onSendToMoments();
                }
                ShareDialogFragment.this.dismiss();
            }
        });
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null when called before onCreateView has produced a view or after the view is gone,
     * and caches nothing in that case.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View v = (View) viewCache.get(id);
        if (v == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            v = rootView.findViewById(id);
            viewCache.put(id, v);
        }
        return v;
    }

    public void clearViewCache() {
        if (viewCache != null) viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public interface ShareListener {
        /**
         * 发送给微信朋友
         */
        void onSendToWechat();

        /**
         * 发送到朋友圈
         */
        void onSendToMoments();
    }
}

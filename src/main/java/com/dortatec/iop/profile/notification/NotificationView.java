/*
 * Sets up the system-notification list: a pull frame with a custom header, a reversed RecyclerView
 * fed by a DataListAdapter, and an empty-state view. Pulling is used to load more. This class
 * decides when a pull may start, and the pull-start callback comes from a subclass. showMessages
 * appends each page, toggles the empty view and disables pulling after a short page. stopRefresh
 * ends the pull animation. Binding an unread message calls the subclass's markRead and flips the
 * message's flag locally. Subclasses also supply getInflater.
 */
package com.dortatec.iop.profile.notification;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.services.message.objects.Message;
import com.dortatec.iop.base.list.ViewInitializer;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.widgets.PullRefreshHeader;
import com.dortatec.iop.widgets.adapter.DataListAdapter;
import com.dortatec.iopcommon.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;

import java.util.List;

public interface NotificationView extends ViewInitializer {

    abstract class NotificationViewImpl implements NotificationView, PtrHandler {
        /**
         * All four fields are set only in initViews; every read below throws Kotlin's
         * uninitialized-property exception if it runs earlier.
         */
        private View emptyView;
        private DataListAdapter<NotificationViewHolder, Message> adapter;
        private RecyclerView recycler;
        private PtrFrameLayout ptrFrame;

        /**
         * Static accessor used by the Runnable posted at the end of initViews.
         */
        public static final PtrFrameLayout getPtrFrame(NotificationViewImpl notificationViewImpl) {
            PtrFrameLayout ptrFrameLayout = notificationViewImpl.ptrFrame;
            if (ptrFrameLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ptrFrameLayout");
            }
            return ptrFrameLayout;
        }

        @Override
        public void initViews(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            Context context = view.getContext();
            View findViewById = view.findViewById(R.id.ptr_layout);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.ptr_layout)");
            this.ptrFrame = (PtrFrameLayout) findViewById;
            findViewById = view.findViewById(R.id.recycler_view);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.recycler_view)");
            this.recycler = (RecyclerView) findViewById;
            findViewById = view.findViewById(R.id.empty_view);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.empty_view)");
            this.emptyView = findViewById;
            Intrinsics.checkExpressionValueIsNotNull((Object) context, "context");
            PullRefreshHeader pullRefreshHeader = new PullRefreshHeader(context);
            // The header uses load-more texts, matching the pull's role here.
            pullRefreshHeader.setTexts(R.string.pull_to_load_more, R.string.loading, R.string.load_complete, R.string.release_to_load_more);
            // The header colour follows the current skin's theme colour.
            pullRefreshHeader.setDrawableColor(solid.ren.skinlibrary.utils.SkinResourcesUtils.getColor(R.color.theme));
            PtrFrameLayout ptrFrame = this.ptrFrame;
            if (ptrFrame == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ptrFrameLayout");
            }
            ptrFrame.setHeaderView((View) pullRefreshHeader);
            ptrFrame = this.ptrFrame;
            if (ptrFrame == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ptrFrameLayout");
            }
            ptrFrame.addPtrUIHandler((PtrUIHandler) pullRefreshHeader);
            ptrFrame = this.ptrFrame;
            if (ptrFrame == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ptrFrameLayout");
            }
            // Resistance 2.7 makes the header move less than the finger does; ratio 1.5 means the
            // pull must pass 1.5 times the header height before release starts loading.
            ptrFrame.setResistance(2.7f);
            ptrFrame = this.ptrFrame;
            if (ptrFrame == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ptrFrameLayout");
            }
            ptrFrame.setRatioOfHeaderHeightToRefresh(1.5f);
            ptrFrame = this.ptrFrame;
            if (ptrFrame == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ptrFrameLayout");
            }
            // This object answers checkCanDoRefresh; the pull-start callback must come from a
            // subclass, since this class does not implement it.
            ptrFrame.setPtrHandler((PtrHandler) this);
            View view2 = this.emptyView;
            if (view2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("emptyView");
            }
            ((TextView) view2.findViewById(R.id.text)).setText(R.string.empty_system_notification);
            // Kotlin default-arguments constructor: starts with the default item list
            this.adapter = new DataListAdapter<NotificationViewHolder, Message>(null, 1, null) {
                @Override
                public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    Intrinsics.checkParameterIsNotNull(parent, "parent");
                    View itemView = NotificationViewImpl.this.getInflater().inflate(R.layout.item_recycler_system_notification, parent, false);
                    Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
                    return new NotificationViewHolder(itemView);
                }

                @Override
                public void onBindViewHolder(NotificationViewHolder holder, int position) {
                    Intrinsics.checkParameterIsNotNull(holder, "holder");
                    Message message = getItem(position);
                    holder.bind(message);
                    // markRead fires only for messages whose receive status is false. The flag is
                    // then set locally without waiting for markRead's outcome, so rebinding the
                    // same row after scrolling sends no second request.
                    if (!message.getReceiveStatus()) {
                        NotificationViewImpl.this.markRead(message);
                        message.setReceiveStatus(true);
                    }
                }
            };
            RecyclerView recyclerView = this.recycler;
            if (recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            }
            DataListAdapter<NotificationViewHolder, Message> dataListAdapter = this.adapter;
            if (dataListAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
            }
            recyclerView.setAdapter((RecyclerView.Adapter) dataListAdapter);
            recyclerView = this.recycler;
            if (recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            }
            // Vertical with reverseLayout true: position 0 is drawn at the bottom, so each
            // appended page appears above the earlier ones.
            recyclerView.setLayoutManager((RecyclerView.LayoutManager) new LinearLayoutManager(context, 1, true));
            // Gaps between rows come from the given drawable rather than the default divider line.
            DividerItemDecoration divider = new DividerItemDecoration(context, 1);
            divider.setDrawable(AndroidExtensionsKt.getDrawable(R.drawable.divider_height_10dp_transparent));
            recyclerView = this.recycler;
            if (recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            }
            recyclerView.addItemDecoration((RecyclerView.ItemDecoration) divider);
            ptrFrame = this.ptrFrame;
            if (ptrFrame == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ptrFrameLayout");
            }
            // Posting places autoRefresh in the frame's message queue, so it runs after this setup
            // finishes and starts one pull without a gesture.
            ptrFrame.post(new Runnable() {
                @Override
                public final void run() {
                    NotificationViewImpl.getPtrFrame(NotificationViewImpl.this).autoRefresh();
                }
            });
        }

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
            RecyclerView recyclerView = recycler;
            if (recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            }
            return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, (View) recyclerView, header);
        }

        @Override
        public void showMessages(List<Message> list) {
            DataListAdapter<NotificationViewHolder, Message> dataListAdapter = adapter;
            if (dataListAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
            }
            // Appends rather than replaces, so pages build up. The empty view is VISIBLE (0) only
            // while the adapter holds nothing, and GONE (8) otherwise.
            dataListAdapter.addItems(list);
            View view = emptyView;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("emptyView");
            }
            dataListAdapter = adapter;
            if (dataListAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
            }
            view.setVisibility(dataListAdapter.isEmpty() ? 0 : 8);
            // Loading more is only offered after a full page of 30 messages
            boolean enabled;
            // A null list or a page of, say, 12 disables the frame, so no further pulls are
            // possible; a page of 30 keeps it enabled.
            if (list != null && list.size() >= 30) {
                enabled = true;
            } else {
                enabled = false;
            }
            PtrFrameLayout ptrFrameLayout = ptrFrame;
            if (ptrFrameLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ptrFrameLayout");
            }
            ptrFrameLayout.setEnabled(enabled);
        }

        @Override
        public void stopRefresh() {
            PtrFrameLayout ptrFrameLayout = ptrFrame;
            if (ptrFrameLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ptrFrameLayout");
            }
            // Returns the header to rest; the presenter calls this when a load completes.
            ptrFrameLayout.refreshComplete();
        }
    }

    /**
     * Called while binding, for each message whose receive status is still false.
     */
    void markRead(Message message);

    /**
     * Used to inflate every notification row.
     */
    LayoutInflater getInflater();

    /**
     * Receives one page of messages at a time; the list may be null.
     */
    void showMessages(List<Message> list);

    void stopRefresh();
}

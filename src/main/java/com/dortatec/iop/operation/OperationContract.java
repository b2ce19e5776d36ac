package com.dortatec.iop.operation;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortatec.iop.base.fragment.LoadingDialogFragment;
import com.dortatec.iop.base.list.LoadingView;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iopcommon.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface OperationContract extends LoadingView {
    EmptyHolder HOLDER = EmptyHolder.INSTANCE;

    abstract class OperationPresenter extends DelegateLoadingView implements OperationContract {
        private final HashMap<BadgeEvent, com.githang.badge.BadgeDrawable> badgeIcons = new HashMap<>();
        private RecyclerView recyclerView;
        private OperationAdapter adapter;

        public static final LoadingDialogFragment getFragment(OperationPresenter presenter) {
            return presenter.getLoadingDelegate();
        }

        public static final OperationAdapter getAdapter(OperationPresenter presenter) {
            return presenter.adapter;
        }

        @Override
        public void initViews(View view) {
            final Context context = getFragment(this).getContext();
            View findViewById = view.findViewById(R.id.recycler_view);
            this.recyclerView = (RecyclerView) findViewById;

            // Items without permission are dropped here, so they never get a section, badge or
            // click target. Order follows MenuItem declaration order.
            MenuItem[] items = MenuItem.values();
            Collection<MenuItem> permitted = new ArrayList<>();
            for (MenuItem item : items) {
                if (item.hasPermission()) {
                    permitted.add(item);
                }
            }

            // group the permitted items by their group id, keeping the declaration order
            Map<Integer, List<MenuItem>> grouped = new LinkedHashMap<>();
            for (MenuItem item : permitted) {
                Integer group = item.getGroup();
                List<MenuItem> groupItems = grouped.get(group);
                if (groupItems == null) {
                    groupItems = new ArrayList<>();
                    grouped.put(group, groupItems);
                }

                groupItems.add(item);
            }

            // Only groups with at least one permitted item become sections, so no empty headers
            // appear.
            final List<MenuSection> sections = new ArrayList<>(grouped.size());
            for (Map.Entry<Integer, List<MenuItem>> entry : grouped.entrySet()) {
                int group = entry.getKey().intValue();
                List<MenuItem> groupItems = entry.getValue();
                sections.add(new MenuSection(group, groupItems));
            }

            for (MenuSection section : sections) {
                for (MenuItem item : section.getItems()) {
                    // The badge drawable installed on the item is the one recorded, so
                    // setBadgeVisible changes what is on screen. If two items share an event, the
                    // later one overwrites the earlier.
                    Drawable icon = item.getCurrentThemeIcon();
                    if (item.getBadgeEvent() != null && icon instanceof com.githang.badge.BadgeDrawable) {
                        badgeIcons.put(item.getBadgeEvent(), (com.githang.badge.BadgeDrawable) icon);
                    }

                    item.setIcon(icon);
                }
            }

            LayoutInflater inflater = LayoutInflater.from(context);
            this.adapter = new OperationAdapter(sections, inflater);
            // Bridges the raw Function1 to the typed invoke. A null intent means the item opens
            // nothing.
            getAdapter(this).setClickListener((Function1) (new Function1() {
                public Object invoke(Object item) {
                    this.invoke((MenuItem) item);
                    return Unit.INSTANCE;
                }

                public final void invoke(MenuItem item) {
                    Intent intent = item.newIntent(context);
                    if (intent != null) {
                        getFragment(OperationPresenter.this).startActivity(intent);
                    }

                }
            }));

            this.recyclerView.setAdapter(getAdapter(this));
            // The span count of 3 must equal the GROUP_TITLE span below so headers fill a whole
            // row. The decoration's row arithmetic depends on this.
            GridLayoutManager manager = new GridLayoutManager(context, 3);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    switch (OperationContract.OperationPresenter.getAdapter(OperationContract.OperationPresenter.this).getItemType(position)) {
                        case GROUP_TITLE:
                            return 3;
                        default:
                            return 1;
                    }
                }
            });

            this.recyclerView.setLayoutManager(manager);
            GroupDividerDecoration decoration = new GroupDividerDecoration();
            decoration.setGroupDivider(AndroidExtensionsKt.getDrawable(R.drawable.divider_height_12dp_eee));
            decoration.setChildHorizontalDivider(AndroidExtensionsKt.getDrawable(R.drawable.divider_height_1px));
            decoration.setChildVerticalDivider(AndroidExtensionsKt.getDrawable(R.drawable.divider_width_1px));

            this.recyclerView.addItemDecoration(decoration);
        }

        /**
         * Does nothing for events with no recorded badge, for example before initViews or when the
         * item lacks permission.
         */
        public void setBadgeVisible(BadgeEvent event, boolean visible) {
            com.githang.badge.BadgeDrawable drawable;
            if ((drawable = this.badgeIcons.get(event)) != null) {
                drawable.setShowBadge(visible);
            }

        }

        public static final class OperationAdapter extends com.githang.groundrecycleradapter.GroupRecyclerAdapter<MenuSection, GroupViewHolder, ItemViewHolder> {
            private final LayoutInflater inflater;
            private Function1<? super MenuItem, Unit> clickListener;

            public OperationAdapter(List<MenuSection> list, LayoutInflater inflater) {
                super(list);
                this.inflater = inflater;
            }

            public final void setClickListener(Function1<? super MenuItem, Unit> listener) {
                this.clickListener = listener;
            }

            /**
             * Unchecked cast. The stored listener only ever receives MenuItem.
             */
            public final Function1<MenuItem, Unit> getClickListener() {
                return (Function1<MenuItem, Unit>) this.clickListener;
            }

            @Override
            protected int getChildCount(MenuSection group) {
                return group.itemCount();
            }

            @Override
            protected GroupViewHolder onCreateGroupViewHolder(ViewGroup parent) {
                View view = this.inflater.inflate(R.layout.item_recycler_operation_group, parent, false);
                return new GroupViewHolder(view);
            }

            @Override
            protected void onBindGroupViewHolder(GroupViewHolder holder, int position) {
                holder.getTitleView().setText(((MenuSection) this.getGroup(position)).getSectionTitle());
            }

            @Override
            protected ItemViewHolder onCreateChildViewHolder(ViewGroup parent) {
                View view = this.inflater.inflate(R.layout.item_recycler_operation_item, parent, false);
                final ItemViewHolder holder = new ItemViewHolder(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // The position is resolved at click time, not when the holder is created,
                        // because holders are recycled across positions.
                        com.githang.groundrecycleradapter.GroupRecyclerAdapter.Position sectionPosition = OperationAdapter.this.getItemPosition(holder.getAdapterPosition());
                        MenuItem item = (MenuItem) ((MenuSection) OperationAdapter.this.getGroup(sectionPosition.group)).getItems().get(sectionPosition.child);
                        Function1<MenuItem, Unit> clickListener = OperationAdapter.this.getClickListener();
                        if (clickListener != null) {
                            clickListener.invoke(item);
                        }

                    }
                });
                return holder;
            }

            @Override
            protected void onBindChildViewHolder(ItemViewHolder holder, int sectionPosition, int position) {
                MenuItem item = (MenuItem) ((MenuSection) this.getGroup(sectionPosition)).getItems().get(position);
                holder.bind(item);
            }
        }
    }
    final class EmptyHolder {
        static final EmptyHolder INSTANCE = new EmptyHolder();

        private EmptyHolder() {
        }
    }
}

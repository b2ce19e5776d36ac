/*
 * A base for tab listeners that only need onTabSelected; unselect and reselect do nothing here.
 */
package com.dortatec.iop.widgets;

import android.support.design.widget.TabLayout;

/**
 * Tab 选择监听，两个回调提供空实现
 */
public abstract class TabSelectedAdapter implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}

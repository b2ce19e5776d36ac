/*
 * A single hook for binding a helper's child views from a root view.
 */
package com.dortatec.iop.base.list;

import android.view.View;

public interface ViewInitializer {
    void initViews(View view);
}

/*
 * Contract for a screen that receives the list of parks, with an abstract base whose initViews
 * only checks that the view is not null. showParks is left to subclasses.
 */
package com.dortatec.iop.manager.fleet.list;

import android.view.View;

import com.dortatec.iop.api.services.advanced.objects.FleetPark;
import com.dortatec.iop.base.list.ViewInitializer;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Presenter View
 */
public interface FleetListView extends ViewInitializer {

    void showParks(ArrayList<FleetPark> parks);

    abstract class AbstractFleetListView implements FleetListView {

        @Override
        public void initViews(final View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
        }
    }
}

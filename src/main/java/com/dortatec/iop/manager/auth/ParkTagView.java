/*
 * Receives the non-empty park tags that ParkTagPresenter loads for a park.
 */
package com.dortatec.iop.manager.auth;

import com.dortatec.iop.base.list.ViewInitializer;

import java.util.List;

public interface ParkTagView extends ViewInitializer {

    void showTags(List<String> tags);
}

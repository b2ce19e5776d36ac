/*
 * View contract for card configurations; AuthAddPresenterImpl calls showAuthTags with the loaded
 * items, or with null when the response has no data.
 */
package com.dortatec.iop.manager.auth.add;

import com.dortatec.iop.api.services.auth.objects.CardConfig;
import com.dortatec.iop.base.list.ViewInitializer;

import java.util.List;

public interface AuthTagsView extends ViewInitializer {
    void showAuthTags(List<CardConfig> cards);
}

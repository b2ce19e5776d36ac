/*
 * Supplies the list-row views for a selection popup: it inflates a single-text row layout and
 * shows each item as its string form. The interface methods only delegate to the public inflate
 * and bind methods. A subclass can therefore override those two to change the layout or text while
 * keeping the holder wiring.
 */
package com.dortatec.iop.base.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.githang.android.snippet.adapter.ItemCreator;
import com.githang.android.snippet.adapter.SnippetAdapter;
import com.dortatec.iopcommon.R;

public class SelectionItemCreator<T> implements ItemCreator<T, SnippetAdapter.SnippetItemHolder> {
    private final Context context;

    public SelectionItemCreator(final Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
    }

    @Override
    public SnippetAdapter.SnippetItemHolder createHolder(final int n, final ViewGroup viewGroup) {
        return this.inflateHolder(n, viewGroup);
    }

    @Override
    public void bindData(final int n, final SnippetAdapter.SnippetItemHolder snippetHolder, final T t) {
        this.bindHolder(n, snippetHolder, t);
    }

    /**
     * Inflates without attaching to the parent, since the adapter attaches rows itself. The text
     * view is registered with hold so bindHolder can fetch it by id, and the same id is passed to
     * setChoiceId.
     */
    public SnippetAdapter.SnippetItemHolder inflateHolder(final int n, final ViewGroup viewGroup) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        final View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_list_choose, viewGroup, false);
        final SnippetAdapter.SnippetItemHolder snippetItemHolder = new SnippetAdapter.SnippetItemHolder(this.context, inflate);
        snippetItemHolder.hold(R.id.text);
        snippetItemHolder.setChoiceId(R.id.text);
        return snippetItemHolder;
    }

    public void bindHolder(final int n, final SnippetAdapter.SnippetItemHolder snippetHolder, final T t) {
        Intrinsics.checkParameterIsNotNull(snippetHolder, "holder");
        // Text comes from String.valueOf, so items show their toString and a null item shows the
        // word null.
        final Object value = snippetHolder.get(R.id.text);
        Intrinsics.checkExpressionValueIsNotNull(value, "holder.get<TextView>(R.id.text)");
        ((TextView)value).setText((CharSequence)String.valueOf(t));
    }
}

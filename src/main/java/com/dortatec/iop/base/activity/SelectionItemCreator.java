package com.dortatec.iop.base.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.githang.android.snippet.a.a_2;
import com.githang.android.snippet.a.b_2;
import com.githang.android.snippet.a.c_2;
import com.dortatec.iopcommon.R;

/**
 * Default item creator: shows each option in a single text row using the option's string form.
 */
public class SelectionItemCreator<T> implements b_2 {
    private final Context context;

    public SelectionItemCreator(final Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
    }

    @Override
    public c_2 a(final int n, final ViewGroup viewGroup) {
        return this.inflateHolder(n, viewGroup);
    }

    @Override
    public void a(final int n, final c_2 snippetHolder, final Object t) {
        // Bridges the untyped callback to bindHolder; the holder must be a list-item holder and
        // the item must be a T, or the cast fails.
        this.bindHolder(n, (a_2.b_2) snippetHolder, (T) t);
    }

    public a_2.b_2 inflateHolder(final int n, final ViewGroup viewGroup) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        final View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_list_choose, viewGroup, false);
        final a_2.b_2 snippetItemHolder = new a_2.b_2(this.context, inflate);
        snippetItemHolder.a(R.id.text);
        // The text view doubles as the choice indicator, so the list's checked state shows on it.
        snippetItemHolder.setChoiceId(R.id.text);
        return snippetItemHolder;
    }

    public void bindHolder(final int n, final a_2.b_2 snippetHolder, final T t) {
        Intrinsics.checkParameterIsNotNull(snippetHolder, "holder");
        final Object value = snippetHolder.b(R.id.text);
        Intrinsics.checkExpressionValueIsNotNull(value, "holder.get<TextView>(R.id.text)");
        ((TextView)value).setText((CharSequence)String.valueOf(t));
    }
}

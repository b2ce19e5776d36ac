/*
 * Abstract vehicle-plate search screen built around a plate keyboard panel. onCreate sets a fixed
 * layout, wires cancel to finish and opens the panel at once. Tapping the input reopens the panel
 * with the input's current text. Keyboard callbacks copy the number into the input and call the
 * subclass's search with a validity flag. Subclasses fill their own area through inflateStub and
 * may read the input or set its hint.
 */
package com.dortatec.iop.base.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.dortatec.iop.widgets.plate.KeyboardCallback;
import com.dortatec.iop.widgets.plate.PlateKeyboardController;
import com.dortatec.iopcommon.R;

import java.util.HashMap;

public abstract class SearchVehicleActivity extends BaseActivity {

    private final PlateKeyboardController searchPanel = new PlateKeyboardController();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setupInputListener: the input is found lazily, and the lazy keeps its
        // first lookup, so an earlier call would cache null.
        setContentView(R.layout.activity_search_vehicle);
        findViewById(R.id.cancel)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(final View view) {
                        finish();
                    }
                });
        setupInputListener();
        final Window window = getWindow();
        Intrinsics.checkExpressionValueIsNotNull((Object) window, "window");
        final View decorView = window.getDecorView();
        Intrinsics.checkExpressionValueIsNotNull((Object) decorView, "window.decorView");
        // The panel is initialised with the decor view's context, which
        // BaseActivity.setContentView may already have restyled with the skin.
        setupSearchPanel(decorView);
    }

    protected final View inflateStub(final int layoutResId) {
        // Works once: inflating replaces the stub in the hierarchy, so a second call normally
        // finds no stub.
        final ViewStub stub = (ViewStub) findViewById(R.id.view_stub);
        stub.setLayoutResource(layoutResId);
        return stub.inflate();
    }

    private void setupInputListener() {
        getInput().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                searchPanel.show();
                // The panel is seeded with the text already in the input, so editing continues
                // from it.
                searchPanel.setPlate(getInput().getText().toString());
            }
        });
    }

    private void setupSearchPanel(final View view) {
        searchPanel.init(view.getContext(), getSupportFragmentManager());
        searchPanel.setCallback(new KeyboardCallback() {
            @Override
            public void onNumberChanged(boolean partial, String number) {
                Intrinsics.checkParameterIsNotNull(number, "number");
                getInput().setText(number);
                // Partial numbers only update the text. A complete number triggers a search,
                // flagged valid only when the input is longer than two characters.
                if (!partial) {
                    search(number, isValidInput());
                }
            }

            @Override
            public void onNumberConfirmed(String number) {
                Intrinsics.checkParameterIsNotNull(number, "number");
                // Confirmation always searches as valid, whatever the length.
                search(number, true);
            }
        });
        // Shown on start so typing can begin without first tapping the input.
        searchPanel.show();
    }

    protected final String getInputText() {
        return getInput().getText().toString();
    }

    protected final void setInputHint(final int resId) {
        getInput().setHint(resId);
    }

    protected final boolean isValidInput() {
        // Counts characters only: "AB" gives false, "ABC" gives true.
        return getInput().getText().length() > 2;
    }

    @Override
    protected void onDestroy() {
        // The panel is dismissed before the activity's own teardown in super.onDestroy.
        searchPanel.dismiss();
        super.onDestroy();
    }

    /**
     * valid is false only for a completed number of two characters or fewer; confirmed numbers
     * always arrive as valid.
     */
    public abstract void search(final String vehicleNumber, final boolean valid);

    /**
     * Lookup that inputLazy runs once; later getInput calls reuse its result.
     */
    private final class InputViewFactory extends Lambda implements kotlin.jvm.functions.Function0 {
        @Override
        public Object invoke() {
            return findInput();
        }

        public final TextView findInput() {
            return (TextView) SearchVehicleActivity.this.findViewById(R.id.input);
        }

        InputViewFactory() {
            super(0);
        }
    }
    private TextView getInput() {
        return (TextView) inputLazy.getValue();
    }

    private final kotlin.Lazy inputLazy = kotlin.LazyKt.lazy((kotlin.jvm.functions.Function0) new InputViewFactory());

    /**
     * A separate cache map; the overrides below use it in place of BaseActivity's.
     */
    private HashMap _$_HashCache;

    @Override
    public void _$_clearFindViewByIdCache() {
        if (_$_HashCache != null)
            _$_HashCache.clear();
    }

    @Override
    @SuppressWarnings("unchecked")
    public View _$_findCachedViewById(int id) {
        if (_$_HashCache == null) {
            _$_HashCache = new HashMap();
        }
        View view = (View) _$_HashCache.get(id);
        if (view == null) {
            view = findViewById(id);
            _$_HashCache.put(id, view);
        }
        return view;
    }

    static final KProperty[] propertyDelegates = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SearchVehicleActivity.class), "input", "getInput()Landroid/widget/TextView;"))};
}

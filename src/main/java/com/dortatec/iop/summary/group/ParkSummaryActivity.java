/*
 * Screen hosting one ParkSummaryFragment for a single park. The park travels as a parcelable extra
 * under "park_info", written by the companion's start and read back in onCreate, so both sides
 * must use the same key. The fragment goes into child_fragment_container, and the status bar takes
 * the skin library's theme colour. The view cache maps layout ids to views, filled lazily on
 * lookup.
 */
package com.dortatec.iop.summary.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.base.activity.PermissionActivity;
import com.dortatec.iop.summary.detail.ParkSummaryFragment;
import com.dortatec.iopcommon.R;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 停车统计
 */
public final class ParkSummaryActivity extends PermissionActivity {
  
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_summary);
    // getParcelableExtra yields null when the extra is missing; the value is passed to the
    // fragment as is.
    User.ParkInfo park = getIntent().getParcelableExtra("park_info");
    FragmentManager fragmentManager = this.getSupportFragmentManager();
    // After recreation the restored fragment is kept, so it is added on first creation only.
    if (fragmentManager != null && savedInstanceState == null) {
      FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
      if (fragmentTransaction != null) {
        FragmentTransaction transaction = fragmentTransaction
            .add(R.id.child_fragment_container,
                (Fragment) ParkSummaryFragment.Companion.newInstance(park, false));
        if (transaction != null) {
          transaction.commit();
        }
      }
    }

    // This sits outside the savedInstanceState check, so the status bar colour is applied on every
    // creation, including recreation.
    com.githang.statusbar.StatusBarCompat.setStatusBarColor(this,
        solid.ren.skinlibrary.utils.SkinResourcesUtils.getColor(R.color.theme));
  }
  
  //region Companion

  
  public static final ParkSummaryActivityCompanion Companion = new ParkSummaryActivityCompanion(
      null);
  
  public static final class ParkSummaryActivityCompanion {
    
    private ParkSummaryActivityCompanion() {
    }

    
    public ParkSummaryActivityCompanion(DefaultConstructorMarker marker) {
      this();
    }

    
    /**
     * Both arguments are checked for null before the intent is built.
     */
    public final void start(Context context, User.ParkInfo park) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(park, "park");
      Intent intent = new Intent(context, ParkSummaryActivity.class);
      intent.putExtra("park_info", (Parcelable) park);
      context.startActivity(intent);
    }
  }
  //endregion

  private HashMap _$_findViewCache;

  @Override
  public void _$_clearFindViewByIdCache() {
    if (this._$_findViewCache != null) {
      this._$_findViewCache.clear();
    }
  }

  /**
   * On a cache miss the view is found and stored. A null result is stored too, but since get then
   * returns null again, the next call searches once more.
   */
  @Override
  public View _$_findCachedViewById(int i) {
    if (this._$_findViewCache == null) {
      this._$_findViewCache = new HashMap();
    }
    View view = (View) this._$_findViewCache.get(i);
    if (view == null) {
      view = findViewById(i);
      this._$_findViewCache.put(Integer.valueOf(i), view);
    }
    return view;
  }
}

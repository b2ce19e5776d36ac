// Stand-in for ThemeSkinning's SkinBaseActivity: installs the skin inflater factory, so views whose
// XML names a supported attr are collected, and re-applies them whenever the skin changes.
package solid.ren.skinlibrary.base;

import android.os.Bundle;
import android.support.v4.view.LayoutInflaterCompat;
import android.support.v7.app.AppCompatActivity;

import solid.ren.skinlibrary.ISkinUpdate;
import solid.ren.skinlibrary.loader.SkinInflaterFactory;
import solid.ren.skinlibrary.loader.SkinManager;

public class SkinBaseActivity extends AppCompatActivity implements ISkinUpdate {
    private SkinInflaterFactory skinInflaterFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        skinInflaterFactory = new SkinInflaterFactory(getDelegate());
        LayoutInflaterCompat.setFactory2(getLayoutInflater(), skinInflaterFactory);
        super.onCreate(savedInstanceState);
        SkinManager.getInstance().attach(this);
    }

    @Override
    protected void onDestroy() {
        SkinManager.getInstance().detach(this);
        super.onDestroy();
    }

    @Override
    public void onThemeUpdate() {
        skinInflaterFactory.applySkin();
    }
}

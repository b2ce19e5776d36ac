// Stand-in for ThemeSkinning's SkinLoaderListener: progress of SkinManager.loadSkin.
package solid.ren.skinlibrary;

public interface SkinLoaderListener {
    void onStart();

    void onSuccess();

    void onFailed(String errMsg);
}

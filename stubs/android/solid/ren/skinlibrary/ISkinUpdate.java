// Stand-in for ThemeSkinning's ISkinUpdate: a screen that re-applies its skin attrs when the skin changes.
package solid.ren.skinlibrary;

public interface ISkinUpdate {
    void onThemeUpdate();
}

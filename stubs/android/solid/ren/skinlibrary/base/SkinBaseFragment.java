// Stand-in for ThemeSkinning's SkinBaseFragment. A support Fragment inflates with a clone of its host
// activity's LayoutInflater, which keeps the SkinBaseActivity's factory, so the fragment's views are
// collected and re-skinned by the host; they are held weakly and drop out with the fragment's view.
package solid.ren.skinlibrary.base;

import android.support.v4.app.Fragment;

/**
 * Empty here; ThemeSkinning's fragment also offers dynamicAddView.
 */
public class SkinBaseFragment extends Fragment {
}

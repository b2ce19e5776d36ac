/*
 * Holds a set of RecordListFragment tabs, one for each ParkQueryType in the "extra-type" argument.
 * Every tab gets the same start and end time and keeps refresh at its default of true. Tab titles
 * come from "extra-tab" and are paired with the types by position.
 */
package com.dortatec.iop.record.traffic.list

import android.os.Bundle
import android.support.v4.app.Fragment
import com.dortatec.iop.api.services.traffic.params.ParkQueryType
import com.dortatec.iop.record.traffic.TabContainerFragment

class RecordTabsFragment : TabContainerFragment() {

    override fun getFragments(): List<Fragment>? {
        // Returns null when the types argument is missing; otherwise there is one list fragment
        // for each type, in array order.
        return (arguments?.getSerializable("extra-type") as Array<ParkQueryType>?)
                ?.map { type ->
                    val startTime = arguments?.getString("extra-start-time") ?: ""
                    val endTime = arguments?.getString("extra-end-time") ?: ""
                    RecordListFragment.newInstance(startTime, endTime, type)
                }
    }

    override fun getTabTitles(): Array<String> {
        // Throws if "extra-tab" is missing, because null cannot be cast to the non-null
        // Array<String>.
        return arguments?.getStringArray("extra-tab") as Array<String>
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {

        fun newInstance(
                startTime: String,
                endTime: String,
                types: Array<ParkQueryType>,
                tabs: Array<String>): RecordTabsFragment {
            val fragment = RecordTabsFragment()
            val args = Bundle(2)
            args.putSerializable("extra-type", types)
            args.putStringArray("extra-tab", tabs)
            args.putString("extra-start-time", startTime)
            args.putString("extra-end-time", endTime)
            fragment.arguments = args
            return fragment
        }
    }
}

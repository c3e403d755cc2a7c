/*
 * Shows the user's points records of one kind, gained or spent, chosen by the "type" argument.
 * onLazyAfterView turns off pull refresh and load more and registers the IntegralModel callback.
 * onVisible reads the type and requests the records each time the fragment becomes visible. The
 * callback fills dataList and builds the adapter on the first result, afterwards only notifying
 * it.
 */
package com.syberex.xy_jc.view.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import com.syberex.xy_jc.R
import com.syberex.xy_jc.adapter.GetIntegralRecordAdapter
import com.syberex.xy_jc.base.BaseLazyFragment
import com.syberex.xy_jc.http.entity.IntegralRecResp
import com.syberex.xy_jc.http.entity.Score
import com.syberex.xy_jc.view.model.IntegralModel
import kotlinx.android.synthetic.main.fragment_integral_records.*

class IntegralRecordsFragment : BaseLazyFragment(){
    private var getIntegralRecordAdapter: GetIntegralRecordAdapter? = null
    private var type = 0
    // Page counter starting at 1; getPageOne resets it and getMorePage adds one, e.g. 1 to 2, but
    // this class never reads it.
    private var page = 1
    private var dataList:ArrayList<Score> = arrayListOf()

    private val integralModel:IntegralModel by lazy { IntegralModel(context!!) }

    override fun layoutID(): Int {
        return R.layout.fragment_integral_records
    }

    override fun initImmersionBar() {

    }

    override fun onLazyAfterView() {
        super.onLazyAfterView()
        pull_to_layout.setCanLoadMore(false)
        pull_to_layout.setCanRefresh(false)
        integralModel.signRecInterface = (object :IntegralModel.SignRecInterface{
            override fun result(resp: IntegralRecResp) {
                // type 0 shows gained points, type 1 shows spent points
                if(type==0){
                    dataList.clear()
                    dataList.addAll(resp.data.addScore)
                }else if(type == 1){
                    dataList.clear()
                    dataList.addAll(resp.data.delScore)
                }

                // A type other than 0 or 1 reaches here with dataList untouched, so older entries
                // stay.
                if(getIntegralRecordAdapter == null){

                    getIntegralRecordAdapter = GetIntegralRecordAdapter(context!!,dataList)

                    lv_integral_records.adapter = getIntegralRecordAdapter

                } else{
                    // No new list is handed over here; the adapter was built around dataList,
                    // which was just refilled in place.
                    getIntegralRecordAdapter!!.notifyDataSetChanged()
                }
            }
        })
    }

    override fun onVisible() {
        super.onVisible()
        if(arguments != null){
            type = arguments!!.getInt("type")
            integralModel.scoreRec()
        }
    }

    fun newInstance(type: Int):Fragment{
        val args = Bundle()
        args.putInt("type",type)
        val fragment = IntegralRecordsFragment()
        fragment.arguments = args
        return fragment
    }

    private fun getPageOne() {
        page = 1
    }

    private fun getMorePage(){
        page += 1
    }
}

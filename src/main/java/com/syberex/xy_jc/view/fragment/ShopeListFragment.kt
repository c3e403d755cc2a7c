/*
 * Shows the shops of one catalog in a ListView and fills it from HomeModel's clients-by-catalog
 * request. onLazyAfterView finds the list and registers the result callback. onVisible reads the
 * catalogId argument and asks for page one. Each result either replaces or extends homeListData,
 * and the adapter is built on the first result and only refreshed after that. Tapping a row opens
 * the shop details screen with that shop's id, and tapping a picture opens a larger view of it.
 */
package com.syberex.xy_jc.view.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.widget.ListView
import com.syberex.mykotlinstudy.utils.SpHelper
import com.syberex.xy_jc.R
import com.syberex.xy_jc.adapter.HomeListAdapter
import com.syberex.xy_jc.base.BaseLazyFragment
import com.syberex.xy_jc.http.entity.ClientsByCatalogResp
import com.syberex.xy_jc.http.entity.MainInfoResp
import com.syberex.xy_jc.view.ShopDetailsActivity
import com.syberex.xy_jc.view.model.HomeModel

class ShopeListFragment : BaseLazyFragment() {

    private var lvShop: ListView? = null

    private lateinit var homeListAdapter : HomeListAdapter
    private var type=0//0代表商铺；1代表商品
    /**
     * A result replaces the list when page is 1 and is appended otherwise; getPageOne resets it to
     * 1 and getMorePage increments it.
     */
    var page=1
    private var catalogId=""
    /**
     * lazy delays reading context until first use, which is when the callback is set in
     * onLazyAfterView; context!! throws if the fragment is not attached then.
     */
    private val homeModel by lazy { HomeModel(context!!) }
    /**
     * The adapter keeps this same list instance, so it is changed in place with clear and addAll;
     * assigning a new list would leave the adapter showing the old one.
     */
    var homeListData=ArrayList<MainInfoResp.MainInfoData.Client>()
    override fun onLazyAfterView() {
        super.onLazyAfterView()
        lvShop = view!!.findViewById<ListView>(R.id.lv_shop)
        //商铺列表接口回调
        homeModel.clientsByCatalogInterface = (object : HomeModel.ClientsByCatalogInterface {
            override fun result(clientsByCatalogResp: ClientsByCatalogResp) {
                // For example, page 1 with 10 shops and then page 2 with 10 more gives 20 rows,
                // while a new page-1 result drops back to only its own rows.
                if (page == 1)
                    homeListData.clear()
                homeListData.addAll(clientsByCatalogResp.data)
                // Only the first result creates the adapter and its click handlers; later results
                // only notify it of the changed list.
                if (!::homeListAdapter.isInitialized) {
                    homeListAdapter = HomeListAdapter(context!!, homeListData)
                    homeListAdapter.itemClickInterface = (object : HomeListAdapter.ItemClickInterface {
                        override fun item(position: Int) {
                            val bundle = Bundle()
                            // position indexes homeListData, the same list the adapter draws, so
                            // the row and the id match.
                            bundle.putString("id", homeListData.get(position).uniqueId.toString())
                            startActivity(ShopDetailsActivity::class.java, bundle)
                        }
                    })
                    //查看大图
                    homeListAdapter.picInterface = (object : HomeListAdapter.PicInterface {
                        override fun showPic(picPath: String) {
                            showPicDialog(picPath)
                        }
                    })
                    lvShop!!.adapter = homeListAdapter
                } else {
                    homeListAdapter.notifyDataSetChanged()
                }
            }

        })
    }

    override fun initImmersionBar() {

    }

    override fun layoutID(): Int {
        return R.layout.fragment_shop_list
    }

    override fun onVisible() {
        super.onVisible()
        // The list is reloaded from page 1 each time the fragment becomes visible, which replaces
        // any pages appended before.
        if (arguments != null) {
            catalogId = arguments!!.getString("catalogId")
            getPageOne()
        }
    }

    fun newInstance(type: Int,catalogId:String): Fragment {
        val fragment = ShopeListFragment()
        val bundle = Bundle()
        // onVisible reads this value back under the same "catalogId" key.
        bundle.putString("catalogId",catalogId)
        fragment.arguments = bundle
        return fragment
    }

    private fun getPageOne() {
        page = 1
        // Each request pairs the catalog with the city code stored in SpHelper.
        homeModel.clientsByCatalog(catalogId,SpHelper.getcityCode().toString())
    }

    private fun getMorePage() {
        page++
        homeModel.clientsByCatalog(catalogId,SpHelper.getcityCode().toString())
    }


    companion object {
        const val SC_SHOP = 0
        const val SC_GOODS = 1
    }

}

/*
 * Shows one list of saved shops or saved goods inside a pager page, chosen by the "type" argument
 * set in newInstance. onLazyAfterView registers callbacks on HomeModel that put a shop or goods
 * adapter on lv_collect, and a callback on ShopDetailsModel that requests the list again after an
 * item is removed. onVisible then asks HomeModel for collections, using the stored longitude and
 * latitude, each time the page becomes visible. The callbacks are registered in onLazyAfterView so
 * that they are in place before any response to those requests arrives.
 */
package com.syberex.xy_jc.view.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.util.Log
import android.widget.ListView

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout
import com.syberex.mykotlinstudy.utils.SpHelper
import com.syberex.xy_jc.R
import com.syberex.xy_jc.adapter.CollectGoodsAdapter
import com.syberex.xy_jc.adapter.CollectListAdapter
import com.syberex.xy_jc.adapter.HomeListAdapter
import com.syberex.xy_jc.base.BaseLazyFragment
import com.syberex.xy_jc.http.entity.CollectListResp
import com.syberex.xy_jc.http.entity.MainInfoResp
import com.syberex.xy_jc.view.GoodsDetailsActivity
import com.syberex.xy_jc.view.ShopDetailsActivity
import com.syberex.xy_jc.view.model.HomeModel
import com.syberex.xy_jc.view.model.ShopDetailsModel

class CollectListFragment : BaseLazyFragment(){
    companion object{
        const val   SC_SHOP = 0
        const val   SC_GOODS = 1
    }
    private var type = 0
    private var page = 1
    private var collectListData = ArrayList<String>()
    private var collectLisAdapter: CollectListAdapter? = null
    internal var homeListData = ArrayList<MainInfoResp.MainInfoData.Client>()
    internal var homeListAdapter: HomeListAdapter? = null
    /**
     * These are lazy, so each model is built on first use, once the fragment has a context. A
     * first use while detached would throw on context!!.
     */
    private val homeModel: HomeModel by lazy { HomeModel(context!!) }
    private val shopDetailsMode: ShopDetailsModel by lazy { ShopDetailsModel(context!!) }
    internal var collectGoodsAdapter: CollectGoodsAdapter? = null
    override fun onLazyAfterView() {
        super.onLazyAfterView()
            // Pull-to-refresh and load-more are both off, so the list changes only through the
            // model callbacks.
            view!!.findViewById<PullToRefreshLayout>(R.id.pull_to_layout).setCanRefresh(false)
            view!!.findViewById<PullToRefreshLayout>(R.id.pull_to_layout).setCanLoadMore(false)
        homeModel?.myCollectInterface = (object : HomeModel.MyCollectInterface{
            override fun collectShop(resp: CollectListResp) {
                // The same list object given to the adapter is cleared and refilled, so the item
                // click handler below indexes into the clients of the latest response.
                homeListData.clear()
                homeListData.addAll(resp.data.clients)
                homeListAdapter = HomeListAdapter(context!!,homeListData!!)
                homeListAdapter!!.type = 1
                homeListAdapter!!.itemClickInterface = (object :HomeListAdapter.ItemClickInterface{
                    override fun item(position: Int) {
                        var bundle = Bundle()
                        bundle.putString("id",homeListData!!.get(position).uniqueId.toString())
                        startActivity(ShopDetailsActivity::class.java,bundle)
                    }
                })
                homeListAdapter!!.picInterface = (object :HomeListAdapter.PicInterface{
                    override fun showPic(picPath:String) {
                        showPicDialog(picPath)
                    }
                })
                homeListAdapter!!.qxscInterface = (object :HomeListAdapter.QxscInterface{
                    override fun result(id: String) {
                        // "0" marks a shop removal. It is the same value that
                        // notCollectInterface.result maps to a shop reload.
                        shopDetailsMode.cancelCollections(id,"0")
                    }
                })
                // Each response puts a new adapter on the shared lv_collect, replacing whatever
                // adapter was set before.
                view!!.findViewById<ListView>(R.id.lv_collect).setAdapter(homeListAdapter)
            }

            override fun collectGoods(resp: CollectListResp) {
                var collectGoodsData = resp.data.products
                collectGoodsAdapter = CollectGoodsAdapter(context!!,collectGoodsData)
                collectGoodsAdapter!!.removeCollectInterface = (object : CollectGoodsAdapter.RemoveCollectInterface{
                    override fun item(client: String,goodsId: String) {
                        var bundle = Bundle()
                        bundle.putString("id",goodsId)
                        startActivity(GoodsDetailsActivity::class.java,bundle)
                    }

                    override fun result(goodsId: String) {
                        // "1" marks a goods removal. It is the value that result below maps to
                        // SC_GOODS.
                        shopDetailsMode.cancelCollections(goodsId,"1")
                    }

                })
                view!!.findViewById<ListView>(R.id.lv_collect).setAdapter(collectGoodsAdapter)
            }
        })
        shopDetailsMode.notCollectInterface = (object :ShopDetailsModel.NotCollectInterface{
            override fun result(type: String) {
                // A value other than "1" or "0" triggers no reload.
                if (type=="1"){
                    homeModel?.getCollections(SC_GOODS, SpHelper.getLongitude()!!,SpHelper.getLatitude()!!)
                }else if(type=="0"){
                    homeModel?.getCollections(SC_SHOP,SpHelper.getLongitude()!!,SpHelper.getLatitude()!!)
                }
            }
        })
    }
    override fun onVisible() {
        super.onVisible()
        if (arguments != null){
            // getInt returns 0 when "type" is missing, which selects the goods request. The
            // constant passed in is not the one requested here: a page created with SC_GOODS asks
            // for SC_SHOP, and the reverse.
            type = arguments!!.getInt("type")
            // The shop tab is created with type 1 and the goods tab with type 0
            if (type == 1){
                Log.e("商家收藏----->","-------")
                // This runs on every visibility change, so the list is fetched again each time.
                // The !! on longitude and latitude throws if SpHelper has no stored value.
                homeModel?.getCollections(SC_SHOP, SpHelper.getLongitude()!!,SpHelper.getLatitude()!!)
            }else if (type == 0){
                Log.e("商品收藏----->","-------")
                homeModel?.getCollections(SC_GOODS,SpHelper.getLongitude()!!,SpHelper.getLatitude()!!)
            }

        }
    }
    /**
     * This is a member function, not part of the companion object, so callers build a throwaway
     * CollectListFragment to call it. The returned fragment is a separate instance that carries
     * only the "type" argument.
     */
    fun newInstance(type:Int): Fragment{
        var fragment = CollectListFragment()
        var bundle = Bundle()
        bundle.putInt("type",type)
        fragment.setArguments(bundle)
        return fragment
    }
    /**
     * 加载第一页
     */
    private fun getPageOne() {
        // getPageOne and getMorePage only move the page counter. Neither one sends a request.
        page = 1
    }
    /**
     * 加载下一页数据
     */
    private fun getMorePage() {
        page++
    }
    override fun initImmersionBar() {

    }

    override fun layoutID(): Int {
        return R.layout.fragment_collect_list
    }
}

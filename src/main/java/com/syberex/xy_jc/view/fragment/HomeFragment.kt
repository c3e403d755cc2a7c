/*
 * Shows the home screen's banner, ad slot, category menu grid and shop list for a city code and a
 * pair of coordinates. These values come either from what SpHelper has saved or from one Baidu
 * location fix. HomeModel and AddressModel answer through callback interfaces that onLazyAfterView
 * assigns. AddressModel's province/city/area JSON fills three parallel option lists, and the
 * location picker indexes all three with the same positions. Picking an area or getting a good fix
 * writes the address label, city code and coordinates to SpHelper, and later requests read the
 * city code from there.
 */
package com.syberex.xy_jc.view.fragment

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.ActivityCompat
import android.support.v4.content.PermissionChecker
import android.support.v7.widget.GridLayoutManager
import android.util.Log
import android.widget.Toast

import com.alibaba.fastjson.JSONArray
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener
import com.syberex.mykotlinstudy.utils.SpHelper
import com.syberex.xy_jc.R
import com.syberex.xy_jc.adapter.HomeListAdapter
import com.syberex.xy_jc.adapter.HomeMenuAdapter
import com.syberex.xy_jc.base.BaseLazyFragment
import com.syberex.xy_jc.constant.Constant
import com.syberex.xy_jc.entity.JsonBean
import com.syberex.xy_jc.http.entity.MainInfoResp
import com.syberex.xy_jc.utils.AppUtils
import com.syberex.xy_jc.utils.BannerHelper
import com.syberex.xy_jc.utils.GsonUtil
import com.syberex.xy_jc.utils.Utils
import com.syberex.xy_jc.utils.glide.GlideUtils
import com.syberex.xy_jc.view.FindActivity
import com.syberex.xy_jc.view.MessageListActivity
import com.syberex.xy_jc.view.ShopDetailsActivity
import com.syberex.xy_jc.view.ShopListJavaActivity
import com.syberex.xy_jc.view.model.AddressModel
import com.syberex.xy_jc.view.model.HomeModel
import com.syberex.xy_jc.widget.LocationDialog
import kotlinx.android.synthetic.main.fragment_home.*

/**
 * 首页
 */
class HomeFragment : BaseLazyFragment() {
    // options1Items holds provinces, options2Items[i] holds the city names of province i, and
    // options3Items[i][c] holds the area names of city c of that province, so one picker position
    // triple indexes all three; they stay empty until AddressModel answers.
    private var options1Items: List<JsonBean> = ArrayList()
    private var options2Items = ArrayList<ArrayList<String>>()
    private var options3Items = ArrayList<ArrayList<ArrayList<String>>>()

    /** 定位回调经伟度**/
    private var latitude: Double? = null
    private var longitude: Double? = null
    // Set after the first location callback has shown the dialog and sent a request, so later
    // auto-notify callbacks only update the coordinates, the saved values and the label.
    private var isShow: Boolean = false
    // Kept in fields, together with the listener, so onDestroy can unregister and stop them; both
    // stay null when a saved address skips location.
    private var locationClient: LocationClient? = null
    private var myLocationListener: MyLocationListener? = null
    private var locationDialog: LocationDialog? = null

    /** 菜单**/
    private var homeMenuList = ArrayList<MainInfoResp.MainInfoData.Catalog>()
    private var homeMenuAdapter: HomeMenuAdapter? = null
    // Five columns with vertical scrolling turned off, so the menu grid lays out all its rows
    // instead of scrolling by itself.
    var gridLayoutManager = object : GridLayoutManager(context, 5) {
        override fun canScrollVertically(): Boolean = false
    }

    /** 列表**/
    private var homeListData = ArrayList<MainInfoResp.MainInfoData.Client>()
    private var homeListAdapter: HomeListAdapter? = null

    private val bannerHelper by lazy { BannerHelper<MainInfoResp.MainInfoData.Banner>() }

    // Lazy creation with context!! means the first use must happen while the fragment is attached,
    // or it throws.
    private val homeModel by lazy { HomeModel(context!!) }
    private val addressModel by lazy { AddressModel(context!!) }
    override fun layoutID(): Int = R.layout.fragment_home

    override fun initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
    }

    // Every time the page becomes visible, pull-down refresh is enabled and load-more is turned
    // off; loadMore below does nothing.
    override fun onVisible() {
        super.onVisible()
        pull_to_layout.setCanRefresh(true)
        pull_to_layout.setCanLoadMore(false)
    }

    // An empty saved address means nothing was saved yet, so a location fix is started; otherwise
    // the saved label, coordinates and city code are used. Then the callbacks are assigned, the
    // listeners are wired and the area list is requested.
    override fun onLazyAfterView() {
        super.onLazyAfterView()
        /** 优先显示 保存的定位信息**/
        if (SpHelper.getAddress() == "") {
            initLocationOption()
        } else {
            tv_home_location_name.text = SpHelper.getAddress()
            val cityCode = SpHelper.getcityCode()
            // The request uses the stored coordinates, not a fresh fix, and a refresh sends them
            // again. If no city code is stored, no request is made.
            longitude = SpHelper.getLongitude()?.toDoubleOrNull()
            latitude = SpHelper.getLatitude()?.toDoubleOrNull()
            cityCode?.let { homeModel.mainInfo(SpHelper.getLongitude()!!, SpHelper.getLatitude()!!, it) }
        }
        // The area JSON feeds initJsonData, which replaces options1Items but appends to
        // options2Items and options3Items.
        addressModel.addressInterface = (object : AddressModel.AddressInterface {
            override fun result(resp: String) {
                initJsonData(context!!, resp)
            }
        })
        /** 主页数据**/
        homeModel.mainInfoInterface = (object : HomeModel.MainInfoInterface {
            // Each main-info result rebuilds the banner, the ad slot, the menu and the list from
            // this response alone.
            override fun result(mainInfoData: MainInfoResp.MainInfoData) {
                /** Banner**/
                bannerHelper.intoConvenientBanner(mainInfoData?.banner, home_banner, object : BannerHelper.BannerClickInterface {
                    override fun result(position: Int) {

                        // The click position indexes the banner list of this result, and that
                        // banner's clientId is sent as the detail screen id.
                        if (mainInfoData?.banner == null) return

                        val bundle = Bundle()
                        bundle.putString("id", mainInfoData.banner[position].clientId.toString())
                        startActivity(ShopDetailsActivity::class.java, bundle)
                    }
                })
                /** 广告位**/
                if (mainInfoData?.adv != null && !mainInfoData.adv.isEmpty()) {
                    GlideUtils.loadImage(context!!, iv_ad, mainInfoData.adv[0].picPath)
                    advId = mainInfoData.adv[0].clientId.toString()
                }

                /** 菜单**/
                homeMenuList.clear()
                homeMenuList.addAll(mainInfoData.catalogs)
                if (homeMenuAdapter == null) {
                    homeMenuAdapter = HomeMenuAdapter(context!!, homeMenuList)
                } else {
                    homeMenuAdapter!!.notifyDataSetChanged()
                }
                // The shop list screen gets only the clicked menu position, under
                // Constant.ITEM_POSITION.
                homeMenuAdapter!!.menuInterface = (object : HomeMenuAdapter.MenuInterface {
                    override fun itemClick(position: Int) {
                        val bundle = Bundle()
                        bundle.putInt(Constant.ITEM_POSITION, position)
                        startActivity(ShopListJavaActivity::class.java, bundle)
                    }
                })
                rv_home_menu.layoutManager = gridLayoutManager
                rv_home_menu.adapter = homeMenuAdapter

                /** 列表**/
                homeListData.clear()
                homeListData.addAll(mainInfoData.clients)
                homeListAdapter = HomeListAdapter(context!!, homeListData)
                homeListAdapter!!.itemClickInterface = (object : HomeListAdapter.ItemClickInterface {
                    override fun item(position: Int) {
                        val bundle = Bundle()
                        // List clicks send the client's uniqueId, while banner clicks send
                        // clientId.
                        bundle.putString("id", homeListData[position].uniqueId.toString());
                        startActivity(ShopDetailsActivity::class.java, bundle)
                    }

                })
                homeListAdapter!!.picInterface = (object: HomeListAdapter.PicInterface{
                    // The tapped picture path is handed to showPicDialog.
                    override fun showPic(picPath: String) {
                        showPicDialog(picPath)
                    }
                })
                lv_home_list.adapter = homeListAdapter

            }

        })
        /** 监听**/
        initEvent()
        // Its answer reaches initJsonData through the addressInterface set above, and that fills
        // the picker lists.
        addressModel.myGoInAddress()
    }

    // clientId of the first ad in the latest result. The ad click sends it as is, so before any ad
    // arrives it sends an empty id.
    private var advId: String = ""

    /**
     * 监听
     */
    fun initEvent() {
        /** 留言**/
        ly_message.setOnClickListener {
            startActivity(MessageListActivity::class.java)
        }
        /** 定位**/
        ly_location.setOnClickListener {
            // The keyboard is hidden first so it does not cover the picker.
            AppUtils.hideKeyboard(activity!!)
            //弹出选择器
            Utils.showPickerView(context!!, options1Items, options2Items, options3Items,OnOptionsSelectListener { options1, options2, options3, v ->
                //返回的分别是三个级别的选中位置
                val cityCode = options1Items[options1].areaList[options2].getAreaCode(options3)
                val tx =
                        options1Items[options1].name +
                                options2Items[options1][options2] +
                                options3Items[options1][options2][options3]

                tv_home_location_name.text = options2Items[options1][options2]
                // The label is the city, a newline, then the area. For a 3-character city and a
                // 5-character area that makes 9 characters; the first 7 (city, newline and 3 area
                // characters) are shown with "..." added, and only those 7 are saved.
                val locationName =
                        options2Items[options1][options2] + "\n" + options3Items[options1][options2][options3]

                if (locationName.length > 7) {
                    tv_home_location_name.text = locationName.subSequence(0, 7).toString() + "..."
                    SpHelper.saveAddress(locationName.subSequence(0, 7).toString())
                } else {
                    tv_home_location_name.text = locationName
                    SpHelper.saveAddress(locationName)
                }
                // The next request and every refresh read this saved code.
                SpHelper.saveCityCode(cityCode)

                if (longitude.toString() != null && latitude.toString() != null) {
                    // The code just saved is read back and sent with the coordinates stored in
                    // SpHelper, so the page reloads for the picked area.
                    val cityCode = SpHelper.getcityCode()

                    cityCode?.let { homeModel?.mainInfo(SpHelper.getLongitude()!!, SpHelper.getLatitude()!!, it) }

                } else {
                    Log.e("筛选定位----", "--------------")
                }


            }).show()
        }

        /** 下拉刷新**/
        pull_to_layout.setRefreshListener(object : BaseRefreshListener {
            override fun refresh() {
                // Refresh uses the coordinates of the latest fix, or the stored ones that the first
                // load sent; with neither there is nothing to send.
                if (longitude != null && latitude != null) {

                    // The city code is read from SpHelper, so a picker choice also applies to
                    // refreshes.
                    val cityCode = SpHelper.getcityCode()
                    cityCode?.let { homeModel?.mainInfo(longitude.toString(), latitude.toString(), it) }

                }

                // The refresh indicator closes after a fixed 2000 ms, whether or not the request
                // has answered.
                Handler().postDelayed(Runnable { pull_to_layout.finishRefresh() }, 2000)
            }

            override fun loadMore() {

            }

        })

        /** 广告位**/
        iv_ad.setOnClickListener {
            val bundle = Bundle()
            // The id comes from advId, which the latest main-info result set.
            bundle.putString("id", advId)
            startActivity(ShopDetailsActivity::class.java, bundle)
        }
        /** 搜索**/
        rl_search.setOnClickListener {
            startActivity(FindActivity::class.java)
        }
    }

    /**
     * 初始化 百度SDK
     */
    private fun initLocationOption() {

        // A local client is built and configured; the fields are assigned only after start so
        // onDestroy can reach it.
        val locationClient = LocationClient(context!!)
        //声明LocationClient类实例并配置定位参数
        val locationOption = LocationClientOption()
        // An inner class, so its callbacks write this fragment's coordinate fields and label.
        val myLocationListener = MyLocationListener()
        //注册监听函数
        locationClient.registerLocationListener(myLocationListener)
        //可选，设置定位模式，默认高精度
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；
        locationOption.locationMode = LocationClientOption.LocationMode.Hight_Accuracy

        //可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        locationOption.setCoorType("bd09ll")

        //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效
        locationOption.setScanSpan(0)

        //可选，设置是否需要地址信息
        locationOption.setIsNeedAddress(true)
        locationOption.setIsNeedLocationDescribe(true)
        //可选，设置是否需要设备方向结果
        locationOption.isNeedDeviceDirect = false
        //可选，设置是否当GPS有效时按照1S1次频率输出GPS结果，默认false
        locationOption.isLocationNotify = true
        //可选，定位SDK内部是一个service，并放到了独立进程。
        //设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        locationOption.setIgnoreKillProcess(true)
        //可选，设置是否需要位置描述信息，可以在BDLocation.getLocationDescribe里得到
        locationOption.setIsNeedLocationDescribe(true)
        //可选，是否需要周边POI信息，默认为不需要，即参数为false
        //如果开发者需要得到当前点的周边POI信息，请将此参数置为true
        locationOption.setIsNeedLocationPoiList(true)
        //可选，设置是否收集Crash信息，默认收集，即参数为false
        locationOption.SetIgnoreCacheException(false)
        //可选，默认false，设置是否开启Gps定位
        locationOption.isOpenGps = true
        //可选，设置定位时是否需要海拔信息
        locationOption.setIsNeedAltitude(false)
        //可选，设置打开自动回调位置模式，该开关打开后，期间只要定位SDK检测到位置变化就会主动回调给开发者，该模式下开发者无需再关心定位间隔是多少，定位SDK本身发现位置变化就会及时回调给开发者
        locationOption.setOpenAutoNotifyMode()
        //可选，设置打开自动回调位置模式，该开关打开后，期间只要定位SDK检测到位置变化就会主动回调给开发者
        locationOption.setOpenAutoNotifyMode(3000, 1, 1)
        //需将配置好的LocationClientOption对象，通过setLocOption方法传递给LocationClient对象使用
        locationClient.setLocOption(locationOption)
        //开始定位
        locationClient.start()
        this.locationClient = locationClient
        this.myLocationListener = myLocationListener
    }

    override fun onDestroy() {
        super.onDestroy()
        // Auto-notify keeps calling back until the client stops; none may reach a gone fragment.
        myLocationListener?.let { locationClient?.unRegisterLocationListener(it) }
        locationClient?.stop()
    }

    /**
     * 解析省市区数据，填充选择器的三级列表
     */
    private fun initJsonData(context: Context, jsonString: String) {
        // 用Gson 转成实体

        val jsonBean: MutableList<JsonBean>? = parseData(jsonString)
        // Example: one province with city A (areas x, y) and city B (no areas) gives
        // options2Items[0] = [A, B] and options3Items[0] = [[x, y], [""]].
        options1Items = jsonBean!!
        for (i in jsonBean.indices)
        {
            val cityList = ArrayList<String>()
            val province_AreaList = ArrayList<ArrayList<String>>()

            for (c in 0 until jsonBean!!.get(i).areaList.size) {
                val cityName: String = jsonBean!!.get(i).areaList.get(c).name
                cityList.add(cityName);
                val city_AreaList = ArrayList<String>()

                val cityBean =  jsonBean!!.get(i).areaList.get(c)

                // A city without areas gets one empty string, so the third wheel has one entry and
                // the picked text adds nothing.
                if (cityBean.city != null && cityBean.city.size != 0) {
                    city_AreaList.addAll( cityBean.city )
                } else {
                    /** 该城市无列表, 添加空字符串**/
                    city_AreaList.add("")
                }
                province_AreaList.add(city_AreaList)
            }
            options2Items.add(cityList)
            options3Items.add(province_AreaList)
        }
    }

    /**
     * 百度回调监听
     */
    inner class MyLocationListener : BDAbstractLocationListener() {
        /**
         * These values are only logged; the city code that is saved comes from adCode through
         * AppUtils.getRealCityCode, not from cityCode.
         */
        override fun onReceiveLocation(location: BDLocation) {
            val radius = location.radius // 获取定位精度，默认值为0.0f
            val coorType = location.coorType // 获取经纬度坐标类型，以LocationClientOption中设置过的坐标类型为准
            val errorCode = location.locType // 获取定位类型、定位错误返回码，具体信息可参照类参考中BDLocation类中的说明。
            val cityCode = location.cityCode // 获取概略地址信息
            val adCode = location.adCode // 获取概略地址信息
            val cityName = location.city // 获取概略地址信息
            // The check compares the latitude's string form to this fixed text. A match only logs,
            // and leaves the coordinates, the saved values and the label unchanged.
            if ("4.9E-324" == location.latitude.toString()) {
                Log.e("定位失败-------", "请查看手机是否开启了定位权限")
            } else {
                // Only a good fix replaces the coordinates that pull-to-refresh uses.
                latitude = location.latitude
                longitude = location.longitude

                Log.e(
                    "定位--成功",
                    "latitude:" + latitude.toString() + "\n" + "longitude" + longitude.toString()
                )
                Log.e("城市编码--", "ctcode:$cityCode")
                Log.e("地址编码--", "adCode:$adCode")
                Log.e("城市--", "cityname:$cityName")
                SpHelper.saveCityCode(AppUtils.getRealCityCode(adCode))
                if (longitude.toString() != "" || longitude.toString() != null) {
                    SpHelper.saveLongitude(longitude.toString())
                    SpHelper.saveLatitude(latitude.toString())
                }
                // Here the city name is shown in full, while the picker path cuts its label to 7
                // characters.
                tv_home_location_name.text = cityName
            }

            /** 展示选择定位**/
            if (!isShow) {
                locationDialog = LocationDialog(context!!, location = location.address.address)
                locationDialog!!.show()
                isShow = true
                SpHelper.getcityCode()?.let { homeModel?.mainInfo(location.longitude.toString(), location.latitude.toString(), it) }
            }

        }
    }

    // Both overloads produce a list of JsonBean through Gson; this one takes the raw JSON text.
    fun parseData(result: String): ArrayList<JsonBean>? { //Gson 解析
        val type = object : TypeToken<List<JsonBean>>() {}.type
        val entity: ArrayList<JsonBean> = GsonUtil.fromJson(result, type);
        return entity
    }

    // The fastjson array is written back to a JSON string first, then parsed the same way.
    fun parseData(result: JSONArray): ArrayList<JsonBean>? { //Gson 解析
        val type = object : TypeToken<List<JsonBean>>() {}.type
        val entity: ArrayList<JsonBean> = GsonUtil.fromJson(result.toJSONString(), type);
        return entity
    }

    // The request result handler below matches on this code.
    private val REQUEST_PERMISSION_CODE = 12345
    // checkAndRequestPermissions adds each denied permission, and onRequestPermissionsResult
    // removes each one that is granted; empty means enough permissions.
    private val missingPermission: ArrayList<String> = ArrayList()
    private var isEnoughPermissions = false
    private val REQUIRED_PERMISSION_LIST = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.READ_PHONE_STATE
    )

    /**
     * 动态权限管理
     */
    private fun checkAndRequestPermissions() {
        // Below Android 6 nothing is checked, so an empty list counts as enough. For target SDK 23
        // or higher the Context check is used; for lower targets PermissionChecker is used, which
        // also reports permissions the user has turned off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getTargetSdkVersion(context!!) >= Build.VERSION_CODES.M) { // Android 6.0 需要动态获取权限
                for (permission in REQUIRED_PERMISSION_LIST) {
                    if (context!!.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        missingPermission.add(permission)
                    }
                }
            } else {
                for (permission in REQUIRED_PERMISSION_LIST) {
                    if (PermissionChecker.checkSelfPermission(
                            activity!!,
                            permission
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        missingPermission.add(permission)
                    }
                }
            }
        }
        if (missingPermission.isEmpty()) {
            isEnoughPermissions = true
        } else {
            isEnoughPermissions = false
            ActivityCompat.requestPermissions(
                activity!!, missingPermission.toTypedArray(),
                REQUEST_PERMISSION_CODE
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // Each granted result removes its permission by name, so the order of traversal does
            // not change the outcome.
            for (i in grantResults.indices.reversed()) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    missingPermission.remove(permissions[i])
                }
            }
        }
        // This check runs for any request code. A toast appears while any permission is still
        // missing.
        if (missingPermission.isEmpty()) {
            isEnoughPermissions = true
        } else {
            isEnoughPermissions = false
            Toast.makeText(
                context!!,
                "Missing permissions! Will not be able to attend the meeting",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    // Returns an empty string when the app's own package cannot be looked up.
    private fun getAppVersionName(): String { //当前应用的版本名称
        val pm = context!!.getPackageManager()
        try {
            val info = pm.getPackageInfo(context!!.getPackageName(), 0)
            return info.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return ""
        }
    }

    // Returns 0 when the lookup fails; 0 is below Android 6, so the caller then takes the
    // PermissionChecker branch.
    private fun getTargetSdkVersion(context: Context): Int {
        var targetSdkVersion = 0
        try {
            val info = context.getPackageManager()
                .getPackageInfo(context.packageName, 0)
            targetSdkVersion = info.applicationInfo.targetSdkVersion
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return targetSdkVersion
    }


}

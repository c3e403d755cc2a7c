/*
 * Collects a new address from text fields plus a province/city/district choice. On submit, the
 * fields are validated in order and passed to AddAddressModel.giftAdddr, whose callback shows a
 * toast and closes the screen. In initData, the province.json asset is parsed into JsonBean
 * entries and split into three parallel lists: province entries, city names per province, and
 * district names per city. The picker indexes all three lists by the same positions, so
 * initJsonData must fill them before the address row is tapped.
 */
package com.syberex.xy_jc.view

import android.content.Context
import android.view.View
import com.alibaba.fastjson.JSONArray
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.google.gson.reflect.TypeToken
import com.syberex.xy_jc.R
import com.syberex.xy_jc.base.BaseActivity
import com.syberex.xy_jc.entity.JsonBean
import com.syberex.xy_jc.utils.AppUtils
import com.syberex.xy_jc.utils.GetJsonDataUtil
import com.syberex.xy_jc.utils.GsonUtil
import com.syberex.xy_jc.utils.Utils
import com.syberex.xy_jc.view.model.AddAddressModel
import kotlinx.android.synthetic.main.activity_add_address.*

class AddAddressActivity : BaseActivity() {

    // Built lazily with this activity on first use, which is in initData.
    private val addAddressModel: AddAddressModel by lazy {
        AddAddressModel(this)
    }

    // Written only by the picker callback; the empty start value lets submit reject a region that
    // was never chosen.
    private var province = ""
    private var city = ""
    private var area = ""

    private var addr = ""

    override fun layoutId(): Int {
        return R.layout.activity_add_address
    }

    override fun initData() {
        initWhiteUserBar(v_bar)
        tv_title.text = "新增地址"
        // Fills the picker lists once, while the screen is created.
        initJsonData(mContext!!)
        addAddressModel.addAddressInterface = (object : AddAddressModel.AddAddressInterface {
            override fun result() {
                showToast("添加成功！")
                finish()
            }
        })
    }

    override fun initEvent() {
        ly_title_back.setOnClickListener {
            finish()
        }
        sb_button.isChecked = true
        tv_commit.setOnClickListener {
            // Each failed check shows a toast and returns from the click lambda only, so only the
            // first missing field is reported and giftAdddr is not called.
            if (isEmpty(et_address_user)) {
                showToast("请输入联系人")
                return@setOnClickListener
            }
            if (isEmpty(et_address_mobile)) {
                showToast("请输入联系人电话")
                return@setOnClickListener
            }
            // These three are only ever set by the picker, so an empty province or city means no
            // selection was confirmed. A city without districts leaves area at its "" placeholder.
            if (province.isEmpty() || city.isEmpty()) {
                showToast("请输入省市区地址")
                return@setOnClickListener
            }
            if (isEmpty(et_address_details)) {
                showToast("请输入详细地址")
                return@setOnClickListener
            }
            // Reached only when all four checks pass; success is reported through
            // addAddressInterface.
            addAddressModel.giftAdddr(
                    getEditText(et_address_user),
                    getEditText(et_address_mobile),
                    province,
                    city,
                    area,
                    getEditText(et_address_details)
            )
        }

        ly_address.setOnClickListener {
            AppUtils.hideKeyboard(activity!!)
            //条件选择器
            Utils.showPickerView(mContext!!, options1Items, options2Items, options3Items, object : OnOptionsSelectListener {
                // Positions map onto the parallel lists: options1=2, options2=0, options3=1
                // selects options1Items[2].name, options2Items[2][0] and options3Items[2][0][1].
                override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                    //返回的分别是三个级别的选中位置
                    options1Items[options1].areaList[options2].cityCode
                    val tx = options1Items[options1].name +
                            options2Items[options1][options2] +
                            options3Items[options1][options2][options3]
                    tv_sheng.text = options1Items[options1].name
                    tv_shi.text = options2Items[options1][options2]
                    tv_qu.text = options3Items[options1][options2][options3]
                    province = options1Items[options1].name
                    city = options2Items[options1][options2]
                    area = options3Items[options1][options2][options3]
                }
            }).show()
        }

    }

    private fun initJsonData(context: Context) {//解析数据

        val jsonData = GetJsonDataUtil().getJson(context, "province.json")//获取assets目录下的json文件数据

        // The !! throws if parseData returns null instead of a list.
        val jsonBean = parseData(jsonData)!!//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean

        // Each pass appends exactly one entry to options2Items and one to options3Items, keeping
        // index i aligned with province i in options1Items.
        for (i in 0 until jsonBean.size) {//遍历省份
            val cityList = ArrayList<String>()//该省的城市列表（第二级）
            val province_AreaList = ArrayList<ArrayList<String>>()//该省的所有地区列表（第三极）

            for (c in 0 until jsonBean[i].areaList.size) {//遍历该省份的所有城市
                val cityName = jsonBean[i].areaList[c].name
                cityList.add(cityName)//添加城市
                val city_AreaList = ArrayList<String>()//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean[i].areaList[c].city == null || jsonBean[i].areaList[c].city.size == 0) {
                    // For example, a city with a null or empty district list becomes [""], so
                    // district index 0 always exists for the picker.
                    city_AreaList.add("")
                } else {

                    city_AreaList.addAll(jsonBean[i].areaList[c].city)
                }
                province_AreaList.add(city_AreaList)//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(cityList)

            /**
             * 添加地区数据
             */
            options3Items.add(province_AreaList)
        }
    }

    // The TypeToken carries the generic element type so Gson can build JsonBean objects instead of
    // untyped maps.
    fun parseData(result: String): ArrayList<JsonBean>? {//Gson 解析
        return GsonUtil.fromJson<ArrayList<JsonBean>>(result, object : TypeToken<List<JsonBean>>() {
        }.type)
    }

    // Same parsing for a fastjson JSONArray, which is serialized back to a JSON string first.
    fun parseData(result: JSONArray): ArrayList<JsonBean>? {//Gson 解析
        return GsonUtil.fromJson<ArrayList<JsonBean>>(result.toJSONString(), object : TypeToken<List<JsonBean>>() {
        }.type)
    }

    // Although declared last, these initializers run during construction, before initData, so the
    // lists exist when initJsonData fills them.
    private var options1Items: List<JsonBean> = ArrayList()
    private var options2Items = ArrayList<ArrayList<String>>()
    private var options3Items = ArrayList<ArrayList<ArrayList<String>>>()

}

/*
 * Links a mobile number to the account described by a JSON extra. It collects a phone number, an
 * SMS code, an optional invite code and a region before submitting. initData reads the extra,
 * registers result callbacks on three models and starts the region load. The region response is
 * flattened into three nested lists that the picker in initEvent reads. A code request stores a
 * uuid and starts a countdown, and the bind button later sends that uuid and the picked cityCode.
 * On success the login screen is closed, the token saved and the home screen opened.
 */
package com.syberex.xy_jc.view

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.fastjson.JSONArray
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.google.gson.reflect.TypeToken
import com.syberex.mykotlinstudy.utils.SpHelper
import com.syberex.xy_jc.AppApplication
import com.syberex.xy_jc.R
import com.syberex.xy_jc.base.BaseActivity
import com.syberex.xy_jc.constant.Constant
import com.syberex.xy_jc.entity.JsonBean
import com.syberex.xy_jc.http.entity.UserLoginResp
import com.syberex.xy_jc.utils.ActivityCollector
import com.syberex.xy_jc.utils.AppUtils
import com.syberex.xy_jc.utils.GsonUtil
import com.syberex.xy_jc.utils.Utils
import com.syberex.xy_jc.view.model.AddressModel
import com.syberex.xy_jc.view.model.BindingMobileModel
import com.syberex.xy_jc.view.model.CodeModel
import org.json.JSONObject

class BindingMobileActivity : BaseActivity() {
    private val bindingMobileModel by lazy { BindingMobileModel(this) }
    private val codeModel by lazy { CodeModel(this) }
    /**
     * Raw user extra; unionid, nickName and headimgurl are copied out of it and later passed
     * unchanged to weChartBinding.
     */
    private var jsonUser = ""
    private var unionid = ""
    private var nickName = ""
    private var headimgurl = ""
    /**
     * Stays empty until a region is picked in the picker, and the bind button refuses to submit
     * while it is empty.
     */
    var cityCode: String = ""
    /**
     * Filled only by the code callback, so an empty value means no code request has succeeded yet.
     */
    private var uuid = ""

    override fun layoutId(): Int {
        return R.layout.activity_binding_mobile
    }

    override fun initData() {
        findViewById<TextView>(R.id.tv_title).text = "绑定手机"

        jsonUser = getStringExtras(Constant.USER_IF)

        // The JSONObject constructor throws if the extra is not valid JSON; optString does not
        // throw for missing keys.
        val jsonObject = JSONObject(jsonUser)
        unionid = jsonObject.optString("unionid")
        nickName = jsonObject.optString("nickName")
        headimgurl = jsonObject.optString("headimgurl")

        // The callback is registered before myGoInAddress starts the request, so it is in place
        // whenever the response arrives.
        addressModel.addressInterface = (object : AddressModel.AddressInterface {
            override fun result(resp: String) {
                initJsonData(AppApplication.context, resp)
            }
        })
        addressModel.myGoInAddress()
        // Each successful code request replaces uuid and restarts the countdown.
        codeModel.codeInterface = (object : CodeModel.CodeInterface {
            override fun result(data: String) {
                uuid = data
                startGetCode()
            }
        })
        bindingMobileModel.bindingInterface = (object : BindingMobileModel.BindingInterface {
            override fun result(userLoginResp: UserLoginResp) {
                // The login screen is finished through ActivityCollector, the token saved and only
                // then is HomeActivity started.
                ActivityCollector.finishActivityclass(LoginActivity::class.java)

                SpHelper.saveToken(userLoginResp.data)
                startActivity(HomeActivity::class.java)
                finish()
            }
        })
    }

    override fun initEvent() {
        findViewById<TextView>(R.id.tv_binding).setOnClickListener {
            // Checks run top to bottom and only the first failing one shows a toast; the invite
            // code is never checked, so it may be left blank.
            when {
                isEmpty(findViewById<EditText>(R.id.et_mobile)) -> showToast("请输入手机号")
                isEmpty(findViewById<EditText>(R.id.et_code)) -> showToast("请输入验证码")
                uuid.isEmpty() -> showToast("请先发送验证码")
                cityCode.isEmpty() -> showToast("请选择所属区域")
                else -> bindingMobileModel.weChartBinding(unionid,nickName,headimgurl,getEditText(findViewById<EditText>(R.id.et_mobile)),getEditText(findViewById<EditText>(R.id.et_invite_code)),cityCode,getEditText(findViewById<EditText>(R.id.et_code)),uuid)
            }
        }

        findViewById<RelativeLayout>(R.id.rl_ssqy).setOnClickListener {
            // The keyboard is hidden so it does not cover the picker.
            AppUtils.hideKeyboard(this.activity!!)

            Utils.showPickerView(
                mContext,
                options1Items,
                options2Items,
                options3Items,
                object : OnOptionsSelectListener {
                    override fun onOptionsSelect(
                        options1: Int,
                        options2: Int,
                        options3: Int,
                        v: View?
                    ) {
                        // The three indexes line up with options1Items, options2Items and
                        // options3Items because initJsonData builds all three in the same loop.
                        // Example: 0, 1, 2 picks province 0, its city 1 and that city's area 2,
                        // and the label joins the three names.
                        val area_code =
                            options1Items[options1].areaList[options2].getAreaCode(options3)
                        val tx =
                            options1Items[options1].name + options2Items[options1][options2] + options3Items[options1][options2][options3]
                        findViewById<TextView>(R.id.tv_address).text = tx
                        cityCode = area_code
                    }
                }
            ).show()
        }
        //发送验证码
        findViewById<TextView>(R.id.tv_send_code).setOnClickListener {
            // Only the mobile field is checked here; the code field is not needed until binding.
            when {
                isEmpty(findViewById<EditText>(R.id.et_mobile)) -> showToast("请输入手机号")
                else -> codeModel.telephoneCode(getEditText(findViewById<EditText>(R.id.et_mobile)),"0")
            }
        }
        //返回
        findViewById<LinearLayout>(R.id.ly_title_back).setOnClickListener {
            finish()
        }
    }

    private var timer: CountDownTimer? = null

    private fun startGetCode() {
        // The countdown runs for 60000 ms and ticks every 1000 ms. The button stays unclickable
        // while it runs and is re-enabled in onFinish.
        // One countdown at a time, cancelled when the screen goes.
        timer?.cancel()
        // 1000 * 60 gives 60000 ms. In onTick, millisUntilFinished of 45300 shows "45s" because
        // integer division truncates.
        timer = object : CountDownTimer(1000 * 60, 1000) {
            override fun onFinish() {
                findViewById<TextView>(R.id.tv_send_code).isClickable = true
                findViewById<TextView>(R.id.tv_send_code).setTextColor(Color.parseColor("#ff666666"))
                findViewById<TextView>(R.id.tv_send_code).text = "获取验证码"
            }

            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.tv_send_code).isClickable = false
                findViewById<TextView>(R.id.tv_send_code).setTextColor(Color.parseColor("#ff666666"))
                findViewById<TextView>(R.id.tv_send_code).text = (millisUntilFinished / 1000).toString() + "s"
            }
        }.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops onTick and onFinish from touching views after the screen is
        // destroyed.
        timer?.cancel()
    }

    /**
     * Turns the province list into picker columns. options2Items[i] holds the city names of
     * province i, and options3Items[i][j] holds the areas of city j in that province.
     */
    private fun initJsonData(context: Context, jsonString: String) {
        val jsonBean = parseData(jsonString)//用Gson 转成实体
        options1Items = jsonBean!!
        // For an empty list, lastProvinceIndex is -1 and the range 0..-1 runs no iterations.
        val lastProvinceIndex = options1Items.size - 1
        for (i in 0..lastProvinceIndex) {
            val cityList: ArrayList<String> = ArrayList() // 该省的城市列表（第二级）
            val province_AreaList: ArrayList<ArrayList<String>> = ArrayList() // 该省的所有地区列表（第三极）
            // 遍历该省份的所有城市
            val lastCityIndex = options1Items[i].areaList.size - 1
            for (j in 0..lastCityIndex) {
                cityList.add(options1Items[i].areaList[j].name)
                // 该城市的所有地区列表
                val cityAreaList: ArrayList<String> = ArrayList()
                // A city with a null or empty area list gets one empty entry, so the third column
                // always has an item at index 0.
                if (options1Items[i].areaList[j].city == null || options1Items[i].areaList[j].city.size == 0) {
                    cityAreaList.add("")
                } else {
                    cityAreaList.addAll(options1Items[i].areaList[j].city)
                }
                province_AreaList.add(cityAreaList)
            }
            // Rows are appended, not replaced, so the lists grow each time this runs.
            options2Items.add(cityList)
            options3Items.add(province_AreaList)

        }
    }

    /**
     * Picker data: provinces, then city names per province, then area names per city, filled only
     * by initJsonData.
     */
    var options1Items: List<JsonBean> = ArrayList()
    var options2Items: ArrayList<ArrayList<String>> = ArrayList()
    var options3Items: ArrayList<ArrayList<ArrayList<String>>> = ArrayList()

    /**
     * GsonUtil deserializes the string into a list of JsonBean through a TypeToken, and that
     * result is returned as is.
     */
    fun parseData(result: String): ArrayList<JsonBean>? {//Gson 解析
        var detail: ArrayList<JsonBean> = ArrayList<JsonBean>()
        detail = GsonUtil.fromJson(result, object : TypeToken<List<JsonBean?>?>() {}.type)
        return detail
    }

    /**
     * Same as the string overload, but the fastjson JSONArray is first serialized back to a
     * string.
     */
    fun parseData(result: JSONArray): ArrayList<JsonBean>? {//Gson 解析
        var detail: ArrayList<JsonBean> = ArrayList<JsonBean>()
        detail = GsonUtil.fromJson(result.toJSONString(), object : TypeToken<List<JsonBean?>?>() {}.type)
        return detail
    }

    /**
     * Created lazily on first use, which happens in initData.
     */
    private val addressModel by lazy { AddressModel(this) }
}

/*
 * Runs the phone-number sign-up screen. initData wires result callbacks on the code, register and
 * address models, then requests address data. The address callback flattens the parsed provinces
 * into three parallel lists that the city picker reads. Sending a code stores the string the code
 * callback returns in uuid and starts a countdown. Register checks the fields in a fixed order,
 * stops with a toast at the first failure, then submits them with cityCode and uuid; on success it
 * opens the home screen and closes both the login screen and this one.
 */
package com.syberex.xy_jc.view

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer

import com.alibaba.fastjson.JSONArray
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.google.gson.reflect.TypeToken
import com.syberex.xy_jc.R
import com.syberex.xy_jc.base.BaseActivity
import com.syberex.xy_jc.entity.JsonBean
import com.syberex.xy_jc.utils.ActivityCollector
import com.syberex.xy_jc.utils.AppUtils
import com.syberex.xy_jc.utils.GsonUtil
import com.syberex.xy_jc.utils.Utils
import com.syberex.xy_jc.view.model.AddressModel
import com.syberex.xy_jc.view.model.CodeModel
import com.syberex.xy_jc.view.model.RegisterModel
import kotlinx.android.synthetic.main.activity_register.*

import java.util.ArrayList

class RegisterActivity : BaseActivity() {

    private val registerModel: RegisterModel by lazy {
        RegisterModel(this)
    }

    private val codeModel: CodeModel by lazy {
        CodeModel(this)
    }

    /**
     * The three picker lists share indices: options2Items[i] holds the city names of province i,
     * and options3Items[i][c] holds the area names of city c in province i.
     */
    private var options1Items: List<JsonBean> = ArrayList()
    private var options2Items = ArrayList<ArrayList<String>>()
    private var options3Items = ArrayList<ArrayList<ArrayList<String>>>()
    private var cityCode: String = "" //选中的城市code

    /**
     * Stays empty until the code callback fires; register sends whatever value it holds at that
     * moment.
     */
    private var uuid = "";

    override fun layoutId(): Int {
        return R.layout.activity_register
    }

    override fun initEvent() {
        tv_send_code.setOnClickListener {
            if (isEmpty(et_mobile)) {
                this.showToast("请输入手机号码")
                return@setOnClickListener
            }

            codeModel.telephoneCode(getEditText(et_mobile), "0")
        }

        tv_register.setOnClickListener {
            if (isEmpty(et_mobile)) {
                this.showToast("请输入手机号码")
                return@setOnClickListener
            }

            if (isEmpty(et_code)) {
                this.showToast("请输入验证码")
                return@setOnClickListener
            }

            if (isEmpty(et_psd)) {
                this.showToast("请输入密码")
                return@setOnClickListener
            }

            if (isEmpty(et_sure_psd)) {
                this.showToast("请输入确认密码")
                return@setOnClickListener
            }

            if (getEditText(et_psd) != getEditText(et_sure_psd)) {
                this.showToast("两次密码不一致！")
                return@setOnClickListener
            }

            // cityCode is set only in the picker callback, so registration is blocked until a city
            // is chosen.
            if (cityCode == "") {
                this.showToast("请选择城市")
                return@setOnClickListener
            }


            registerModel.register(
                    getEditText(et_mobile), getEditText(et_invite_code), getEditText(et_psd),
                    cityCode, getEditText(et_code), uuid
            )
        }

        ly_title_back.setOnClickListener {
            this.finish()
        }


        tv_go_login.setOnClickListener {
            this.finish()
        }

        tv_fwtk.setOnClickListener {
            startActivity(ServiceAgreementActivity::class.java)
        }


        rl_choose_city.setOnClickListener {
            AppUtils.hideKeyboard(activity!!)

            // The lists stay empty until initJsonData has run from the address callback.
            Utils.showPickerView(mContext, options1Items, options2Items, options3Items, OnOptionsSelectListener { options1, options2, options3, v ->

                val code = options1Items.get(options1).areaList.get(options2).getAreaCode(options3)

                val tx = options1Items.get(options1).name +
                        options2Items.get(options1).get(options2) +
                        options3Items.get(options1).get(options2).get(options3)

                tv_address.text = tx
                cityCode = code
            }).show()
        }
    }

    override fun initData() {
        initWhiteUserBar(v_bar)
        tv_title.text = "手机号注册"

        // All callbacks are assigned before myGoInAddress is called at the end, so the response
        // has a listener.
        addressModel.addressInterface = (object : AddressModel.AddressInterface {
            override fun result(resp: String) {
                initJsonData(mContext!!, resp)
            }
        })

        codeModel.codeInterface = (object : CodeModel.CodeInterface {
            // The returned string is kept as uuid for the later register call, and the countdown
            // starts only after a successful response.
            override fun result(data: String) {
                uuid = data
                startGetCode()
            }
        });

        registerModel.registerInterface = (object : RegisterModel.RegisterInterface {
            // On success this opens the home screen, removes the login activity from the collector
            // and finishes this screen.
            override fun result() {
                startActivity(HomeActivity::class.java)
                ActivityCollector.finishActivityclass(LoginActivity::class.java)
                finish()
            }
        })

        addressModel.myGoInAddress()
    }

    /**
     * The model is declared after initData but is lazy, so it is created on first use inside
     * initData.
     */
    private val addressModel: AddressModel by lazy {
        AddressModel(this)
    }


    /**
     * Held in a field so that a new countdown and onDestroy can both cancel the running one.
     */
    private var timer: CountDownTimer? = null

    private fun startGetCode() {
        // Counts down 60 s in 1 s steps. The button stays unclickable until onFinish.
        // One countdown at a time, cancelled when the screen goes.
        timer?.cancel()
        timer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Clicks are disabled on every tick, not once before start, and are enabled again
                // in onFinish.
                tv_send_code.isClickable = false
                tv_send_code.setTextColor(Color.parseColor("#ff666666"))
                // Integer division drops the fraction: 59400 ms left shows "59s".
                tv_send_code.text = (millisUntilFinished / 1000).toString() + "s"
            }

            override fun onFinish() {
                tv_send_code.isClickable = true
                tv_send_code.setTextColor(Color.parseColor("#ff666666"))
                tv_send_code.text = "获取验证码"
            }

        }.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
    }


    private fun initJsonData(context: Context, jsonString: String) {//解析数据 |Json 转Bean

        val jsonBean = parseData(jsonString)

        // Throws if parsing yields null. options1Items is replaced, while options2Items and
        // options3Items are appended to.
        options1Items = jsonBean!!


        for (i in jsonBean.indices) {//遍历省份
            val cityList = ArrayList<String>()//该省的城市列表（第二级）
            val province_AreaList = ArrayList<ArrayList<String>>()//该省的所有地区列表（第三极）


            for (c in 0 until jsonBean[i].areaList.size) {//遍历该省份的所有城市
                val cityName = jsonBean[i].areaList[c].name
                cityList.add(cityName)//添加城市
                val city_AreaList = ArrayList<String>()//该城市的所有地区列表


                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean[i].areaList[c].city == null ||
                        jsonBean[i].areaList[c].city.size == 0) {
                    city_AreaList.add("")
                } else {

                    city_AreaList.addAll(jsonBean[i].areaList[c].city)

                }
                // One inner list is added per city, so index c here matches index c in cityList.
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

    /**
     * Deserializes through GsonUtil with a List<JsonBean> type token and returns the result typed
     * as ArrayList.
     */
    fun parseData(result: String): ArrayList<JsonBean>? {//Gson 解析
        var detail = ArrayList<JsonBean>()
        detail = GsonUtil.fromJson<ArrayList<JsonBean>>(result, object : TypeToken<List<JsonBean>>() {

        }.type)

        return detail
    }

    /**
     * Same as the String overload, but first serializes the fastjson array back to a JSON string.
     */
    fun parseData(result: JSONArray): ArrayList<JsonBean>? {//Gson 解析
        var detail = ArrayList<JsonBean>()
        detail = GsonUtil.fromJson<ArrayList<JsonBean>>(result.toJSONString(), object : TypeToken<List<JsonBean>>() {

        }.type)

        return detail
    }

}

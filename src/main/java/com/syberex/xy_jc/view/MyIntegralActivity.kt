package com.syberex.xy_jc.view

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View

import com.syberex.xy_jc.R
import com.syberex.xy_jc.adapter.GiftAdapter
import com.syberex.xy_jc.adapter.SignDayAdapter
import com.syberex.xy_jc.base.BaseActivity
import com.syberex.xy_jc.entity.SignDay
import com.syberex.xy_jc.http.entity.GiftListData
import com.syberex.xy_jc.http.entity.GiftListResp
import com.syberex.xy_jc.http.entity.SignRecData
import com.syberex.xy_jc.http.entity.Signin
import com.syberex.xy_jc.view.model.IntegralModel
import com.syberex.xy_jc.widget.SignIntroduceDialog
import com.syberex.xy_jc.widget.SignSuccessDialog
import kotlinx.android.synthetic.main.activity_my_integral.*

class MyIntegralActivity: BaseActivity() {
    // Seven-slot week model: index 0 holds 周一 and index 6 holds 周日. initData and the sign-record
    // callback both fill it in that order, and the weekday branches write to these fixed indexes.
    private var list:ArrayList<SignDay> = ArrayList()
    // Built lazily on first use, so mContext must be non-null by then or the !! throws. It is
    // given the same list instance that the callbacks later change in place.
    private val signDayAdapter by lazy {
        SignDayAdapter(mContext!!,list)
    }
    // Seven columns, so the seven week entries lay out as a single row.
    private val gridLayoutManager by lazy {
        GridLayoutManager(mContext!!,7)
    }
    // Backs the gift grid; each gift reply is appended with addAll without clearing first.
    private var giftList:ArrayList<GiftListData> = ArrayList()
    private val giftAdapter by lazy {
        GiftAdapter(mContext!!,giftList)
    }
    // Three columns for the gift grid.
    private val gridLinearLayoutManager by lazy {
        GridLayoutManager(mContext!!,3)
    }
    // Holds the most recent success dialog; a new one replaces it on each successful sign.
    private var signSuccessDialog:SignSuccessDialog? = null
    override fun layoutId(): Int = R.layout.activity_my_integral
    private val integralModel by lazy {
        IntegralModel(this)
    }
    // Stays 0 until the first sign record arrives, so tapping tv_go_look before then passes "0" as
    // the score.
    private var myTotalScore:Int = 0
    // All three callbacks are registered before any request is sent. Then the gift list is
    // requested, the week grid shows its defaults, and the sign record is fetched; nothing here
    // orders the gift and record replies.
    override fun initData() {
        initWhiteBar(true)
        integralModel.giftInterface = (object :IntegralModel.GiftInterface{
            override fun result(result: GiftListResp) {
                giftList.addAll(result.data)
                // The listener reads giftList by position at tap time, so it uses whatever the
                // list holds then.
                giftAdapter.itemClickInterface = (object :GiftAdapter.ItemClickInterface{
                    override fun item(position: Int) {
                        val bundle = Bundle()
                        // uniqueId is passed as a string under "id" to the detail screen.
                        bundle.putString("id", giftList[position].uniqueId.toString())
                        startActivity(GiftDetailsActivity::class.java,bundle)
                    }
                })
                rv_gift.layoutManager = gridLinearLayoutManager
                rv_gift.adapter = giftAdapter
            }
        })
        integralModel.signInterface = (object :IntegralModel.SignInterface{
            override fun result(score: String) {
                //签到获取积分成功
                integralModel.signInRec()
                signSuccessDialog = SignSuccessDialog(mContext!!,score)
                signSuccessDialog!!.show()
            }
        })
        integralModel.signInRecInterface = (object :IntegralModel.SignInRecInterface{
            override fun result(resp: SignRecData) {
                tv_wdjf.text = "我的积分: ${resp.totalScore}"
                myTotalScore = resp.totalScore
                val signCount = resp.continuity
                tv_sign_day.text = "已连续签到${signCount}天"
                // Reset to seven unsigned defaults before marking, so days from an earlier reply
                // do not linger.
                list.clear()
                list.add( SignDay("周一",0,1))
                list.add( SignDay("周二",0,1))
                list.add( SignDay("周三",0,1))
                list.add( SignDay("周四",0,1))
                list.add( SignDay("周五",0,1))
                list.add( SignDay("周六",0,1))
                list.add( SignDay("周日",0,1))
                // i advances once per signin, so resp.signins[i] is the same element as signin.
                var i = 0
                for(signin:Signin in resp.signins){
                    // Each sign-in is matched to a fixed slot by its curWeek text. For example,
                    // curWeek "周三" with signIntegral 5 replaces list[2] with SignDay("周三",1,5). A
                    // value matching no branch changes nothing, and a repeated weekday keeps the
                    // later entry.
                    if(resp.signins[i].curWeek == "周一"){
                        list[0] = SignDay("周一",1,signin.signIntegral)
                    }else if(resp.signins[i].curWeek == "周二"){
                        list[1] = SignDay("周二",1,signin.signIntegral)
                    }else if(resp.signins[i].curWeek == "周三"){
                        list[2] = SignDay("周三",1,signin.signIntegral)
                    }else if(resp.signins[i].curWeek == "周四"){
                        list[3] = SignDay("周四",1,signin.signIntegral)
                    }else if(resp.signins[i].curWeek == "周五"){
                        list[4] = SignDay("周五",1,signin.signIntegral)
                    }else if(resp.signins[i].curWeek == "周六"){
                        list[5] = SignDay("周六",1,signin.signIntegral)
                    }else if(resp.signins[i].curWeek == "周日"){
                        list[6] = SignDay("周日",1,signin.signIntegral)
                    }
                    i++
                }
                // The layout manager and adapter are reassigned on every reply, and refresh then
                // receives the rebuilt list.
                rv_sign.layoutManager = gridLayoutManager
                rv_sign.adapter = signDayAdapter
                signDayAdapter.refresh(list)
            }
        })
        integralModel.giftList()

        //初始化周数据，为空
        list.add( SignDay("周一",0,1))
        list.add( SignDay("周二",0,1))
        list.add( SignDay("周三",0,1))
        list.add( SignDay("周四",0,1))
        list.add( SignDay("周五",0,1))
        list.add( SignDay("周六",0,1))
        list.add( SignDay("周日",0,1))
        // Shows seven unsigned default days until the record reply fills them in.
        rv_sign.layoutManager = gridLayoutManager
        rv_sign.adapter = signDayAdapter
        signDayAdapter.notifyDataSetChanged()
        // Fetches the record that supplies the total score, streak count and signed days.
        integralModel.signInRec()
    }

    override fun initEvent() {
        ly_title_back.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        tv_go_look.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val bundle = Bundle()
                // Sends the last loaded total, or 0 if none has loaded yet.
                bundle.putString("score",myTotalScore.toString())
                startActivity(IntegralBalanceActivity::class.java,bundle)
            }
        })
        iv_invite_friend.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(InviteFriendActivity::class.java)
            }
        })
        // On success, userSign triggers the sign callback, which refetches the record and shows
        // the earned score.
        tv_sign.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                //签到
                integralModel.userSign()
            }
        })
        ly_qdgz.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // A new introduction dialog is created on each tap.
                SignIntroduceDialog(mContext!!).show()
            }
        })
    }
}

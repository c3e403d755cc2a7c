/*
 * One dialog layout serves four gift-exchange outcomes, chosen by type: 0 success, 1 no delivery
 * address, 2 not enough points, 3 confirm the exchange. initView sets the icon, the message and
 * which button area is visible; initEvent then routes taps by the same type. Only type 3 shows the
 * yes/no row, whose yes button closes the dialog and calls exChangeInterface.exchange(). Types 0
 * to 2 show a single labelled button instead.
 */
package com.syberex.xy_jc.widget

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.syberex.xy_jc.R
import com.syberex.xy_jc.base.BaseDialog
import com.syberex.xy_jc.view.AddAddressActivity
import com.syberex.xy_jc.view.InviteFriendActivity

class ExChangeDialog(ctx: Context,private var type:Int) : BaseDialog(ctx) {

    /**
     * Set by the caller before the user taps yes; if it is null, yes only closes the dialog.
     */
    var exChangeInterface:ExChangeInterface?=null

    override fun initView() {
        // A type outside 0..3 leaves the layout's default image, text and visibility unchanged.
        when(type){
            0-> {
                findViewById<ImageView>(R.id.iv_exchange_pic).setImageResource(R.mipmap.icon_exchange_success)
                findViewById<TextView>(R.id.tv_message).text="兑换礼品成功！"
                findViewById<LinearLayout>(R.id.ly_exchange).visibility=View.GONE
                findViewById<LinearLayout>(R.id.tv_button).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_button_message).text="知道了"
            }
            // No address yet: the single button is labelled to lead the user to filling one in.
            1->{
                findViewById<ImageView>(R.id.iv_exchange_pic).setImageResource(R.mipmap.icon_exchange_shdz)
                findViewById<TextView>(R.id.tv_message).text="暂无可选收货地址，\n请先完善！"
                findViewById<LinearLayout>(R.id.ly_exchange).visibility=View.GONE
                findViewById<LinearLayout>(R.id.tv_button).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_button_message).text="完善地址"
            }
            2->{
                findViewById<ImageView>(R.id.iv_exchange_pic).setImageResource(R.mipmap.icon_exchange_jfbz)
                findViewById<TextView>(R.id.tv_message).text="当前积分不足，\n请先做任务获得积分哦！"
                findViewById<LinearLayout>(R.id.ly_exchange).visibility=View.GONE
                findViewById<LinearLayout>(R.id.tv_button).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_button_message).text="去做任务"
            }
            // Confirmation mode: the single button is hidden and the yes/no row replaces it, so no
            // button label is set here.
            3->{
                findViewById<ImageView>(R.id.iv_exchange_pic).setImageResource(R.mipmap.icon_exchange_success)
                findViewById<TextView>(R.id.tv_message).text="当前积分充足，\n是否确认兑换？"
                findViewById<LinearLayout>(R.id.ly_exchange).visibility=View.VISIBLE
                findViewById<LinearLayout>(R.id.tv_button).visibility=View.GONE
            }
        }
    }

    override fun initData() {

    }

    override fun initEvent() {
        findViewById<LinearLayout>(R.id.tv_button).setOnClickListener {
            // Each branch dismisses before starting the next screen; type 3 has no branch because
            // its single button is hidden.
            when(type){
                0->dismiss()
                1->{
                    dismiss()
                    startActivity(AddAddressActivity::class.java)
                }
                2->{
                    dismiss()
                    // Type 2 sends the user on to InviteFriendActivity.
                    startActivity(InviteFriendActivity::class.java)
                }
            }
        }
        findViewById<LinearLayout>(R.id.ly_yes).setOnClickListener {
            // The dialog is dismissed before the callback fires, so the listener runs after
            // closing has begun.
            dismiss()
            exChangeInterface?.exchange()
        }
        findViewById<LinearLayout>(R.id.ly_no).setOnClickListener { dismiss() }
    }

    override fun setDialogView(): Int {
        return R.layout.dialog_exchange
    }

    interface ExChangeInterface {
        fun exchange()
    }
}

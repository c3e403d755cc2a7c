package com.syberex.xy_jc.adapter

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.syberex.xy_jc.R
import com.syberex.xy_jc.base.BaseRecyclerView
import com.syberex.xy_jc.entity.SignDay

class SignDayAdapter(ctx: Context, list: MutableList<SignDay>) : BaseRecyclerView<SignDay, SignDayAdapter.ViewHolder>(ctx, list) {

    /**
     * Running value of the days before the one being bound: it starts at 1 and is worked out again
     * on each bind, so an unsigned day's label depends only on the days before it in the list.
     */
    var signScore = 1   //积分

    /**
     * 刷新数据
     */
    fun refresh(list: MutableList<SignDay>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tv_sign_day.text = getItem(position).day
        // Type 1 is styled as signed and type 0 as unsigned. Any other type keeps the recycled
        // holder's previous background and colors.
        if (getItem(position).type == 1) {
            holder.ly_sign.setBackgroundResource(R.drawable.bg_sign_day_shape_s)
            holder.tv_sign_add.setBackgroundResource(R.drawable.icon_sign_point_s)
            holder.tv_sign_add.setTextColor(Color.parseColor("#FFFFFF"))
            holder.tv_sign_day.setTextColor(Color.parseColor("#FFFFFF"))
        } else if (getItem(position).type == 0) {
            holder.ly_sign.setBackgroundResource(R.drawable.bg_sign_day_shape_n)
            holder.tv_sign_add.setBackgroundResource(R.drawable.icon_sign_point_n)
            holder.tv_sign_add.setTextColor(Color.parseColor("#333333"))
            holder.tv_sign_day.setTextColor(Color.parseColor("#999999"))
        }
        //积分计算逻辑
        signScore = 1
        for (i in 0 until position) {
            // A signed day with number 3 sets this to 4, so the following unsigned days show +4,
            // +5, +6, then +7; it only grows while below 7.
            if (getItem(i).type == 1) signScore = getItem(i).number + 1 else if (signScore < 7) signScore++
        }
        if (getItem(position).type == 1) {
            //已经签到了，不需要动态计算增加积分
            holder.tv_sign_add.text = "+" + getItem(position).number
        } else {
            //没签到，动态计算增加积分
            if (signScore == 7) {
                holder.tv_sign_add.text = "+7"
            } else if (signScore > 7) {
                holder.tv_sign_add.text = "+7"
            } else {
                holder.tv_sign_add.text = "+$signScore"
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.item_sign_day, parent, false)
        return ViewHolder(itemView)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var tv_sign_day: TextView = view.findViewById(R.id.tv_sign_day)
        var tv_sign_add: TextView = view.findViewById(R.id.tv_sign_add)
        var ly_sign: LinearLayout = view.findViewById(R.id.ly_sign)


    }
}

/*
 * Supplies the recharge grid cells from a list of RechargeBean, one cell per bean. getView
 * inflates item_charge only when no recycled view is passed in, caches its four child views in a
 * ViewHolder stored as the view's tag, and then fills in the price, the amount and the optional
 * rebate for the bean at that position. getItem and getItemId both return the position, not the
 * bean, so callers must index the list themselves.
 */
package com.zc.base.ui.recharge;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zc.base.R;
import com.zc.base.bean.recharge.RechargeBean;
import com.zc.base.thirdplatform.App;
import com.zc.base.ui.recharge.activity.RechargeActivity;
import com.zc.base.widget.TTFTextView;

import java.util.List;

public class RechargeAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<RechargeBean> beans;
    private Activity activity;

    public RechargeAdapter(RechargeActivity activity, List<RechargeBean> beans) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        // The list is kept by reference, not copied, so the count and contents follow the caller's
        // list.
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {

            // Passing the parent lets item_charge's layout params apply, and false leaves
            // attaching the cell to the GridView.
            convertView = App.getInstance().getLayoutInflater().inflate(R.layout.item_charge, parent, false);
            holder = new ViewHolder();

            holder.chargeText = convertView.findViewById(R.id.tv_charge);
            holder.topText = convertView.findViewById(R.id.tv_top);
            holder.bottomText = convertView.findViewById(R.id.tv_bottom);
            holder.rebateImage = convertView.findViewById(R.id.iv_rebate);

            // A recycled cell takes the else branch and reuses these lookups instead of searching
            // the tree again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Integer.parseInt(beans.get(position).getCost_money());
        holder.topText.setText(beans.get(position).getAmount());
        // Only the exact string "0" hides the rebate, so a null rebate is shown. For example,
        // rebate "50" shows "+50" with the image. GONE removes both views from the layout, and a
        // recycled cell gets them back through the VISIBLE branch.
        if (!"0".equals(beans.get(position).getRebate())) {
            holder.bottomText.setVisibility(View.VISIBLE);
            holder.rebateImage.setVisibility(View.VISIBLE);
            holder.bottomText.setText("+" + beans.get(position).getRebate());
        } else {
            holder.bottomText.setVisibility(View.GONE);
            holder.rebateImage.setVisibility(View.GONE);
        }
        // The ".00" is appended as text. For example, cost_money "30" displays "￥30.00".
        holder.chargeText.setText("￥" + beans.get(position).getCost_money() + ".00");
        return convertView;
    }

    /**
     * One holder per inflated cell. Its fields are set once at inflation and then only read.
     */
    public final class ViewHolder {
        TextView chargeText;
        TTFTextView topText;
        TTFTextView bottomText;
        ImageView rebateImage;
    }

}

/*
 * Shows each MainBean.ListBean as one item_home row and opens LiveRoomActivity for the tapped row.
 * The adapter keeps the list and the UserInfo its creator passes in. onBindViewHolder fills an
 * ItemViewHolder from the bean and sets a click listener that packs the bean's fields and the
 * user's nickname and icon into the Intent. setItems swaps in a new list, addItems appends to the
 * current one, and both redraw every row.
 */
package com.zc.base.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zc.base.R;
import com.zc.base.bean.MainBean;
import com.zc.base.bean.login.UserInfo;
import com.zc.base.thirdplatform.App;
import com.zc.base.ui.LiveRoomActivity;
import com.zc.base.utils.RoundRectCornerImageView;
import com.zhanyou.three.glide.ThreeImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter {
    public Activity activity;
    /**
     * The constructor replaces this empty list, so the adapter reads from the caller's list object
     * and addItems appends to it.
     */
    List<MainBean.ListBean> items = new ArrayList<>();
    UserInfo userInfo;

    public HomeAdapter(Activity activity, List<MainBean.ListBean> items, UserInfo userinfo) {
        this.items = items;
        this.activity = activity;
        this.userInfo = userinfo;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = App.getInstance().getLayoutInflater().inflate(R.layout.item_home, parent, false);
        return new ItemViewHolder(view,activity);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MainBean.ListBean bean = items.get(holder.getAdapterPosition());
        if (holder instanceof ItemViewHolder) {
            // The grab icon set below shows only when iswait is the string "1"; "1".equals handles
            // null, so a null iswait hides it.
            ThreeImageLoader.load(App.getInstance().getContext(), bean.getIcon(), ((ItemViewHolder) holder).cover, R.drawable.default_load_icon);
            ((ItemViewHolder) holder).priceText.setText(bean.getPrice()+" /次");
            ((ItemViewHolder) holder).nameText.setText(bean.getName());
            ((ItemViewHolder) holder).grabIcon.setVisibility("1".equals(bean.getIswait())?View.VISIBLE:View.GONE);
            // Status sets the dot: 0 is green, 1 is yellow, and any other value, e.g. 2, is gray
            // with maintainIcon shown. Each branch sets both views, so a recycled row never keeps
            // the last bean's icons.
            if(bean.getStatus()==0){
                ((ItemViewHolder) holder).statusIcon.setImageResource(R.drawable.home_img_status_green);
                ((ItemViewHolder) holder).maintainIcon.setVisibility(View.GONE);
            }else if(bean.getStatus()==1){
                ((ItemViewHolder) holder).statusIcon.setImageResource(R.drawable.home_img_status_yellow);
                ((ItemViewHolder) holder).maintainIcon.setVisibility(View.GONE);
            }else{
                ((ItemViewHolder) holder).statusIcon.setImageResource(R.drawable.home_img_status_gray);
                ((ItemViewHolder) holder).maintainIcon.setVisibility(View.VISIBLE);
            }
        }
        // The listener is set again on every bind, which replaces the one a recycled row had. It
        // looks up the bean when tapped, so it finds the row's item even after the row has moved.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No position while a full refresh waits for its layout.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                MainBean.ListBean bean = items.get(holder.getAdapterPosition());
                // Extras carry the bean's channel names, key, pass, room id, id, price, name and
                // status, and the current user's nickname and icon. roomid and status go as
                // strings and C_Role is fixed at 2.
                Intent intent=new Intent(activity, LiveRoomActivity.class);
                intent.putExtra("C_Role", 2);
                intent.putExtra("ecHANEL", bean.getChannelName());
                intent.putExtra("ecHANELt", bean.getChannelName2());
                intent.putExtra("key", bean.getBinStr());
                intent.putExtra("pas", bean.getPass());
                intent.putExtra("roomid", String.valueOf(bean.getRoomid()));
                intent.putExtra("nick", userInfo.getNickname());
                intent.putExtra("icon", userInfo.getIcon());
                intent.putExtra("img", bean.getIcon());
                intent.putExtra("id", bean.getId());
                intent.putExtra("cost", bean.getPrice());
                intent.putExtra("puname", bean.getName());
                intent.putExtra("main", String.valueOf(bean.getStatus()));

                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<MainBean.ListBean> items) {
        // Keeps the given list object itself, so later addItems calls append into it.
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItems(List<MainBean.ListBean> items) {
        // notifyDataSetChanged rebinds all rows instead of signalling only the appended range.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's child views once per inflated row, so each bind reuses them.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        RoundRectCornerImageView cover;
        TextView nameText;
        TextView priceText;
        ImageView statusIcon;
        ImageView maintainIcon;
        ImageView grabIcon;

        public ItemViewHolder(View v, Activity activity) {
            super(v);
            rootView = v;
            cover = rootView.findViewById(R.id.iv_bg);
            nameText = rootView.findViewById(R.id.tv_name);
            priceText = rootView.findViewById(R.id.tv_price);
            statusIcon = rootView.findViewById(R.id.iv_staus);
            maintainIcon = rootView.findViewById(R.id.iv_matain);
            grabIcon = rootView.findViewById(R.id.iv_zhua);


        }


    }
}

/*
 * Binds home navigation entries into a RecyclerView list through the CommonAdapter base, which
 * calls convert once per visible row. Each entry's Img string is used as a code, not an image
 * path: it selects a bundled drawable and a fixed label.
 */
package com.torbeto.adapter;

import android.content.Context;

import com.torbeto.R;
import com.torbeto.entity.Nav;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class HomeNavAdapter extends CommonAdapter<Nav> {
    public HomeNavAdapter(Context context, int layoutId, List<Nav> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Nav homeNav, int position) {
        // Img must be non-null. An empty Img gets only the fallback icon and no label. A non-empty
        // value outside "0" to "4" matches no branch, so a recycled row keeps the image and label
        // of its previous item.
        if (!homeNav.getImg().isEmpty()) {
            if (homeNav.getImg().equals("0")) {
                holder.setImageResource(R.id.item_img, R.drawable.t01);
                holder.setText(R.id.item_name,"快乐赚");
            }
            if (homeNav.getImg().equals("1")) {
                holder.setImageResource(R.id.item_img, R.drawable.t02);
                holder.setText(R.id.item_name,"商家礼");
            }
            if (homeNav.getImg().equals("2")) {
                holder.setImageResource(R.id.item_img, R.drawable.t03);
                holder.setText(R.id.item_name,"大比拼");
            }
            if (homeNav.getImg().equals("3")) {
                holder.setImageResource(R.id.item_img, R.drawable.t04);
                holder.setText(R.id.item_name,"惊喜购");
            }
            if (homeNav.getImg().equals("4")) {
                holder.setImageResource(R.id.item_img, R.drawable.t05);
                holder.setText(R.id.item_name,"休闲时光");
            }
        } else {
            holder.setImageResource(R.id.item_img, R.drawable.ic_crop_free_white_18dp);
        }
    }
}

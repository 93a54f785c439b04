/*
 * Fills each personal_friends_home_item row with the name and value of the FriendsHomeBean at that
 * position, taken from the PListBaseAdapter base's getDataList through the holder it passes to
 * onBindItemHolder.
 */
package com.torbeto.adapter.personal;

import android.content.Context;
import android.widget.TextView;

import com.torbeto.R;
import com.torbeto.entity.personal.data.FriendsHomeBean;

public class PFriendsHomeAdapter extends PListBaseAdapter<FriendsHomeBean> {
    public PFriendsHomeAdapter(Context context) {

        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.personal_friends_home_item;
    }

    @Override
    public void onBindItemHolder(PSuperViewHolder holder, int position) {
        TextView name = holder.getView(R.id.personal_friends_home_item_tv);
        TextView value = holder.getView(R.id.personal_friends_home_item_value_tv);
        FriendsHomeBean bean = getDataList().get(position);
        name.setText(bean.getName());
        value.setText(bean.getValue());
    }
}

/*
 * Binds each Address to a list row showing consignee, phone and full address, plus a radio mark
 * for the default address. Taps on the row's four controls are not handled here but passed out
 * through two optional listeners. The control column reports only the position. The default, edit
 * and delete buttons report one of the RESULT_ codes with the position. Each bind replaces all
 * four click handlers, so a recycled row always reports the position it was last bound to.
 */
package com.torbeto.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbeto.R;
import com.torbeto.entity.Address;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AddressAdapter extends CommonAdapter<Address> {

    /**
     * Action codes passed to OnEditAndDelReturnListener so a single callback can tell the default,
     * edit and delete taps apart.
     */
    public static final int RESULT_MOREN = 0x6666;
    public static final int RESULT_EDIT = 0x7777;
    public static final int RESULT_DEL = 0x8888;
    /**
     * May be null; taps on the default, edit and delete buttons are then ignored.
     */
    public OnEditAndDelReturnListener mEditAndDelReturnListener;
    public interface OnEditAndDelReturnListener {
        void OnEditAndDelReturn(int type, int position);
    }

    /**
     * Receives taps on the ll_column01 area; when it is null, those taps do nothing.
     */
    public OnClickListener mItemControlClickListener;
    public interface OnClickListener {
        void OnItemControlClick(int position);
    }
    public void setOnItemControlClickListener(OnClickListener listener) {
        this.mItemControlClickListener = listener;
    }

    public void setOnEditAndDelReturnListener(OnEditAndDelReturnListener listener) {
        this.mEditAndDelReturnListener = listener;
    }

    public AddressAdapter(Context context, int layoutId, List<Address> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final Address address, final int position) {
        holder.setText(R.id.item_name, address.getConsignee())
                .setText(R.id.item_phone, address.getTel())
                .setText(R.id.item_address_detail, address.getSPCA() + address.getAddress());

        final ImageView img = holder.getView(R.id.iv_radio);
        final TextView tv = holder.getView(R.id.tv_radio);
        // A state of 1 marks the default address and shows the checked icon; any other value shows
        // the unchecked icon and the set-as-default prompt.
        if (Integer.valueOf(address.getState())==1){
            tv.setText("默认地址");
            img.setImageResource(R.drawable.ic_checked);
        }else {
            tv.setText("设置为默认");
            img.setImageResource(R.drawable.ic_check);
        }

        // The position is captured when the row is bound, so a listener that changes the list
        // should rebind before it relies on the positions again.
        LinearLayout ll_column01 = holder.getView(R.id.ll_column01);
        ll_column01.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mItemControlClickListener != null) {
                    mItemControlClickListener.OnItemControlClick(position);
                }
            }
        });

        LinearLayout moren = holder.getView(R.id.item_moren);
        moren.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mEditAndDelReturnListener != null) {
                    mEditAndDelReturnListener.OnEditAndDelReturn(RESULT_MOREN, position);
                }
            }
        });

        LinearLayout edit = holder.getView(R.id.item_edit);
        edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mEditAndDelReturnListener != null) {
                    mEditAndDelReturnListener.OnEditAndDelReturn(RESULT_EDIT, position);
                }
            }
        });

        LinearLayout del = holder.getView(R.id.item_del);
        del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mEditAndDelReturnListener != null) {
                    mEditAndDelReturnListener.OnEditAndDelReturn(RESULT_DEL, position);
                }
            }
        });
    }

}

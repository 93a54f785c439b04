/*
 * Binds Address rows showing consignee, phone, and SPCA joined to the address. Four tap areas
 * become callbacks carrying the row position. The main column goes to OnClickListener, while the
 * moren, edit and del areas go to OnEditAndDelReturnListener with a result code naming the area
 * tapped. Both listeners are optional public fields set through the setters, and a tap with no
 * listener registered is ignored.
 */
package com.torbeto.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.torbeto.R;
import com.torbeto.entity.Address;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class DiZhiXuanZeAdapter extends CommonAdapter<Address> {

    /**
     * These three distinct codes are passed as the result argument of OnEditAndDelReturn, so the
     * receiver can tell which action was tapped.
     */
    public static final int RESULT_MOREN = 26214;
    public static final int RESULT_EDIT = 30583;
    public static final int RESULT_DEL = 34952;

    /**
     * Both listeners are null until their setters run and are checked before every call.
     */
    public OnEditAndDelReturnListener mEditAndDelReturnListener;
    public OnClickListener mItemControlClickListener;

    /**
     * 整个地址
     */
    public interface OnClickListener {
        void OnItemControlClick(int position);
    }

    public interface OnEditAndDelReturnListener {
        void OnEditAndDelReturn(int result, int position);
    }

    public void setOnItemControlClickListener(OnClickListener itemControlClickListener) {
        mItemControlClickListener = itemControlClickListener;
    }

    public void setOnEditAndDelReturnListener(OnEditAndDelReturnListener editAndDelReturnListener) {
        mEditAndDelReturnListener = editAndDelReturnListener;
    }

    public DiZhiXuanZeAdapter(Context context, int layoutId, List<Address> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Address address, final int position) {
        holder.setText(R.id.item_name, address.getConsignee())
                .setText(R.id.item_phone, address.getTel())
                .setText(R.id.item_address_detail, address.getSPCA() + address.getAddress());

        LinearLayout ll_column01 = holder.getView(R.id.ll_column01);
        // All four listeners are replaced on each bind, so a recycled row always reports its
        // current position.
        ll_column01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemControlClickListener != null) {
                    mItemControlClickListener.OnItemControlClick(position);
                }
            }
        });

        LinearLayout moren = holder.getView(R.id.item_moren);
        moren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEditAndDelReturnListener != null) {
                    mEditAndDelReturnListener.OnEditAndDelReturn(RESULT_MOREN, position);
                }
            }
        });

        LinearLayout edit = holder.getView(R.id.item_edit);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEditAndDelReturnListener != null) {
                    mEditAndDelReturnListener.OnEditAndDelReturn(RESULT_EDIT, position);
                }
            }
        });

        LinearLayout del = holder.getView(R.id.item_del);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEditAndDelReturnListener != null) {
                    mEditAndDelReturnListener.OnEditAndDelReturn(RESULT_DEL, position);
                }
            }
        });
    }
}

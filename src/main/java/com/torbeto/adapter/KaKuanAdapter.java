/*
 * Binds card entries into a list and decides which status label and action buttons (use, give,
 * withdraw) each row shows. The choice depends on the adapter-wide type string and on each entry's
 * CardState and IsGive. Type "2" shows the status label and the withdraw button, type "1" hides
 * both, and any other type marks every row expired with no buttons. Taps are forwarded to two
 * listeners set from outside: the use button goes to onClickCommentListener, and the give and
 * withdraw buttons go to onFenXiangCommentListener.
 */
package com.torbeto.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbeto.R;
import com.torbeto.entity.CaJuanBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class KaKuanAdapter extends CommonAdapter<CaJuanBean.DataBean> {
    /**
     * This value is fixed at construction and applies to every row. It is compared with equals, so
     * it must be non-null.
     */
    private String type;

    public KaKuanAdapter(Context context, int layoutId, List<CaJuanBean.DataBean> datas, String type) {
        super(context, layoutId, datas);
        this.type = type;
    }

    @Override
    protected void convert(ViewHolder holder, final CaJuanBean.DataBean m, final int position) {
        LinearLayout view = holder.getView(R.id.youhuiquan_lin);
        TextView cajuanceshi = holder.getView(R.id.cajuanceshi);
        TextView manjianmopney = holder.getView(R.id.manjianmopney);
        TextView tv_shiyong = holder.getView(R.id.tv_shiyong);
        TextView tv_zengsong = holder.getView(R.id.tv_zengsong);   //赠送的地方
        TextView zhuangtai = holder.getView(R.id.zhuangtai);
        TextView youhui = holder.getView(R.id.youhui);
        TextView qi = holder.getView(R.id.qi_text);
        TextView chehui=holder.getView(R.id.tv_chehui);     //撤回数据
        cajuanceshi.setText(m.getName());
        manjianmopney.setText(m.getMoney());
        // Each branch sets only some views, and views it leaves untouched keep the state of the
        // recycled row. In type "2", a CardState outside "1" to "4" leaves the use and give
        // buttons as the recycled row had them.
        if (type.equals("2")) {
            chehui.setVisibility(View.VISIBLE);
            zhuangtai.setVisibility(View.VISIBLE);
            // CardState "1" is unused. The give button shows only when IsGive is "1", and the use
            // button is shown in either case.
            if (m.getCardState().equals("1")) {  //兑换的碰到赠送选项
                if (m.getIsGive().equals("1")) {
                    tv_shiyong.setVisibility(View.VISIBLE);
                    tv_zengsong.setVisibility(View.VISIBLE);
                } else {
                    tv_shiyong.setVisibility(View.VISIBLE);
                    tv_zengsong.setVisibility(View.GONE);
                }
                zhuangtai.setText("未使用");
            } else if (m.getCardState().equals("2")) {   //已使用
                tv_shiyong.setVisibility(View.GONE);
                tv_zengsong.setVisibility(View.GONE);
                chehui.setVisibility(View.GONE);
                zhuangtai.setText("已使用");
            } else if (m.getCardState().equals("3")) {
                tv_shiyong.setVisibility(View.GONE);
                tv_zengsong.setVisibility(View.GONE);
                zhuangtai.setText("赠送中");
            } else if (m.getCardState().equals("4")) {
                chehui.setVisibility(View.GONE);
                tv_shiyong.setVisibility(View.GONE);
                tv_zengsong.setVisibility(View.GONE);
                zhuangtai.setText("已赠送");
            }

        } else if (type.equals("1")) {
            zhuangtai.setVisibility(View.GONE);
            chehui.setVisibility(View.GONE);
            if (m.getCardState().equals("1")) {  //兑换的碰到赠送选项
                if (m.getIsGive().equals("1")) {
                    tv_shiyong.setVisibility(View.VISIBLE);
                    tv_zengsong.setVisibility(View.VISIBLE);
                } else {
                    tv_shiyong.setVisibility(View.VISIBLE);
                    tv_zengsong.setVisibility(View.GONE);
                }
                zhuangtai.setText("未使用");
            } else if (m.getCardState().equals("2")) {   //已使用
                tv_shiyong.setVisibility(View.GONE);
                tv_zengsong.setVisibility(View.GONE);
                chehui.setVisibility(View.GONE);
                zhuangtai.setText("已使用");
            } else if (m.getCardState().equals("3")) {
                tv_shiyong.setVisibility(View.GONE);
                tv_zengsong.setVisibility(View.GONE);
                zhuangtai.setText("赠送中");
            } else if (m.getCardState().equals("4")) {
                chehui.setVisibility(View.GONE);
                tv_shiyong.setVisibility(View.GONE);
                tv_zengsong.setVisibility(View.GONE);
                zhuangtai.setText("已赠送");
            }


        } else {
            zhuangtai.setVisibility(View.VISIBLE);
            chehui.setVisibility(View.GONE);
            tv_shiyong.setVisibility(View.GONE);
            tv_zengsong.setVisibility(View.GONE);
            zhuangtai.setText("已过期");
        }
        // For example, FullMoney "100" shows "满100元可用".
        youhui.setText("满" + m.getFullMoney() + "元可用");
        // Both dates are cut at their first space and only the part before it is kept. A date
        // without a space makes indexOf return -1, and substring then throws
        // StringIndexOutOfBoundsException.
        qi.setText("限" + m.getStartDate().substring(0, m.getStartDate().indexOf(" ")) + "-" + m.getEndDate().substring(0, m.getEndDate().indexOf(" ")));
        // setOnClickCommentListener must be called before the use button can be tapped, since
        // listener is not null-checked.
        tv_shiyong.setOnClickListener(new View.OnClickListener() {   //使用卡卷
            @Override
            public void onClick(View v) {
                listener.onClickComment(position, m.getID());
            }
        });
        // The give and withdraw buttons make the same call with only the ID, so the receiver
        // cannot tell which one was tapped. Fenlistener must be set first.
        tv_zengsong.setOnClickListener(new View.OnClickListener() {  //赠送卡卷
            @Override
            public void onClick(View view) {
                Fenlistener.OnFenControlClick(m.getID());
            }
        });
        chehui.setOnClickListener(new View.OnClickListener() {     //撤回卡卷
            @Override
            public void onClick(View view) {
                Fenlistener.OnFenControlClick(m.getID());
            }
        });

    }

    private onFenXiangCommentListener Fenlistener;

    public interface onFenXiangCommentListener {
        void OnFenControlClick(String UID);
    }

    public void setOnFENClickCommentListener(onFenXiangCommentListener Fenlistener) {
        this.Fenlistener = Fenlistener;
    }


    private onClickCommentListener listener;

    public void setOnClickCommentListener(onClickCommentListener listener) {
        this.listener = listener;
    }

    public interface onClickCommentListener {
        void onClickComment(int position, String ID);
    }

    public interface OnItemControlClickListener {
        void OnItemControlClick(View view, int position);
    }

    public OnItemControlClickListener mItemControlClickListener;

    public void setOnItemControlClickListener(OnItemControlClickListener listener) {
        this.mItemControlClickListener = listener;
    }
}

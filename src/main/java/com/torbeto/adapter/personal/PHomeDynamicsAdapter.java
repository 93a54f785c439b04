/*
 * Fills each personal_home_dynamics_item row with a HomeDynamicBean's title, content, day, month
 * and time. A content value containing "+" or "-" is rewritten with a word for gained or spent
 * plus a count suffix.
 */
package com.torbeto.adapter.personal;

import android.content.Context;
import android.widget.TextView;

import com.torbeto.R;
import com.torbeto.entity.personal.data.HomeDynamicBean;

public class PHomeDynamicsAdapter extends PListBaseAdapter<HomeDynamicBean> {
    private Context context;

    public PHomeDynamicsAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.personal_home_dynamics_item;
    }

    @Override
    public void onBindItemHolder(PSuperViewHolder holder, int position) {
        TextView Title = holder.getView(R.id.personal_home_dynamics_title_tv);
        TextView content = holder.getView(R.id.personal_home_dynamics_content_tv);
        TextView day = holder.getView(R.id.personal_home_dynamics_date_tv);
        TextView month = holder.getView(R.id.personal_home_dynamics_month_tv);
        TextView time = holder.getView(R.id.personal_home_dynamics_title_time_tv);
        HomeDynamicBean bean = getDataList().get(position);
        Title.setText(bean.getTitle());
        content.setText(bean.getContent());
        // Each check tests the original content, so the second rewrite overwrites the first when
        // both signs appear. For example, "+20" becomes "获得20个哆哆豆", "-5" becomes "花费5个哆哆豆", and
        // "+3-1" ends as "+3花费1个哆哆豆".
        if (bean.getContent().contains("+")) {
            content.setText(String.format("%s个哆哆豆", bean.getContent().replace("+", "获得")));
        }
        if (bean.getContent().contains("-")) {
            content.setText(String.format("%s个哆哆豆", bean.getContent().replace("-", "花费")));
        }
        day.setText(bean.getDay());
        // Formatting with "%s" turns a non-String month into text and a null into "null", instead
        // of passing it straight to setText.
        month.setText(String.format("%s", bean.getMonth()));
        time.setText(bean.getAddtime());
    }


}

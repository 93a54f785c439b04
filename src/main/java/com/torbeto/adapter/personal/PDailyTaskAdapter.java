/*
 * Binds DailyTaskBean entries to daily-task rows on top of PListBaseAdapter, which supplies the
 * layout hook and getDataList. Each row shows the task image, title, content and a bean reward
 * label. The label's look and tap action depend on the task type: types 0 and 2 are gray and only
 * show a tip, and other types are orange and go to claimClickListener. A tap anywhere on the row
 * goes to itemClickListener with the position, type, bean image view and count.
 */
package com.torbeto.adapter.personal;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbeto.R;
import com.torbeto.entity.personal.data.DailyTaskBean;
import com.torbeto.widget.Tip;

public class PDailyTaskAdapter extends PListBaseAdapter<DailyTaskBean>{

    private Context context;
    public PDailyTaskAdapter(Context context) {
        super(context);
        // Keeps the application context, which is used below for strings, colors and Tip messages.
        this.context = context.getApplicationContext();
    }

    @Override
    public int getLayoutId() {
        return R.layout.personal_daily_task_item;
    }

    @Override
    public void onBindItemHolder(PSuperViewHolder holder, final int position) {
        RelativeLayout rl = (RelativeLayout) holder.getView(R.id.personal_daily_task_rl);
        ImageView taskImage = (ImageView) holder.getView(R.id.personal_daily_task_item_iv);
        final ImageView beanimv = (ImageView) holder.getView(R.id.bean_iv);
        TextView taskTitle = (TextView) holder.getView(R.id.personal_daily_task_item_title_tv);
        TextView taskContent = (TextView) holder.getView(R.id.personal_daily_task_item_content_tv);
        final TextView beanCount = (TextView) holder.getView(R.id.personal_daily_task_bean_count_tv);


        final DailyTaskBean bean = getDataList().get(position);
        taskImage.setImageBitmap(bean.getTaskImage());
        taskTitle.setText(bean.getTaskTitle());
        beanCount.setText("+"+bean.getBeanCount());
        taskContent.setText(bean.getTaskContent());
        // Type 0 keeps the "+count" text and tips PleaseFinishTask. Type 2 replaces the text with
        // climed and tips TodayFinished. The message is chosen at bind time, so both click
        // branches show the same s.
        if(bean.getTaskType() == 0 || bean.getTaskType() == 2){

            beanCount.setBackgroundResource(R.drawable.personal_daily_bean_count_background_gray);
            beanCount.setTextColor(Color.rgb(153,153,153));
            final String s;
            if (bean.getTaskType()==0){
              s =   context.getString(R.string.PleaseFinishTask);
            }else{
                s = context.getString(R.string.TodayFinished);
                beanCount.setText(R.string.climed);
            }
            beanCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(bean.getTaskType() == 0){
                        Tip.show(PDailyTaskAdapter.this.context, s);
                    }else{

                        Tip.show(PDailyTaskAdapter.this.context,s);
                    }
                }
            });
        } else {

            // Any other type gets the orange rgb(242,142,68) style. Tapping it passes the
            // position, this row's bean ImageView and the count string to the claim listener.
            beanCount.setBackgroundResource(R.drawable.personal_daily_bean_count_background);
            beanCount.setTextColor(Color.rgb(242,142,68));
            beanCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    claimListener.onClaimClick(position,beanimv,bean.getBeanCount());
                }
            });

        }
        // The first four positions get red, blue, green and purple titles. Later positions fall
        // through with no color set here.
        switch (position) {
            case 0:
                taskTitle.setTextColor(this.context.getResources().getColor(R.color.daily_red));

                break;
            case 1:
                taskTitle.setTextColor(this.context.getResources().getColor(R.color.daily_blue));
                break;
            case 2:
                taskTitle.setTextColor(this.context.getResources().getColor(R.color.daily_green));
                break;
            case 3:
                taskTitle.setTextColor(this.context.getResources().getColor(R.color.daily_purple));
                break;
        }
        // A tap anywhere on the row reports the position, the task type, the bean ImageView and
        // the bean count string, whatever the type.
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position, bean.getTaskType(), beanimv, bean.getBeanCount());
            }
        });
    }

    public interface itemClickListener {
        void onItemClick(int position, int taskType, ImageView beanImage, String beanCount);
    }

    private itemClickListener listener;

    public void setOnItemClickListener(itemClickListener listener) {
        this.listener = listener;
    }


    public interface claimClickListener {
        void onClaimClick(int position, ImageView beanImage, String beanCount);
    }

    private claimClickListener claimListener;

    public void setOnClaimClickListener(claimClickListener listener) {
        this.claimListener = listener;
    }
}

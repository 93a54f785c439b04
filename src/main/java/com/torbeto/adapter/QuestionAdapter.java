/*
 * Shows numbered question markers, each with an icon that reflects the question's State.
 */
package com.torbeto.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.torbeto.R;
import com.torbeto.entity.Question;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class QuestionAdapter extends CommonAdapter<Question> {
    public QuestionAdapter(Context context, int layoutId, List<Question> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Chinese numerals one to ten label the rows, so at most ten items can be shown; position 10
     * or later throws ArrayIndexOutOfBoundsException.
     */
    String[] num=new String[]{"一","二","三","四","五","六","七","八","九","十"};
    @Override
    protected void convert(ViewHolder holder, Question question, int position) {
        ImageView iv=holder.getView(R.id.item_img);
        // A State other than "1" or "0" sets no icon and leaves the recycled row's image.
        if(question.getState().equals("1")){
            iv.setImageResource(R.drawable.kuailezhaun_answer);
         }else if(question.getState().equals("0")){
            iv.setImageResource(R.drawable.kuailezhuan_select);
        }
        holder.setText(R.id.item_name,"第"+num[position]+"题");
    }
}

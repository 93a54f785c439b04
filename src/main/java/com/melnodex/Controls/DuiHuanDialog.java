/*
 * Builds a quiz-result dialog from a layout and reports the user's choice to an EdMemberListener.
 * The Builder's create call inflates the layout, fills its texts and image according to whether
 * the answer was right, wires two buttons, and returns the dialog for the caller to show. Both
 * buttons send the same result string, chosen from the confirm button's label, and then dismiss
 * the dialog. setMemberListener must be called before either button is tapped, because both
 * handlers call the listener directly.
 */
package com.melnodex.Controls;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnodex.Interface.EdMemberListener;
import com.torbeto.R;

/**
 * 答题结果对话框
 */
public class DuiHuanDialog extends Dialog {
    public DuiHuanDialog(Context context) {
        super(context);
    }

    public DuiHuanDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * These view fields are assigned only inside create, so they stay null until create has run.
     */
    public static class Builder {
        private ImageView imageView=null;
        Button bt=null;
        public EdMemberListener memberListener;
        private Context context;
        private TextView tv1,tv2,tv3;
        public void setMemberListener(EdMemberListener memberListener){
            this.memberListener=memberListener;
        }
        public Builder(Context context) {
            this.context = context;
        }
        /**
         * Type "0" selects the correct-answer layout; any other value, including an empty string,
         * selects the wrong-answer layout, and a null Type throws at equals. Liliang is shown only
         * in the correct case.
         */
        public DuiHuanDialog create(String Type,String Liliang) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService("layout_inflater");
            // The R.style.Dialog theme supplies the window styling; the plain constructor is not
            // used here.
            final DuiHuanDialog dialog=new DuiHuanDialog(context,R.style.Dialog);//style.Dialog
            View layout = inflater.inflate(R.layout.dialog_duihuan_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            bt=(Button)layout.findViewById(R.id.bt1);
            tv1=(TextView)layout.findViewById(R.id.tv1);
            tv2=(TextView)layout.findViewById(R.id.tv2);
            tv3=(TextView)layout.findViewById(R.id.tv3);
            imageView=(ImageView)layout.findViewById(R.id.img);
            if (Type.equals("0")){//恭喜你答对了
                tv1.setText("恭喜您答对了！");
                tv2.setText(Liliang);
                bt.setText("请笑纳");
                imageView.setImageResource(R.drawable.img_duihuan_ok);
            }else {
                // tv3 is set only in this branch, so in the correct case it keeps whatever the
                // layout gives it.
                tv1.setText("答错了，");
                tv3.setText("没关系！");
                // With GONE, the hidden amount row also takes no space in the layout.
                tv2.setVisibility(View.GONE);
                bt.setText("再答一次");
                imageView.setImageResource(R.drawable.img_duihuan_no);
            }
            // The result sent depends only on the button's current text: "领取" is sent only when it
            // exactly matches the correct-answer label, otherwise "答错".
            bt.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View v) {
                    if (bt.getText().toString().equals("请笑纳")){
                        memberListener.onMemberSelected("领取");
                    }else {
                        memberListener.onMemberSelected("答错");
                    }
                    dialog.dismiss();
                }
            });
            // The delete button does not report a separate result: it reads the confirm button's
            // label, so closing after a correct answer still reports the claim string.
            Button del=(Button)layout.findViewById(R.id.del);
            del.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View v) {
                    if (bt.getText().toString().equals("请笑纳")){
                        memberListener.onMemberSelected("领取");
                    }else {
                        memberListener.onMemberSelected("答错");
                    }
                    dialog.dismiss();
                }
            });
            // Outside touches and back presses are both disabled, so for the user the dialog
            // closes only through one of the two buttons, and each of them notifies the listener.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setContentView(layout);
            return dialog;
        }
    }
	
}

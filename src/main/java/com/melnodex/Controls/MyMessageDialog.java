/*
 * Builds a dialog for editing a single profile field and returns the entered text to a
 * MymessageMemberListener. The constructor stores the field label, a caller-chosen number and the
 * current value. create shows the label, prefills the edit box, picks a keyboard type from the
 * label, and wires the confirm button. The number is passed back unchanged with the text, so one
 * listener can tell which field was edited.
 */
package com.melnodex.Controls;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melnodex.Interface.MymessageMemberListener;
import com.torbeto.R;

/**
 * 修改个人信息对话框
 */
public class MyMessageDialog extends Dialog {
    public MyMessageDialog(Context context) {
        super(context);
    }

    public MyMessageDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        public MymessageMemberListener memberListener;
        private Context context;
        EditText ed;
        int _num;
        private String _str,_stred;
        public void setMemberListener(MymessageMemberListener memberListener) {
            this.memberListener = memberListener;
        }

        /**
         * num is never used by the dialog itself; it only comes back as the second argument of
         * onMemberSelected.
         */
        public Builder(Context context,String str,int num,String stred) {
            this.context = context;
            _str=str;
            _num=num;
            _stred=stred;
        }

        public MyMessageDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService("layout_inflater");
            final MyMessageDialog dialog = new MyMessageDialog(context, R.style.Dialog);//style.Dialog
            View layout = inflater.inflate(R.layout.dialog_mymessage_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView tv=(TextView)layout.findViewById(R.id.tv1);
            tv.setText(_str);//设置文字
            ed=(EditText)layout.findViewById(R.id.ed1);
            // "nil" marks a field with no current value, so prefilling is skipped. A null stred
            // throws here.
            if (!_stred.equals("nil")){
                ed.setText(_stred);
            }
            // The height label gets the phone keypad, which offers digits rather than a full
            // keyboard.
            if (_str.equals("身高(cm)")){
               ed.setInputType(InputType.TYPE_CLASS_PHONE);
            }else if (_str.equals("账号")){
                ed.setInputType(InputType.TYPE_CLASS_NUMBER);
                ed.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            //确定按钮
            Button bt = (Button)layout.findViewById(R.id.bt1);
            bt.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View v) {
                    // Only non-empty text reaches the listener, and only then is a listener
                    // needed. A single space counts as non-empty and is passed on. Empty input
                    // just closes the dialog.
                    if (!ed.getText().toString().equals("")) {
                        memberListener.onMemberSelected(ed.getText().toString(),_num);
                    }
                    dialog.dismiss();
                }
            });
            // Unlike the quiz dialog, touching outside closes this one without notifying the
            // listener.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(layout);
            return dialog;
        }
    }
}

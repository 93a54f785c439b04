/*
 * Helps fill in an SMS verification code. countDown disables a TextView for 60 seconds while
 * showing the seconds left, then enables it again with the resend text. Each message the
 * MsgHandler handles triggers a new query for the newest unread inbox SMS from one fixed sender.
 * The handler pulls the first standalone six-character alphanumeric token from that SMS and puts
 * it into the given EditText. with() builds a new instance on each call, holding only the
 * application context.
 */
package com.torbeto.util.personal;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import com.torbeto.R;
import com.torbeto.view.personal.PersonalSSPageActivity;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsUtils {
    private Context context;
    private SmsUtils(Context context) {
        this.context =  context.getApplicationContext();
    }
    public static SmsUtils with(Context context) {
        return new SmsUtils(context);
    }

    private int mTimeConvert = 1000;
    /**
     * The total is 60,000 ms with a tick every 1,000 ms.
     */
    private int mTimeCount = mTimeConvert * 60, mInterval = mTimeConvert;

    public void countDown(final TextView codeText) {
        new CountDownTimer(mTimeCount, mInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59,400 ms left shows as 59.
                long sec = millisUntilFinished / mTimeConvert;
                codeText.setEnabled(false);
                // The seconds fill the %s placed in front of the interval string, so the number
                // comes before that text.
                codeText.setText(String.format("%s" + context.getString(R.string.personal_modify_pwd_resend_interval), sec));
            }

            @Override
            public void onFinish() {
                codeText.setEnabled(true);
                codeText.setText(context.getString(R.string.personal_modify_pwd_resend_code));
            }
        }.start();
    }

    public MsgHandler smsObserver(EditText codeEdit) {
        return new MsgHandler(this, codeEdit);
    }

    public static class MsgHandler extends Handler {
        private final WeakReference<SmsUtils> weakReference;
        SmsUtils smsUtils;
        EditText codeEdit;
        private MsgHandler(SmsUtils smsUtils, EditText codeEdit) {
            this.weakReference = new WeakReference<>(smsUtils);
            this.smsUtils = weakReference.get();
            this.codeEdit = codeEdit;
        }

        @Override
        public void handleMessage(Message msg) {
            // Nothing is queried when no SmsUtils instance is held.
            if (smsUtils == null)
                return;

            // 查询收到的短信信息，并截取验证码
            String sms = querySms();
            // A null or empty body means no unread message from the sender, and the field is left
            // as it was.
            if (sms != null && !sms.equals("")) {
                Log.i(PersonalSSPageActivity.TAG, "querySms != null");
                String code = getCode(sms);
                // When no code is found, null is passed in, which leaves the field empty.
                codeEdit.setText(code);
            }
        }

        private String querySms() {
            Uri uri = Uri.parse("content://sms/inbox");
            String[] projection = {"address", "read","body"};
            String selection = "address=? and read=?";
            String[] value = {"1069041079", "0"};
            Cursor cursor = smsUtils.context.getContentResolver().query(uri, projection, selection, value, "date desc");
            String result ;
            if(cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Newlines are removed before matching, so text on adjacent lines is joined. For
                // example, "abc" and "def" on two lines become one six-character token.
                result = cursor.getString(cursor.getColumnIndex("body")).replaceAll("\n", "");// 获取相关的短信文本，并把所有换行替换掉
                cursor.close();
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                result = null;
                Log.i("querySms", "cursor null");
            }
            return result;
        }

        private String getCode(String body) {
            // 从短信中提取第一个独立的6位字母数字组合作为验证码
            Pattern r = Pattern.compile("(?<![a-zA-Z0-9])([a-zA-Z0-9]{6})(?![a-zA-Z0-9])");
            Matcher m = r.matcher(body);
            String code;
            if (m.find())
                code = m.group(0);
            else {
                Log.i(PersonalSSPageActivity.TAG, "code not found");
                code = null;
            }
            return code;
        }


    }
}

/*
 * Shows a dialog the user cannot cancel, saying the account logged in elsewhere. Its only button
 * logs out and sends the user to the login screen. On click, if PersonalSetInfo.exit succeeds,
 * stored login data is cleared and the password login page is opened. After that, the two flags
 * decide whether a sticky otherLogin event is posted and whether this activity finishes. If exit
 * returns false, the click does nothing further and the dialog closes.
 */
package com.torbeto.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.torbeto.R;
import com.torbeto.entity.personal.manager.MessageEvents;
import com.torbeto.entity.personal.manager.PersonalSetInfo;
import com.torbeto.view.LoginAndRegisterActivity;

import org.greenrobot.eventbus.EventBus;

public class OtherLoginUtils {
    private Activity context;

    public OtherLoginUtils(Activity context) {
        this.context = context;
    }

    public void ExitLogin(boolean needpost, boolean needfinish) {
        // The activity given in the constructor must still be valid to show this dialog.
        new AlertDialog.Builder(context)
                .setTitle(R.string.unusual_login)
                .setCancelable(false)
                .setMessage(R.string.other_login_tip)
                .setPositiveButton(R.string.login_or_register, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Login data is cleared only after exit reports success.
                        if (PersonalSetInfo.getInstance().exit(context)) {
                            //清除登陆信息
                            SPU.clearLoginInfo(context);
                            Intent intent = new Intent(context, LoginAndRegisterActivity.class);
                            // The "page" extra selects which tab LoginAndRegisterActivity opens.
                            intent.putExtra("page", LoginAndRegisterActivity.LOGIN_FOR_Password);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);

                            if (needpost)
                                EventBus.getDefault().postSticky(new MessageEvents.otherLogin());
                            if (needfinish)
                                context.finish();
                        }
                    }
                })
                .show();
    }
}

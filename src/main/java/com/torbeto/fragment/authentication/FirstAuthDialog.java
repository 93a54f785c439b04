/*
 * Shows a fixed-width dialog after a third-party social login that asks whether the user is new or
 * already registered with a phone number. The OAuth id arrives in the arguments under "oauth_key".
 * Choosing new hands control to the host through onNewUserClickListener. Choosing existing opens
 * OldBindActivity with that id and dismisses the dialog once it returns. Every dismissal is
 * reported to the optional onDismissListener.
 */
package com.torbeto.fragment.authentication;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torbeto.R;
import com.torbeto.view.OldBindActivity;

public class FirstAuthDialog extends DialogFragment {


    @BindView(R.id.oauth_dialog_content_tv)
    TextView oauthDialogContentTv;
    Unbinder unbinder;

    private String oauth_uid;
    private onDismissListener listener;
    private onNewUserClickListener userListener;

    public FirstAuthDialog() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_first_auth_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        if (getArguments() != null) {
            // Without arguments oauth_uid stays null, and OldBindActivity receives a null extra.
            oauth_uid = getArguments().getString("oauth_key");
        }
        // Builds HTML in which the two choices and the note sit in font tags colored from
        // resources; Html.fromHtml turns it into styled text.
        String html = "您将选择第三方社交软件登录流量哆哆。<br/>选择<font color=\"" + ContextCompat.getColor(view.getContext(), R.color.button_blue) + "\">新用户</font>,将重新申请一个全新的哆哆号。" +
                "<br/>选择<font color=\"" + ContextCompat.getColor(view.getContext(), R.color.button_blue) + "\">老用户</font>,需将已经注册流量哆哆的手机号<br/>与第三方社交软件进行绑定。" +
                "<br/>（<font color=\"" + ContextCompat.getColor(view.getContext(), R.color.yellow_bean) + "\">注</font>：一个手机号只可申请一个哆哆号）<br/>请您明确用户身份，以防影响您正常使用。";
        oauthDialogContentTv.setText(Html.fromHtml(html));
    }

    @Override
    public void onStart() {
        super.onStart();
        if (null != getDialog() && null != getDialog().getWindow()) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
            // Width is three quarters of the screen width, e.g. 1080 pixels gives 810; height
            // follows the content.
            lp.width = (int) (dm.widthPixels * 0.75);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = R.style.SIGN_DIALOG_STYLE;
            getDialog().getWindow().setAttributes(lp);
            /***使对话框点击外界不消失***/
            getDialog().setCanceledOnTouchOutside(false);
            /***使对话框透明***/
            getDialog().getWindow().setBackgroundDrawable(new BitmapDrawable(null, (Bitmap) null));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView so the destroyed view is no
        // longer referenced.
        unbinder.unbind();
    }

    @OnClick({R.id.oauth_dialog_new_tv, R.id.oauth_dialog_old_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 新用户申请哆哆号
            case R.id.oauth_dialog_new_tv:
                // setOnNewUserClickListener must be called before this click, or userListener is
                // null here.
                userListener.onNewUserClick();
                break;
            // 老用户绑定哆哆号
            case R.id.oauth_dialog_old_tv:
                Intent mIntent = new Intent(getActivity(), OldBindActivity.class);
                mIntent.putExtra("oauth_key", oauth_uid);
                // Started from the fragment, so the result comes back to onActivityResult below
                // with request code 1.
                startActivityForResult(mIntent, 1);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // Dismisses for any resultCode, including a cancelled bind.
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is optional; this also runs when dismiss is called after the bind activity
        // returns.
        if (null != listener) {
            listener.onDismiss();
        }
    }

    public void setOnDismissListener(onDismissListener listener) {
        this.listener = listener;
    }

    public void setOnNewUserClickListener(onNewUserClickListener userListener) {
        this.userListener = userListener;
    }

    public interface onDismissListener {
        void onDismiss();
    }

    public interface onNewUserClickListener {
        void onNewUserClick();
    }
}

/*
 * Lets the user edit the nickname and report the change back to the opening screen. initView takes
 * the host activity's toolbar text view as the save control and then ShowEditText loads the info
 * bean, fills the editor, consumes Enter key events and attaches a watcher that keeps
 * saveClickable current. onClick stores the typed nickname in the bean only while saveClickable is
 * true, posts a sticky "modify_info" event and navigates back. Text that is blank after trimming
 * never enables saving.
 */
package com.torbeto.fragment.personal.modifyinfo;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.torbeto.R;
import com.torbeto.base.BaseFragment;
import com.torbeto.entity.personal.data.ModifyInfoBean;
import com.torbeto.entity.personal.manager.MessageEvents;
import com.torbeto.entity.personal.manager.PersonalGetInfo;

import org.greenrobot.eventbus.EventBus;

public class PNameFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.personal_modify_nickname_et)
    EditText personalModifyNicknameEt;

    /**
     * Nickname as first loaded; the watcher treats text equal to it as unchanged.
     */
    private String originContent;
    private TextView save;
    private ModifyInfoBean bean;
    private Context context;
    /**
     * Starts false, so the save control does nothing until an edit produces a valid new nickname.
     */
    private boolean saveClickable = false;

    public static PNameFragment newInstance() {
        return new PNameFragment();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Looked up in the host activity's layout; a missing id yields null and the following call
        // throws.
        save = (TextView) getActivity().findViewById(R.id.personal_sss_page_right_tv);
        save.setOnClickListener(this);
        context = view.getContext();
        // Must come after save is assigned, since ShowEditText sets its text and visibility.
        ShowEditText();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_modify_nickname;
    }

    private void ShowEditText() {
        bean = PersonalGetInfo.getInstance().getInfoBean();
        originContent = bean.getNickname();
        save.setText("完成");
        save.setVisibility(View.VISIBLE);
        personalModifyNicknameEt.setText(originContent);
        // Caret goes to the end of the loaded nickname, e.g. "Bob" gives selection 3; a null
        // nickname would throw on length().
        personalModifyNicknameEt.setSelection(originContent.length());
        personalModifyNicknameEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true for an Enter key event marks it handled, so it skips the default
                // editor handling; actions delivered without a KeyEvent (event null) return false
                // and are handled normally.
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });

        personalModifyNicknameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming makes whitespace-only text such as "   " disable save, while " Bob"
                // enables it if it differs from the loaded nickname.
                if (s.toString().equals(originContent) || s.toString().trim().length() == 0) {
                    save.setTextColor(Color.GRAY);
                    saveClickable = false;
                } else {
                    save.setTextColor(getResources().getColor(R.color.button_blue));
                    saveClickable = true;
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        String newNickname = personalModifyNicknameEt.getText().toString();
        // Stored exactly as typed, untrimmed, so leading or trailing spaces are kept.
        if (saveClickable) {
            bean.setNickname(newNickname);
            MessageEvents messageEvents = new MessageEvents("modify_info");
            // Sticky, so a subscriber registering after this post still gets the event.
            EventBus.getDefault().postSticky(messageEvents);
            getActivity().onBackPressed();
        }
    }
}

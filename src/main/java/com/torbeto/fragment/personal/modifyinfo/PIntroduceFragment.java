/*
 * Lets the user edit the profile introduction and report the change back to the screen that opened
 * it. initView takes the host activity's right-hand toolbar text view as the save control and then
 * ShowEditText loads the info bean, fills the editor and attaches a watcher that keeps
 * saveClickable in step with the text. onClick writes the text into the bean from PersonalGetInfo
 * only while saveClickable is true, posts a sticky "modify_info" event and navigates back.
 */
package com.torbeto.fragment.personal.modifyinfo;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

public class PIntroduceFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.personal_modify_introduce_et)
    EditText personalModifyIntroduceEt;
    /**
     * Fetched in ShowEditText and changed in onClick, so onClick depends on initView having run
     * first.
     */
    private ModifyInfoBean bean;
    /**
     * Intro as first loaded; the watcher compares against it so unchanged text keeps save
     * disabled.
     */
    private String originContent;
    private TextView save;
    private Context context;
    /**
     * Starts false so a tap on save before any edit does nothing; only the text watcher changes
     * it.
     */
    private boolean saveClickable = false;

    public static PIntroduceFragment newInstance() { return new PIntroduceFragment(); }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The save control lives in the host activity's layout rather than this fragment's, so it
        // is looked up through getActivity(); if the host lacks this id, findViewById returns null
        // and the next line throws.
        save = (TextView) getActivity().findViewById(R.id.personal_sss_page_right_tv);
        save.setOnClickListener(this);
        context = view.getContext();
        // Must run after save is assigned, because ShowEditText restyles it.
        ShowEditText();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_modify_introduce;
    }

    private void ShowEditText() {
        bean = PersonalGetInfo.getInstance().getInfoBean();
        originContent = bean.getIntro();
        save.setText("完成");
        save.setVisibility(View.VISIBLE);
        personalModifyIntroduceEt.setText(originContent);
        // Places the caret after the loaded text, e.g. a 12-character intro gives selection 12;
        // originContent must be non-null or length() throws.
        personalModifyIntroduceEt.setSelection(originContent.length());
        personalModifyIntroduceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Save is disabled when the text equals the loaded intro or is empty;
                // whitespace-only text counts as a change here. With original "hi", typing "hi "
                // enables save and deleting back to "hi" disables it.
                if(s.toString().equals(originContent) || s.length() == 0){
                    save.setTextColor(Color.GRAY);
                    saveClickable = false;
                }else{
                    save.setTextColor(getResources().getColor(R.color.button_blue));
                    saveClickable =true;
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        String newContent = personalModifyIntroduceEt.getText().toString();
        // Taps are ignored unless the watcher last saw changed, non-empty text.
        if(saveClickable){
            bean.setIntro(newContent);
            MessageEvents messageEvents = new MessageEvents("modify_info");
            // Sticky, so a subscriber that registers after this post still receives the event.
            EventBus.getDefault().postSticky(messageEvents);
            getActivity().onBackPressed();
        }
    }

}

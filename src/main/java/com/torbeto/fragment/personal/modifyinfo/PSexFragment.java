/*
 * Shows the current gender choice from the info bean and lets the user pick another with one tap.
 * setSex marks the stored value's row by making its check icon visible: "0" male, "1" female,
 * anything else the third row. A tap on a row shows that row's icon, writes "0", "1" or "2" into
 * the bean, posts a sticky "modify_info" event and navigates back. Every tap therefore both saves
 * and closes the screen.
 */
package com.torbeto.fragment.personal.modifyinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torbeto.R;
import com.torbeto.base.BaseFragment;
import com.torbeto.entity.personal.data.ModifyInfoBean;
import com.torbeto.entity.personal.manager.MessageEvents;
import com.torbeto.entity.personal.manager.PersonalGetInfo;

import org.greenrobot.eventbus.EventBus;

public class PSexFragment extends BaseFragment{
    @BindView(R.id.personal_modify_male_iv)
    ImageView personalModifyMaleIv;
    @BindView(R.id.personal_modify_female_iv)
    ImageView personalModifyFemaleIv;
    @BindView(R.id.personal_modify_secret_iv)
    ImageView personalModifySecretIv;

    /**
     * Loaded in setSex and changed in onClick, so initView must have run before any click.
     */
    private ModifyInfoBean bean;

    public static PSexFragment newInstance() { return new PSexFragment(); }

    @Override
    protected void initView(View view,Bundle savedInstanceState) {
        setSex();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_modify_sex;
    }

    private void setSex() {
        bean = PersonalGetInfo.getInstance().getInfoBean();
        String mSex = bean.getSex();
        // A switch on a String throws NullPointerException if getSex returns null; any value other
        // than "0" or "1", including "2", falls to default.
        switch (mSex) {
            case "0":
                personalModifyMaleIv.setVisibility(View.VISIBLE);
                break;
            case "1":
                personalModifyFemaleIv.setVisibility(View.VISIBLE);
                break;
            default:
                personalModifySecretIv.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.personal_modify_male_rl,R.id.personal_modify_female_rl,R.id.personal_modify_secret_rl})
    public void onClick(View view){
        // The ids are the row containers from the annotation, not the icons, so a tap anywhere on
        // a row counts.
        switch(view.getId()){
            case R.id.personal_modify_female_rl:
                personalModifyFemaleIv.setVisibility(View.VISIBLE);
                bean.setSex("1");
                break;
            case R.id.personal_modify_male_rl:
                personalModifyMaleIv.setVisibility(View.VISIBLE);
                bean.setSex("0");
                break;
            case R.id.personal_modify_secret_rl:
                personalModifySecretIv.setVisibility(View.VISIBLE);
                bean.setSex("2");
                break;
        }
        // Runs for every click routed here, so picking a row always posts the event and leaves the
        // screen.
        MessageEvents messageEvents = new MessageEvents("modify_info");
        // Sticky, so a subscriber registering after this post still receives it.
        EventBus.getDefault().postSticky(messageEvents);
        getActivity().onBackPressed();
    }

}

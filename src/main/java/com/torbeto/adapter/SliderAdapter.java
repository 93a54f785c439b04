/*
 * Supplies the pages of a rolling banner from a list of Slider items, one full-size ImageView per
 * item, with the image fetched by Glide from the server base URL plus the item's imgUrl. A tap
 * first checks for a stored user id through SPU. Without one it shows a login prompt; otherwise
 * the item's type chooses a destination activity and the item's url field supplies its id or
 * address. Type "16" sends a TANCHUANG broadcast carrying the url instead of opening a page, and a
 * type with no case does nothing. getCount and getView both read the same list, which the adapter
 * keeps by reference.
 */
package com.torbeto.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.torbeto.R;
import com.torbeto.ceshi.DuiHuanXiangQingActivity;
import com.torbeto.entity.Slider;
import com.torbeto.util.SPU;
import com.torbeto.view.CaiPiaoShangPinXiangQing;
import com.torbeto.view.DaBiPinActivity;
import com.torbeto.view.MelnoDexTopLineDetailActivity;
import com.torbeto.view.JingXiGouActivity;
import com.torbeto.view.LoginAndRegisterActivity;
import com.torbeto.view.PDailyTaskActivity;
import com.torbeto.view.ShangJiaLiActivity;
import com.torbeto.view.ShangJiaLiDetailActivity;
import com.torbeto.view.XiuXianShiGuangActivity;
import com.torbeto.view.XiuXianShiGuangDetailActivity;
import com.torbeto.view.personal.PersonalSSPageActivity;
import com.torbeto.view.personal.PersonalSubpageActivity;

import java.util.List;

public class SliderAdapter extends StaticPagerAdapter {

    private Context mContext;
    private List<Slider> mData;

    public SliderAdapter(Context context, List<Slider> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // Declared final so the click listener below can capture this item; the tap acts on the
        // item bound here, not on whatever sits at this index later.
        final Slider slider = mData.get(position);
        ImageView view = new ImageView(mContext);
        // One drawable serves as both placeholder and error image. DiskCacheStrategy.NONE keeps
        // Glide from reading or writing this image in its disk cache, so each load goes back to
        // the server unless the image is still in memory.
        Glide.with(mContext).load("http://www.appserver.example/" + slider.getImgUrl())
                .error(R.drawable.personal_slider_place_holder)
                .placeholder(R.drawable.personal_slider_place_holder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(view);
        // FIT_XY stretches the image to the page bounds without keeping its aspect ratio.
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The id is read on each tap, not at bind time, so logging in later takes effect
                // without rebuilding the pages; null and empty both count as logged out.
                String uid = SPU.getInstance().getMelnoDexId(mContext);
                if (uid != null && !"".equals(uid)) {
                    // Stays null for case "16" and for any type without a case, which skips the
                    // startActivity below.
                    Intent intent = null;
                    // the slider type selects the page to open
                    switch (slider.getType()) {
                        case "1":
                            intent = new Intent(mContext, PersonalSubpageActivity.class);
                            intent.putExtra("sub_favorite_fragment", "outside_page_key");
                            // Title and url travel as one comma-joined extra, e.g. title "A" and
                            // url "b" give "A,b".
                            intent.putExtra("personal_web_view_url", slider.getTitle() + "," + slider.getUrl());
                            break;

                        case "2":
                            intent = new Intent(mContext, MelnoDexTopLineDetailActivity.class);
                            // For types 2, 3, 4 and 15 the url field carries an id rather than an
                            // address, sent under a key that differs per destination.
                            intent.putExtra("id", slider.getUrl());
                            break;

                        case "3":
                            intent = new Intent(mContext, ShangJiaLiDetailActivity.class);
                            intent.putExtra("shangjiali", slider.getUrl());
                            break;

                        case "4":
                            intent = new Intent(mContext, XiuXianShiGuangDetailActivity.class);
                            intent.putExtra("momentId", slider.getUrl());
                            break;
                        case "5":
                            intent = new Intent(mContext, JingXiGouActivity.class);
                            break;
                        case "6":
                            intent = new Intent(mContext, PersonalSSPageActivity.class);
                            // Types 6, 7, 8 and 10 share two host activities and pick the screen
                            // they show through the sub_favorite_fragment extra.
                            intent.putExtra("sub_favorite_fragment", "page_exchange");
                            break;
                        case "7":
                            intent = new Intent(mContext, PersonalSSPageActivity.class);
                            intent.putExtra("sub_favorite_fragment", "page_invite_friends_fragment");
                            break;
                        case "8":
                            intent = new Intent(mContext, PersonalSubpageActivity.class);
                            intent.putExtra("sub_favorite_fragment", "page_newbie_task_fragment");
                            break;
                        case "9":
                            intent = new Intent(mContext, PDailyTaskActivity.class);
                            break;

                        case "10":
                            intent = new Intent(mContext, PersonalSSPageActivity.class);    //修改信息
                            intent.putExtra("sub_favorite_fragment", "page_modify_info_fragment");
                            break;
                        case "11":
                            intent = new Intent(mContext, DaBiPinActivity.class);
                            intent.putExtra("hongdian_nums", "0");
                            break;

                        case "12":
                            intent = new Intent(mContext, ShangJiaLiActivity.class);
                            break;
                        case "13":
                            intent = new Intent(mContext, XiuXianShiGuangActivity.class);
                            break;

                        case "15":
                            slider.getUrl();

                            // Only an exact title match picks the lottery page. Every other
                            // type-15 item opens DuiHuanXiangQingActivity with empty juanid and
                            // mode extras; the screen takes the mode from the product detail.
                            if (slider.getTitle().equals("大乐透")) {
                                intent = new Intent(mContext, CaiPiaoShangPinXiangQing.class);
                                intent.putExtra("id", slider.getUrl());
                            } else {
                                intent = new Intent(mContext, DuiHuanXiangQingActivity.class);
                                intent.putExtra("id", slider.getUrl());
                                intent.putExtra("juanid", "");
                                intent.putExtra("mode", "");
                            }
                            break;
                        case "16":
                            // Sends a broadcast with action TANCHUANG and the url as id; intent
                            // stays null, so no activity starts.
                            Intent intent1 = new Intent("TANCHUANG");
                            intent1.putExtra("id", slider.getUrl());
                            mContext.sendBroadcast(intent1);
                            break;
                    }
                    if (intent != null) {
                        // NEW_TASK is needed because mContext need not be an Activity, and
                        // starting an activity from a non-Activity context without it fails.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                } else {
                    goLogin();
                }
            }
        });
        return view;
    }

    private void goLogin() {

        // The dialog is built on mContext, so the adapter must be given an Activity context for
        // the window to attach.
        new AlertDialog.Builder(mContext)
                .setTitle(mContext.getString(R.string.login_or_register))
                .setMessage(R.string.unlogin_exchange_tip)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming opens LoginAndRegisterActivity with LOGIN_FOR_Password as its
                        // page extra; cancelling only dismisses the dialog, and the banner tap
                        // opens nothing.
                        Intent intent = new Intent(mContext, LoginAndRegisterActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("page", LoginAndRegisterActivity.LOGIN_FOR_Password);
                        mContext.startActivity(intent);
                    }
                })
                .show();
    }

    @Override
    public int getCount() {
        // The page count follows the list's size at each call; a null list passed to the
        // constructor throws here.
        return mData.size();
    }
}

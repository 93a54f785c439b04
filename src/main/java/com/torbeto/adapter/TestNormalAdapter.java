/*
 * Supplies banner pages from BannerBean.DataBean items in the same way as SliderAdapter: each page
 * is a full-size ImageView filled by Glide from the server base URL plus imgUrl, and a tap either
 * prompts for login or opens the screen chosen by the item's type. It differs in four ways: Glide
 * uses its default caching and no placeholder, images are center-cropped, type "16" has no case,
 * and type-15 exchange items get no mode extra. Every field of the tapped item is read again from
 * the list by position at tap time.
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
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.torbeto.R;
import com.torbeto.ceshi.DuiHuanXiangQingActivity;
import com.torbeto.entity.BannerBean;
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

public class TestNormalAdapter extends StaticPagerAdapter {

    private Context context;
    private List<BannerBean.DataBean> userBeanList;

    public TestNormalAdapter(Context context, List<BannerBean.DataBean> userBeanList) {
        this.context = context;
        this.userBeanList = userBeanList;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // The ImageView is created from the container's context while Glide is bound to the
        // adapter's context; with no placeholder the view stays empty until the load finishes or
        // fails.
        ImageView view = new ImageView(container.getContext());
        Glide.with(context).load("http://www.appserver.example/" + userBeanList.get(position).getImgUrl()).into(view);
        // CENTER_CROP fills the page and trims the overflow, keeping the aspect ratio.
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Login state is read on each tap; a null or empty id sends the user to the login
                // prompt instead of any page.
                String uid = SPU.getInstance().getMelnoDexId(context);
                if (uid != null && !"".equals(uid)) {
                    // Remains null for any type without a case, including "14" and "16", so
                    // nothing is started.
                    Intent intent = null;
                    // the banner type selects the page to open
                    switch (userBeanList.get(position).getType()) {

                        case "1":
                            intent = new Intent(context, PersonalSubpageActivity.class);
                            intent.putExtra("sub_favorite_fragment", "outside_page_key");
                            // Title and url are joined with a comma into one extra, e.g. "A" and
                            // "b" become "A,b".
                            intent.putExtra("personal_web_view_url", userBeanList.get(position).getTitle() + "," + userBeanList.get(position).getUrl());
                            break;
                        case "2":
                              intent = new Intent(context, MelnoDexTopLineDetailActivity.class);
                              // For types 2, 3, 4 and 15 the url field holds an id, passed under a
                              // key that differs per destination.
                              intent.putExtra("id", userBeanList.get(position).getUrl());
                            break;
                        case "3":
                            intent = new Intent(context, ShangJiaLiDetailActivity.class);
                            intent.putExtra("shangjiali", userBeanList.get(position).getUrl());
                            break;

                        case "4":
                            intent = new Intent(context, XiuXianShiGuangDetailActivity.class);
                            intent.putExtra("momentId", userBeanList.get(position).getUrl());
                            break;
                        case "5":
                            intent = new Intent(context, JingXiGouActivity.class);
                            break;
                        case "6":
                            intent = new Intent(context, PersonalSSPageActivity.class);
                            // Types 6, 7, 8 and 10 reuse two host activities and select the shown
                            // screen through sub_favorite_fragment.
                            intent.putExtra("sub_favorite_fragment", "page_exchange");
                            break;
                        case "7":
                            intent = new Intent(context, PersonalSSPageActivity.class);
                            intent.putExtra("sub_favorite_fragment", "page_invite_friends_fragment");
                            break;
                        case "8":
                            intent = new Intent(context, PersonalSubpageActivity.class);
                            intent.putExtra("sub_favorite_fragment", "page_newbie_task_fragment");
                            break;
                        case "9":
                            intent = new Intent(context, PDailyTaskActivity.class);
                            break;

                        case "10":
                            intent = new Intent(context, PersonalSSPageActivity.class);    //修改信息
                            intent.putExtra("sub_favorite_fragment", "page_modify_info_fragment");
                            break;
                        case "11":
                            intent = new Intent(context, DaBiPinActivity.class);
                            // DaBiPinActivity always receives hongdian_nums "0" from a banner tap.
                            intent.putExtra("hongdian_nums", "0");
                            break;

                        case "12":
                            intent = new Intent(context, ShangJiaLiActivity.class);
                            break;
                        case "13":
                            intent = new Intent(context, XiuXianShiGuangActivity.class);
                            break;
                        case "15":
                            userBeanList.get(position).getUrl();

                            // Only an exact title match picks the lottery page. Other type-15
                            // items open DuiHuanXiangQingActivity with an empty juanid and no mode
                            // extra; the screen takes the mode from the product detail.
                            if (userBeanList.get(position).getTitle().equals("大乐透")) {
                                intent = new Intent(context, CaiPiaoShangPinXiangQing.class);
                                intent.putExtra("id", userBeanList.get(position).getUrl());
                            } else {
                                intent = new Intent(context, DuiHuanXiangQingActivity.class);
                                intent.putExtra("id", userBeanList.get(position).getUrl());
                                intent.putExtra("juanid", "");
                            }
                            break;

                    }
                    if (intent != null) {
                        // NEW_TASK lets the start succeed when context is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                } else {
                    goLogin();
                }
            }
        });

        return view;
    }

    @Override
    public int getCount() {
        // The page count follows the list size at each call, so the list must not be null.
        return userBeanList.size();
    }

    private void goLogin() {

        // The dialog is built on context, so the adapter needs an Activity context for it to show.
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.login_or_register))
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
                        // page extra; cancelling just dismisses the dialog.
                        Intent intent = new Intent(context, LoginAndRegisterActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("page", LoginAndRegisterActivity.LOGIN_FOR_Password);
                        context.startActivity(intent);
                    }
                })
                .show();
    }

}

/*
 * Shows and edits the signed-in user's profile, reading it from the shared PersonalGetInfo bean
 * and the stored UserInfo, and sends each row tap to another screen. Avatar and cover changes go
 * through an action sheet, a camera permission check, and a gallery or camera pick with a
 * tag-specific crop. Glide then compresses the pick and writes it to a file, and savePicPath
 * stores that path in the bean. Social binding is fetched over HTTP on setup and again on resume
 * after the bind page. Sticky EventBus events, received only between onStart and onStop, refresh
 * the profile fields and city.
 */
package com.torbeto.fragment.personal;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ez.gallery.FunctionConfig;
import com.ez.gallery.Picseler;
import com.ez.gallery.model.PhotoInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torbeto.R;
import com.torbeto.base.BaseFragment;
import com.torbeto.config.PersonalConfig;
import com.torbeto.entity.UserInfo;
import com.torbeto.entity.personal.data.ModifyInfoBean;
import com.torbeto.entity.personal.data.OAuthBindBean;
import com.torbeto.entity.personal.manager.MessageEvents;
import com.torbeto.entity.personal.manager.PersonalGetInfo;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.SPU;
import com.torbeto.view.CityActivity;
import com.torbeto.view.OAuthNewActivity;
import com.torbeto.view.personal.PersonalSSSPageActivity;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * HTTP results from request(...) come back through OnHiHttpListener to onSucceed/onFailed. The
 * PermissionCallbacks interface carries the outcome of the camera permission request.
 */
public class PModifyInfoFragment extends BaseFragment implements OnHiHttpListener, EasyPermissions.PermissionCallbacks{
    private static final String TAG = PModifyInfoFragment.class.getSimpleName();
    private Handler handler;
    /**
     * The code passed to request() and matched in onSucceed to tell the bind-list response apart
     * from any other.
     */
    private static final int GET_BIND_STATUS = 4116;
    /**
     * The profile on screen. It is re-read from PersonalGetInfo in initView, getBindStatus and on
     * a modify_info event, and written by savePicPath and the refresh_city event.
     */
    private ModifyInfoBean bean;
    /**
     * Set in initView and used by the intents and Glide loads, so clicks and loads rely on
     * initView having run first.
     */
    private Context context;


    @OnClick({2131231470, 2131231464, 2131231474, 2131231482, 2131231475, 2131231507, 2131231488, 2131231458,
            2131231461})
    public void onClick(View view) {
        // Built for every click. The city and image cases never use it, and each other case only
        // adds the "sub_favorite_fragment" extra that names the sub-page.
        Intent sssIntent = new Intent(context, PersonalSSSPageActivity.class);
        switch (view.getId()) {
                

            case R.id.personal_modify_sex_rl:
                sssIntent.putExtra("sub_favorite_fragment", "page_modify_sex");
                startActivity(sssIntent);
                
                break;
            case R.id.personal_modify_name_rl:
                sssIntent.putExtra("sub_favorite_fragment", "page_modify_nickname");
                startActivity(sssIntent);
                break;
            case R.id.personal_modify_password_rl:
                sssIntent.putExtra("sub_favorite_fragment", "page_modify_password");
                startActivity(sssIntent);
                
                break;
            case R.id.personal_modify_introduce_et:
                sssIntent.putExtra("sub_favorite_fragment", "page_modify_introduce");
                startActivity(sssIntent);
                
                break;
            case R.id.personal_modify_city_rl:
                Intent intent = new Intent(context, CityActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                
                break;
            case R.id.personal_modify_bind_rl:
                // Makes the next onResume fetch the bind status once, so icons reflect changes
                // made on the bind page.
                isToBind = true;
                sssIntent.putExtra("sub_favorite_fragment", "page_modify_bind");
                startActivity(sssIntent);
                
                break;
            case R.id.personal_modify_icon_iv:
                // PersonalConfig.PHOTO_ICON is the avatar tag and PersonalConfig.PHOTO_COVER the
                // cover tag. The same tag drives the crop shape, the output size and where
                // savePicPath stores the path.
                gallery(PersonalConfig.PHOTO_ICON);
                
                break;
            case R.id.personal_modify_cover_rl:
                gallery(PersonalConfig.PHOTO_COVER);
                break;

            default:
                break;
        }
    }

    /**
     * Avatar tag: stores the path as imgPath and reloads the round avatar from that file,
     * returning true. Cover tag: stores it as bimgPath. Any other tag changes nothing. The only
     * caller ignores the result.
     */
    private boolean savePicPath(String path,int tag) {
        boolean result = true;
        switch (tag) {
            case PersonalConfig.PHOTO_ICON:
                bean.setImgPath(path);
                Logger.i(path);
                Logger.i(bean.getBimgPath());

                // Disk and memory caching are both off, so a new file at a reused path is shown
                // rather than an old cached bitmap.
                Glide.with(context).load(bean.getImgPath()).
                        placeholder(R.drawable.personal_place_holder).
                        bitmapTransform(new CropCircleTransformation(context)).
                        diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).error(R.drawable
                        .personal_un_login_ic).
                        into(personalModifyIconIv);

                break;
            case PersonalConfig.PHOTO_COVER:
                bean.setBimgPath(path);
                Logger.i(path);
                Logger.i(bean.getImgPath());
                // falls through: the cover case reports false
            default:
                result =false;
                break;
        }
        return result;
    }


    @NonNull
    private FunctionConfig getFunctionConfig(int tag) {
        // Every config forces a crop with editing enabled. The switch below only adds a fixed
        // ratio: 4:3 for the cover, square for the avatar, none for other tags.
        FunctionConfig.Builder builder = new FunctionConfig.Builder().setForceCrop(true)
                .setEnableEdit(true).setEnableCrop(
                        true);
        switch (tag) {
            
            case PersonalConfig.PHOTO_COVER:
                builder.setCrop4_3(true);
                break;
            case PersonalConfig.PHOTO_ICON:
                builder.setCropSquare(true);

                break;
            default:
                break;
        }
       
        return builder.build();
    }



    private void gallery(final int tag) {
       
        handler = new Handler();
        
        
        // Button index 0 is the gallery and index 1 the camera. Both paths pass through the camera
        // permission check before anything opens.
        ActionSheet.createBuilder(context, getFragmentManager())
                .setCancelButtonTitle(context.getString(R.string.cancel))
                .setOtherButtonTitles(getString(R.string.choose_from_gallery), getString(R.string.take_photo))
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                        
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, final int index) {
                        switch (index) {
                            case 0:
                                // Must be set before the call, because requestCameraPermissions
                                // reads typeAction to choose between gallery and camera.
                                typeAction = 0;
                                requestCameraPermissions(tag);
                                
                                break;
                            case 1:
                                typeAction =1;
                                requestCameraPermissions(tag);
                                break;
                            default:
                                break;

                        }
                    }
                }).show();
    }

    /**
     * Sticky, so an event posted while unregistered is still delivered at the next onStart. It
     * runs on the main thread because it touches views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void ononMoonStickyEvent(MessageEvents events) {
        Logger.i("ModifyInfoBean : \n " + events.getEventsType());

        switch (events.getEventsType()) {
            case "modify_info":
                bean = PersonalGetInfo.getInstance().getInfoBean();
                // setSex reads the field, so it has to run after bean is reassigned above.
                setSex();
                personalModifyIntroduceEt.setText(bean.getIntro());
                personalModifyNameTv.setText(bean.getNickname());
                
                // Removed so the same modify_info event is not replayed at every later onStart.
                // The refresh_city event is not removed here, so it is reapplied at each
                // registration.
                EventBus.getDefault().removeStickyEvent(events);
                break;
            case "refresh_city":
                // Only the in-memory bean and the label change; nothing is sent to a server here.
                bean.setCity(events.getCity().getName());
                personalCityValueTv.setText(events.getCity().getName());
                break;
                
            default:
                break;
        }
    }


    

    @Override
    public void onSucceed(int what, String data, String msg) {
        // Only the bind-list code is handled; success for any other code is ignored.
        switch (what) {
			
            case GET_BIND_STATUS:
                setBindStatus(data);
                break;
            default:
                break;
        }
        
    }

   

    @Override
    public void onFailed(int what, String data, String msg) {
        
       
        // Whatever the request code, a failure only sets the WeChat icon to its unbound image. The
        // QQ and Weibo icons keep their current state.
        personalModifyWxIv.setImageResource(R.drawable.personal_unbind_wx);
    }

   

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_modify;
    }

    @Override
    public void onStart() {
        // Registering here, rather than in onCreate, replays sticky events each time the fragment
        // starts. Unregistering in onStop keeps events from reaching views while the fragment is
        // stopped.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);

        super.onStop();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        
        // context must be set first, since initInfo uses it for SPU and Glide. The bind list is
        // requested asynchronously before the views are filled.
        context = getContext();
        bean = PersonalGetInfo.getInstance().getInfoBean();
        getBindStatus();
        initInfo();
    }

    private void getBindStatus() {
        // Re-reads the bean so the request uses the current uid. The response reaches onSucceed or
        // onFailed under GET_BIND_STATUS.
        bean = PersonalGetInfo.getInstance().getInfoBean();
        Request request =
                NoHttp.createStringRequest(PersonalConfig.getUrlGetBindList(bean.getUid()),
                        RequestMethod.GET);
        request(GET_BIND_STATUS, request, this, true, true);
    }


    private void initInfo() {

        Logger.i("initInfo");
        setSex();
        // getCity() must not be null. An empty city shows the unknown-city text instead.
        if (!bean.getCity().equals("")) {
            personalCityValueTv.setText(bean.getCity());
        } else {
            personalCityValueTv.setText(R.string.unknown_city);
        }

        personalModifyNameTv.setText(bean.getNickname());
        personalModifyIntroduceEt.setText(bean.getIntro());
        // Phone and id come from the stored UserInfo, not from bean.
        UserInfo info = SPU.getInstance().getUserInfo(context);
        setPhoneNum(info);
        personalModifyIdTv.setText(info.getMelnoDexID());
        String url;
        // A path containing "http" anywhere is used as-is; any other path is appended to the fixed
        // host prefix. For example "a/b.png" becomes the prefix followed by "a/b.png".
        if (bean.getImgPath().contains("http")) {
            url = bean.getImgPath();
        } else {
            url = "http://www.imagehost.example/" + bean.getImgPath();
        }

        Glide.with(context).load(url).
                bitmapTransform(new CropCircleTransformation(context)).
                placeholder(R.drawable.personal_head_place_holder).
                diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).error(R.drawable
                .personal_un_login_ic).
                into(personalModifyIconIv);
    }


    /**
     * Each flag is set just before leaving for another screen. onResume checks and clears it, so
     * each refresh runs once per return.
     */
    private boolean isToAddPhone = false;
    private boolean isToBind = false;
    
    @Override
    public void onResume() {
        super.onResume();
        if (isToAddPhone) {
            isToAddPhone = false;
            // Re-reads UserInfo because the phone may have been verified on the screen just left.
            setPhoneNum(SPU.getInstance().getUserInfo(context));
        }
        if (isToBind) {
            getBindStatus();
            isToBind = false;
        }
    }

   

    private void setPhoneNum(UserInfo info) {
        // A null or empty phone shows the unverified label and makes it tappable. Otherwise the
        // number is shown and the listener is removed, so a verified label no longer opens the
        // prompt.
        if (info.getTel() == null || "".equals(info.getTel())) {
            personalModifyNumberTv.setText("未认证");
            personalModifyNumberTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before the dialog, so the next onResume reloads the phone whichever way
                    // the user leaves.
                    isToAddPhone = true;
                    AddPhone();
                }
            });

        } else {
            personalModifyNumberTv.setText(info.getTel());
            personalModifyNumberTv.setOnClickListener(null);
        }
    }

    private void setSex() {
        // Only "0" shows male. Any other value, including an empty string, shows female.
        if (bean.getSex().equals("0")) {
            personalSexValueTv.setText(R.string.personal_male);
        } else {
            personalSexValueTv.setText(R.string.personal_female);
        }
    }

    private void AddPhone() {
        // Not cancelable, so the user must pick a button. The positive one opens OAuthNewActivity
        // with a fade transition.
        new AlertDialog.Builder(getHoldingActivity()).setTitle("哆哆提示").
                setMessage("您还未认证！")
                .setPositiveButton("立即去认证", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent mIntent = new Intent(getHoldingActivity(), OAuthNewActivity.class);
                        
                        startActivity(mIntent);
                        getHoldingActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim
                                .fade_out);
                    }
                }).setNegativeButton("暂不认证", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setCancelable(false).show();
    }



    /**
     * Compared as strings against each entry's getBindStatus() in setBindStatus.
     */
    private static final String typeWX = "1";
    private static final String typeQQ = "2";
    private static final String typeWB = "3";
    private int wx_status = 0;
    private int qq_status = 0;
    private int wb_status = 0;

    @BindView(R.id.personal_modify_id_tv)
    TextView personalModifyIdTv;
    @BindView(R.id.personal_modify_number_tv)
    TextView personalModifyNumberTv;
    @BindView(R.id.personal_modify_name_tv)
    TextView personalModifyNameTv;
    @BindView(R.id.personal_sex_value_tv)
    TextView personalSexValueTv;
    @BindView(R.id.personal_city_value_tv)
    TextView personalCityValueTv;
    @BindView(R.id.personal_modify_introduce_et)
    TextView personalModifyIntroduceEt;
    @BindView(R.id.personal_modify_sex_rl)
    RelativeLayout personalModifySexRl;
    @BindView(R.id.personal_modify_name_rl)
    RelativeLayout personalModifyNameRl;
    @BindView(R.id.personal_modify_password_rl)
    RelativeLayout personalModifyPasswordRl;
    @BindView(R.id.personal_modify_wx_iv)
    ImageView personalModifyWxIv;
    @BindView(R.id.personal_modify_wb_iv)
    ImageView personalModifyWbIv;
    @BindView(R.id.personal_modify_qq_iv)
    ImageView personalModifyQqIv;
    @BindView(R.id.personal_modify_icon_iv)
    ImageView personalModifyIconIv;
    @BindView(R.id.personal_modify_cover_rl)
    RelativeLayout personalModifyCoverRl;

    /**
     * Parses data as a JSON array of OAuthBindBean. Each entry's bind status, turned into a
     * string, picks a platform: "1" WeChat, "2" QQ, "3" Weibo. For example, a list holding one
     * entry with status 2 changes only the QQ icon. Icons are only ever switched to bound here,
     * and unknown statuses are skipped.
     */
    private void setBindStatus(String data) {
        ArrayList<OAuthBindBean> bean = new Gson().fromJson(data, new TypeToken<ArrayList<OAuthBindBean>>() {
        }.getType());
        for (OAuthBindBean oAuthBindBean : bean) {
            switch (String.valueOf(oAuthBindBean.getBindStatus())) {
                case typeWX:
                    wx_status = 1;
                    personalModifyWxIv.setImageResource(R.drawable.icon_login_wechat);
                    break;
                case typeQQ:
                    qq_status = 1;
                    personalModifyQqIv.setImageResource(R.drawable.icon_login_qq);

                    break;
                case typeWB:
                    wb_status = 1;
                    personalModifyWbIv.setImageResource(R.drawable.icon_login_sina);

                    break;
            }

        }
    }

    /**
     * Links the camera permission request to its denial message in onPermissionsDenied.
     */
    private static final int REQUEST_CAMERA_PERMISSIONS = 261;
    /**
     * Stays -1 until a sheet button is chosen: 0 means gallery, 1 means camera. Any other value
     * makes requestCameraPermissions open nothing.
     */
    private int typeAction = -1;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        
    }

    @Override
    public void onPermissionsDenied(final int requestCode, List<String> perms) {
        // Only REQUEST_CAMERA_PERMISSIONS gets message text; any other code shows the dialog with
        // an empty message.
        String content = "";
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSIONS:
                content = "在设置-应用-流量哆哆-权限中开启相机权限，已保证正常使用拍照功能";
                break;
        }
        new AlertDialog.Builder(getContext())
                .setTitle("权限申请")
                .setMessage(content)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system app-details settings page for the package named in the
                        // literal, where the user can grant the permission by hand.
                        Uri packageURI = Uri.parse("package:" + "com.torbeto");
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        startActivity(intent);
                    }
                }).show();
    }

    @AfterPermissionGranted(REQUEST_CAMERA_PERMISSIONS)
    private void requestCameraPermissions(int tag) {
        String[] perms = {Manifest.permission.CAMERA,};
        if (!EasyPermissions.hasPermissions(getContext(), perms)) {
            EasyPermissions.requestPermissions(this, "拍照需要打开相机权限", REQUEST_CAMERA_PERMISSIONS, perms);
        } else {
            switch (typeAction) {
                case 0:
                    Picseler.openGallerySingle(tag, getFunctionConfig(tag), this.galleryCallback);
                    break;
                case 1:
                    Picseler.openCamera(tag,getFunctionConfig(tag), this.galleryCallback);
                    break;
            }

        }
    }

    /**
     * Handles each returned photo: decodes it at the target size, encodes it as PNG bytes, and has
     * Glide write those bytes to a file. The file's path then goes to savePicPath with the request
     * code as the tag. With several photos, each load overwrites the stored path, so the last to
     * finish wins.
     */
    private Picseler.OnHanlderResultCallback galleryCallback = new Picseler.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(final int requestCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                // Avatar size by default. Only the cover tag switches to 300 by 400, so an unknown
                // tag is treated like an avatar here.
                int width = 100;
                int height = 100;
                if (requestCode == PersonalConfig.PHOTO_COVER)
                {
                    width= 300;
                    height= 400;
                }
                for (PhotoInfo photoInfo : resultList) {
                    // Final copies, because the anonymous SimpleTarget below captures them.
                    final int finalWidth = width;
                    final int finalHeight = height;
                    // Android ignores the quality argument for PNG, so the 50 has no effect on the
                    // output bytes.
                    Glide.with(context).load(photoInfo.getPhotoPath()).asBitmap().toBytes(Bitmap.CompressFormat
                            .PNG, 50).diskCacheStrategy(DiskCacheStrategy.NONE).into(new SimpleTarget<byte[]>(finalWidth,
                            finalHeight) {
                        @Override
                        public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                            // Runs once the decoded bytes are in memory, so the picker's cached
                            // source file is no longer needed.
                            Picseler.cleanCacheFile();
                            Glide.with(context).load(resource).downloadOnly(new SimpleTarget<File>() {
                                @Override
                                public void onResourceReady(File resource, GlideAnimation<? super File>
                                        glideAnimation) {
                                    savePicPath(resource.getAbsolutePath(),requestCode);

                                }


                            });
                        }

                    });
                }
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // A failure is only logged; the bean and the views stay unchanged.
            Logger.e(requestCode + " : error : " + errorMsg);
        }
    };


}

/*
 * Runs a camera QR scanner screen: the ZXing view reports decoded text to onScanQRCodeSuccess,
 * which either opens a friend profile or shows a dialog offering to copy or open the text. Photos
 * picked from the gallery take the same path: each is decoded on a background task whose result is
 * fed into onScanQRCodeSuccess. The camera starts and spotting begins in onStart, and the camera
 * stops in onStop, so scanning runs only while the screen is visible. The flash button's selected
 * state mirrors whether the flashlight is on.
 */
package com.torbeto.view.personal;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.ez.gallery.FunctionConfig;
import com.ez.gallery.Picseler;
import com.ez.gallery.model.PhotoInfo;
import com.torbeto.R;
import com.torbeto.base.BaseActivity;
import com.torbeto.widget.Tip;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.List;

public class QrActivity extends BaseActivity implements QRCodeView.Delegate {
    private static final int OPEN_GALLERY=4132;
    @BindView(R.id.qr_title_bar)
    RelativeLayout qrTitleBar;
    @BindView(R.id.qr_zxv)
    ZXingView qrZxv;
    @BindView(R.id.qr_flash_tv)
    ImageView qrFlashTv;
    private ClipboardManager myClipboard;
    private ClipData myClip;
    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before bind so the @BindView fields resolve, and bind must
        // come before startQR, which uses qrZxv.
        setContentView(R.layout.activity_qr);
        ButterKnife.bind(this);
        startQR();
    }

    private void startQR() {
        qrZxv.setDelegate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        qrZxv.startCamera();
        qrZxv.startSpotAndShowRect();
        // The flash indicator is reset to off on every start, so it matches the freshly started
        // camera.
        qrFlashTv.setSelected(false);
        qrFlashTv.setImageResource(R.drawable.personal_qr_flash_off);
    }

    @Override
    protected void onStop() {
        // Stopping here releases the camera whenever the screen leaves view; onStart opens it
        // again.
        qrZxv.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        qrZxv.onDestroy();
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }
    @Override
    public void onScanQRCodeSuccess(final String result) {
        vibrate();
       if (result.contains("www.scan-host.example/OAuth/Index?uid=")){
           // Takes everything after the first '?', so a result ending in '?uid=42' passes 'uid=42'
           // as the id extra.
           String uid=result.substring(result.indexOf("?")+1,result.length());
            Intent intent=new Intent(this,PersonalFriendsActivity.class);
            intent.putExtra("id",uid);
            startActivity(intent);
       }else {
           new AlertDialog.Builder(this).setTitle("扫描结果")
                   .setMessage(result)
                   .setNegativeButton("复制",new DialogInterface.OnClickListener(){
                       @Override
                       public void onClick(DialogInterface dialog, int which) {
                           // The negative button puts the raw result on the clipboard as plain
                           // text.
                           myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                           myClip = ClipData.newPlainText("text", result);
                           myClipboard.setPrimaryClip(myClip);
                           Tip.show(QrActivity.this,"复制成功");
                           dialog.dismiss();
                       }
                   })
                    .setPositiveButton("访问",new DialogInterface.OnClickListener(){

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The positive button opens PersonalSubpageActivity in its
                            // outside-page mode, with the URL extra built by putting a fixed label
                            // and a comma in front of the result.
                            Intent intent = new Intent(QrActivity.this, PersonalSubpageActivity.class);
                            intent.putExtra("sub_favorite_fragment", "outside_page_key");
                            intent.putExtra("personal_web_view_url", "扫一扫,"+result);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    })
                   .setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                       @Override
                       public void onClick(DialogInterface dialog, int which) {
                           dialog.dismiss();
                       }
                   })
                   .setOnDismissListener(new DialogInterface.OnDismissListener() {
                       @Override
                       public void onDismiss(DialogInterface dialog) {
                           qrZxv.startSpot();
                       }
                   })
                   .show();
            // Spotting restarts when the dialog is dismissed. The profile branch does not restart it.
       }


    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Tip.show(this,"打开相机出错");
    }

    @OnClick({R.id.personal_sss_page_title_bt, R.id.qr_flash_tv, R.id.personal_sss_page_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.personal_sss_page_title_bt:
                finish();
                break;
            case R.id.personal_sss_page_right_tv:
                FunctionConfig singleConfig = new FunctionConfig.Builder()
                        .setForceCrop(false)
                        .setEnableEdit(false)
                        .setEnableCrop(false)
                        .build();
                // Opens the gallery for a single picture with cropping and editing turned off; the
                // chosen photos come back through galleryCallback.
                Picseler.openGallerySingle(OPEN_GALLERY, singleConfig, galleryCallback);
                break;

            case R.id.qr_flash_tv:
                // The button's selected flag is the only record of the flashlight state, so it is
                // flipped together with each flashlight call.
                if (qrFlashTv.isSelected()) {
                    qrZxv.closeFlashlight();
                    qrFlashTv.setSelected(false);
                    qrFlashTv.setImageResource(R.drawable.personal_qr_flash_off);
                } else {
                    qrZxv.openFlashlight();
                    qrFlashTv.setSelected(true);
                    qrFlashTv.setImageResource(R.drawable.personal_qr_flash_on);
                }
                break;
        }
    }

    private  Picseler.OnHanlderResultCallback galleryCallback = new Picseler.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            // A null list is ignored, and each returned photo path starts its own decode task.
            if (resultList != null)
                for (PhotoInfo p : resultList) {
                    String path = p.getPhotoPath();
                    new QrAsyncTask(QrActivity.this).execute(path);
                }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
        }
    };
    /**
     * Decodes a QR code from an image file off the main thread and hands the text back to the
     * activity.
     */
    private class QrAsyncTask extends AsyncTask<String, String, String> {
        private final WeakReference<QrActivity> weakReference;
        QrActivity activity;
        private QrAsyncTask(QrActivity mView) {
            weakReference = new WeakReference<QrActivity>(mView);
            activity = weakReference.get();
        }
        @Override
        protected String doInBackground(String... params) {
            // params[0] is the photo path; only the first argument is decoded.
            return QRCodeDecoder.syncDecodeQRCode(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // The weak reference is read again at delivery time; if the activity has been
            // collected or is finishing, the result is dropped.
            QrActivity activity = weakReference.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // A null or empty decode result means no code was found and shows a toast; any other
            // text goes through the same handling as a camera scan.
            if (TextUtils.isEmpty(result)) {
                Toast.makeText(activity, "未发现二维码", Toast.LENGTH_SHORT).show();
            } else {
                activity.onScanQRCodeSuccess(result);
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        //统计时长
        MobclickAgent.onResume(this);
    }
    public void onPause() {
        super.onPause();
        //统计时长
        MobclickAgent.onPause(this);
    }

}

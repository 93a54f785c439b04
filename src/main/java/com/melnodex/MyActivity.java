/*
 * Builds the user's profile page: head image, display name, a notice badge and a set of rows that
 * each open another screen. onCreate wires the views and image options, and onResume rereads the
 * stored values from GetData every time the page comes back to the front, so changes made
 * elsewhere show up here. Tapping the head opens a bottom dialog; both the camera and gallery
 * choices go through crop, and onActivityResult then encodes the cropped bitmap and sends it with
 * the stored user id to the "ChengeImg" web call. dataDownloadedSuccessfully1 stores the returned
 * image name, reloads the head and frees the bitmap.
 */
package com.melnodex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnodex.Controls.CircleImage;
import com.melnodex.GetsetDate.GetData;
import com.melnodex.GetsetDate.SetData;
import com.melnodex.Interface.WebServiceDataDownloadListListener;
import com.melnodex.Util.RandomUtil;
import com.melnodex.Util.SystemBarTintManager;
import com.melnodex.application.ApplicationExt;
import com.melnodex.asytask.WebServiceJsonTask;
import com.torbeto.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyActivity extends Activity implements OnClickListener,
		WebServiceDataDownloadListListener {
	/**
	 * Reused by onClick for every navigation, so it only holds the most recently started intent.
	 */
	private Intent intent;
	private TextView nameText, redPointText;
	private Button noticeButton, messageButton;// 通知中心、我的消息按钮
	private CircleImage headImage; // 头像
	private ImageView redPointImage; // 红点
	private RelativeLayout historicalTrafficRow, // 历史流量行
			noticeRow, // 通知中心行
			giveFriendsRow, // 赠送朋友行
			inviteRow, // 可邀用户行
			feedbackRow, // 意见反馈行
			aboutRow, // 关于行
			setRow; // 我的设置行

	/**
	 * Built once in onCreate and shared by both displayImage calls; RGB_565 uses two bytes per
	 * pixel instead of four for ARGB_8888.
	 */
	private DisplayImageOptions options; // 图片配置

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my);
		// —创建状态栏的管理实例
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Status bar tinting is applied only on KitKat (API 19) and later.
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintColor(Color.parseColor("#48c3fe"));
		}

		// 新建图片下载配置实例
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

		// Show must run after setContentView because findViewById searches the inflated layout,
		// and onResume relies on the fields it fills.
		Show();
	}

	/**
	 * Finds the views and registers this activity as the one click listener for the two buttons,
	 * the head image and all seven rows; onClick dispatches by view id.
	 */
	private void Show() {
		nameText = (TextView) findViewById(R.id.tv1);
		redPointText = (TextView) findViewById(R.id.tv2); // 设置消息提示数量
		noticeButton = (Button) findViewById(R.id.btt1);
		messageButton = (Button) findViewById(R.id.btt2);
		headImage = (CircleImage) findViewById(R.id.head);
		redPointImage = (ImageView) findViewById(R.id.img1);
		// 设置红点不显示
		redPointImage.setVisibility(View.GONE);
		historicalTrafficRow = (RelativeLayout) findViewById(R.id.bt1);
		noticeRow = (RelativeLayout) findViewById(R.id.bt2);
		giveFriendsRow = (RelativeLayout) findViewById(R.id.bt3);
		inviteRow = (RelativeLayout) findViewById(R.id.bt4);
		feedbackRow = (RelativeLayout) findViewById(R.id.bt5);
		aboutRow = (RelativeLayout) findViewById(R.id.bt6);
		setRow = (RelativeLayout) findViewById(R.id.bt7);
		noticeButton.setOnClickListener(this);
		messageButton.setOnClickListener(this);
		headImage.setOnClickListener(this);
		historicalTrafficRow.setOnClickListener(this);
		noticeRow.setOnClickListener(this);
		giveFriendsRow.setOnClickListener(this);
		inviteRow.setOnClickListener(this);
		feedbackRow.setOnClickListener(this);
		aboutRow.setOnClickListener(this);
		setRow.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Any exception while reading or splitting the stored strings is printed, and the rest of
		// the refresh is skipped for this resume.
		try {
			// 用户已登录时读取用户信息
			if (!GetData.getMyMessage(MyActivity.this).equals("")) {
				// The stored message is a comma-separated record whose first field is the user id
				// sent with the upload, e.g. "42,..." gives Id "42".
				MyMessage = GetData.getMyMessage(MyActivity.this).split(",");
				Id = MyMessage[0];
			}
			// A stored image name is appended to RandomUtil.imgUrl to form the download URL; an
			// empty one falls back to the bundled default drawable.
			if (!GetData.getImg(this).equals("")) {
				ApplicationExt.imageLoader.displayImage(RandomUtil.imgUrl
						+ GetData.getImg(this), headImage, options);
			} else {
				headImage.setImageResource(R.drawable.heading);
			}

			if (!GetData.getPersonal(this).equals("")) {
				Personal = GetData.getPersonal(this).split(",");
				// The first field is the display name; the literal "nil" means no name, and the
				// text view then keeps whatever it showed before.
				if (!Personal[0].equals("nil")) {
					nameText.setText(Personal[0]);
				}
			} else {
				nameText.setText("");
			}

			// The badge shows only while RedPoint2 differs from RedPoint1 and RedPoint3 is "no";
			// opening the notice center from this screen sets RedPoint3 to "yes" and copies
			// RedPoint1 into RedPoint2, so the next onResume hides it.
			if (!GetData.getRedPoint2(MyActivity.this).equals(
					GetData.getRedPoint1(MyActivity.this))) {
				if (GetData.getRedPoint3(MyActivity.this).equals("no")) {
					String[] GetRedPoint = GetData
							.getRedPoint1(MyActivity.this).split(","); // 分解
																		// 用来显示红点
					redPointImage.setVisibility(View.VISIBLE);
					// The first comma field of RedPoint1 is the count shown, e.g. "3,..." shows
					// "3".
					redPointText.setText(GetRedPoint[0]);
					redPointText.setVisibility(View.VISIBLE);
				} else {
					redPointImage.setVisibility(View.GONE);
					redPointText.setVisibility(View.GONE);
				}

			} else {
				redPointImage.setVisibility(View.GONE);
				redPointText.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		// A non-empty stored message counts as logged in; most entries open LoginActivity instead
		// when it is empty, while the two notice entries and settings skip the check.
		switch (v.getId()) {
		case R.id.btt1: // 通知中心
			// The badge flags are written before the notice screen starts, so they are already
			// updated when onResume runs on return.
			SetData.setRedPoint3(MyActivity.this, "yes");
			SetData.setRedPoint2(this, GetData.getRedPoint1(MyActivity.this)); // 用来跟获取RedPoint1,
																				// 实现红点消息读取到了去掉红点消息
			intent = new Intent(MyActivity.this, MyNoticeActivity.class);
			startActivity(intent);
			break;
		case R.id.btt2: // 我的消息
			if (!GetData.getMyMessage(MyActivity.this).equals("")) {
				intent = new Intent(MyActivity.this, MyMessageActivity.class);
				startActivity(intent);
			} else {
				intent = new Intent(MyActivity.this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.head: // 头像
			if (!GetData.getMyMessage(MyActivity.this).equals("")) {
				showDialog(true);
			} else {
				intent = new Intent(MyActivity.this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.bt1: // 历史流量
			if (!GetData.getMyMessage(MyActivity.this).equals("")) {
				intent = new Intent(MyActivity.this,
						HistoricalTrafficActivity.class);
				startActivity(intent);
			} else {
				intent = new Intent(MyActivity.this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		// Same action as the notice button btt1.
		case R.id.bt2: // 通知中心
			SetData.setRedPoint3(MyActivity.this, "yes");
			SetData.setRedPoint2(this, GetData.getRedPoint1(MyActivity.this)); // 用来跟获取RedPoint1,
																				// 实现红点消息读取到了去掉红点消息
			intent = new Intent(MyActivity.this, MyNoticeActivity.class);
			startActivity(intent);
			break;
		case R.id.bt3: // 赠送朋友
			if (!GetData.getMyMessage(MyActivity.this).equals("")) {
				intent = new Intent(MyActivity.this, GiveFriendsActivity.class);
				startActivity(intent);
			} else {
				intent = new Intent(MyActivity.this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.bt4: // 邀请用户
			if (!GetData.getMyMessage(MyActivity.this).equals("")) {
				intent = new Intent(MyActivity.this,
						InviteFriendsActivity.class);
				startActivity(intent);
			} else {
				intent = new Intent(MyActivity.this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.bt5: // 意见反馈
			if (!GetData.getMyMessage(MyActivity.this).equals("")) {
				intent = new Intent(MyActivity.this, FeedbackActivity.class);
				startActivity(intent);
			} else {
				intent = new Intent(MyActivity.this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.bt6: // 关于
			if (!GetData.getMyMessage(MyActivity.this).equals("")) {
				intent = new Intent(MyActivity.this, AboutActivity.class);
				// The extra passes the title text the About screen is opened with.
				intent.putExtra("标题", "新手教程");
				startActivity(intent);
			} else {
				intent = new Intent(MyActivity.this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.bt7: // 我的设置
			intent = new Intent(MyActivity.this, SetActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Created on the first showDialog call and reused; each call inflates a fresh view and
	 * replaces the dialog's content.
	 */
	private Dialog dialog = null; // 头像显示
	private Button cameraButton; // 摄像头
	private Button galleryButton = null;

	/**
	 * 显示一个修改头像的对话框
	 */
	private void showDialog(boolean isGone) {
		View view = getLayoutInflater().inflate(R.layout.head_choose_dialog,
				null);
		cameraButton = (Button) view.findViewById(R.id.camera);
		cameraButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intentFromCapture = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// With storage mounted the camera writes the full photo to head_photo.jpg in the
				// storage root, the same path onActivityResult reads; without it the extra is
				// omitted and onActivityResult skips cropping.
				if (hasSdcard()) {
					intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(Environment
									.getExternalStorageDirectory(),
									"head_photo.jpg")));
				}
				startActivityForResult(intentFromCapture, PHOTO_REQUEST_CAMERA);
				// The dialog field is assigned before show, so it is set by the time any of these
				// buttons can be clicked.
				dialog.dismiss();
			}
		});
		galleryButton = (Button) view.findViewById(R.id.ga);
		galleryButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 激活系统图库，选择一张图片
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.Cancel).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

		if (dialog == null) {
			dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		}
		dialog.setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		// 设置显示动画
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// A y offset equal to the display height pushes the window down to the bottom edge.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		// 设置显示的View的大小，这里：窗体宽度是全屏的，高度自适应
		wl.width = LayoutParams.MATCH_PARENT;
		wl.height = LayoutParams.WRAP_CONTENT;
		// Applies the edited layout params to the dialog's window.
		dialog.onWindowAttributesChanged(wl);
		// 设置点击外围解散
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * The three request codes let onActivityResult tell camera, gallery and crop results apart.
	 */
	private int PHOTO_REQUEST_CAMERA = 1;// 拍照
	private int PHOTO_REQUEST_GALLERY = 2;// 图库
	private int PHOTO_REQUEST_CUT = 3;// 剪切结果
	private Bitmap myBitmap = null; // 裁剪得到的bitmap
	/**
	 * "nil" marks that no encoded image is pending; reset after a successful upload.
	 */
	private String uploadBuffer = "nil"; // 存储bitmap转换后的字符串
	/**
	 * Set only on the camera path, so the gallery path never deletes the picture the user picked.
	 */
	private File tempFile = null;
	String Id;
	private String Personal[];
	private String[] MyMessage = null;
	WebServiceJsonTask jsonTask = null;

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == PHOTO_REQUEST_GALLERY) {
			// data is null when the user backs out of the gallery.
			if (data != null) {
				// 对相册进行裁剪
				Uri uri = data.getData();
				crop(uri);
			}
		} else if (requestCode == PHOTO_REQUEST_CAMERA) { // 拍照
			// The camera path checks RESULT_OK itself because with EXTRA_OUTPUT the photo is in
			// the file, not in data.
			if (resultCode == RESULT_OK && hasSdcard()) {
				tempFile = new File(Environment.getExternalStorageDirectory(),
						"head_photo.jpg");
				// 对相机拍的照片进行裁剪
				crop(Uri.fromFile(tempFile));
			}
		} else if (requestCode == PHOTO_REQUEST_CUT) {
			// 从剪切图片返回的数据
			try {

				// 得到从其他窗体传过来的数据
				myBitmap = data.getParcelableExtra("data");
				if (tempFile != null) {
					// The camera photo is no longer needed once cropping has returned.
					boolean delete = tempFile.delete(); // 清除tempFile这个文件
					System.out.println("delete = " + delete);
				}
				// 将bitmap压缩为JPEG并转换为Base64字符串
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				stream.flush();
				stream.close();
				// Base64.DEFAULT inserts line breaks into the output, and the whole string goes
				// into the request text.
				byte[] bitmapByte = Base64.encode(stream.toByteArray(),
						Base64.DEFAULT);
				uploadBuffer = new String(bitmapByte);

				// The request text is "ChengeImg" followed by key'value pairs separated by
				// semicolons: the user id from onResume and the encoded image.
				jsonTask = new WebServiceJsonTask(MyActivity.this, "修改中",
						"ChengeImg;id'" + Id + ";img'" + uploadBuffer + ";");
				jsonTask.execute();
				jsonTask.setDataDownloadListener(this);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		// Every request code, including unrelated ones, is also passed to the superclass.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 调用系统的裁剪功能
	 */
	private void crop(Uri uri) {
		// Starts the system crop screen with a 1:1 ratio and a 250x250 output; its result returns
		// to onActivityResult as PHOTO_REQUEST_CUT.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true); // 取消人脸识别
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	/**
	 * 
	 * 判断sdcard是否被挂载
	 */

	private boolean hasSdcard() {
		// True only when external storage is mounted read-write.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void dataDownloadedSuccessfully1(Object data, String WebServiceName) {
		Log.e("修改头像相关数据：", data.toString());
		Log.e("接口名称：", WebServiceName);
		try {
			JSONArray jsonArray = new JSONArray(data.toString());
			if (WebServiceName.equals("ChengeImg")) {
				for (int i = 0; i < jsonArray.length(); i++) {
					if (!jsonArray.getJSONObject(i).getString("result")
							.equals("false")) {
						JSONObject dateObject = new JSONObject(jsonArray
								.getJSONObject(i).getString("date"));
						SetData.setImg(MyActivity.this,
								dateObject.getString("Img"));
						ApplicationExt.imageLoader.displayImage(RandomUtil.imgUrl
								+ dateObject.getString("Img"), headImage,
								options);

						// 释放非常大的bitmap
						if (myBitmap != null && !myBitmap.isRecycled()) {
							myBitmap.recycle();
						}
						uploadBuffer = "nil";
					}
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

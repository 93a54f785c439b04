/*
 * Shows the signed-in user's profile and lets the user edit it, then sends the edits to a web
 * service. onCreate splits the stored message string, binds 17 label/container row pairs in Show,
 * and starts a UserLogin request; the JSON reply is flattened into a comma-joined profile cache
 * via SetData.setPersonal. On the first onResume, getPersonal copies that cache into the edit
 * fields and labels; later resumes pick up values that the city, car and interest screens leave in
 * shared storage. Text dialogs, list pickers, the date picker and the camera/gallery crop flow
 * each set one field string. The OK button joins every field into a ChengeUser request.
 */
package com.melnodex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.Time;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melnodex.Controls.CircleImageView;
import com.melnodex.Controls.CornerListView;
import com.melnodex.Controls.MyDatePickerDialog;
import com.melnodex.Controls.MyMessageDialog;
import com.melnodex.GetsetDate.GetData;
import com.melnodex.GetsetDate.SetData;
import com.melnodex.Interface.MymessageMemberListener;
import com.melnodex.Interface.WebServiceDataDownloadListListener;
import com.melnodex.Util.RandomUtil;
import com.melnodex.Util.SystemBarTintManager;
import com.melnodex.application.ApplicationExt;
import com.melnodex.asytask.WebServiceJsonTask;
import com.melnodex.baseadapter.ListAdapter;
import com.torbeto.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyMessageActivity extends Activity implements OnClickListener,OnDateSetListener,MymessageMemberListener,WebServiceDataDownloadListListener{
	/**
	 * Avatar loading options: cached in memory and on disk, decoded as RGB_565; used only when
	 * getPersonal displays image1.
	 */
	private DisplayImageOptions options;
	/**
	 * Request codes that onActivityResult uses to tell camera, gallery and crop results apart.
	 */
	private int PHOTO_REQUEST_CAMERA = 1;// 拍照
	private int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
	private int PHOTO_REQUEST_CUT = 3;// 结果
	private Button btcamera;
	private Dialog dialog = null;
	private Button bt1 = null,bt2 = null,btgallery = null;
	/**
	 * Parallel arrays of 17 views filled in Show: tv[i] is view bt(i+1) and relativeLayout[i] is
	 * btt(i+1). The index i is also the row number passed to GotoIn.
	 */
	private TextView[] tv = null;
	private RelativeLayout[] relativeLayout = null;
	private WebServiceJsonTask jsonTask = null;
	private CircleImageView image1,image2;
	private Intent intent = null;
	/**
	 * Comma-split stored message. Index 0 is the user id, 1 is the phone (at least 11 characters
	 * are needed for masking), 2 is sent as pwd, and 5 and 6 are shown on rows 15 and 14.
	 */
	private String[] MyMessage = null;
	
	private Bitmap myBitmap = null;
	/**
	 * Stays "nil" until a cropped photo is Base64-encoded; it is sent as the img parameter of
	 * ChengeUser.
	 */
	private String uploadBuffer = "nil";
	private File tempFile = null;
	/**
	 * Maps a job list position to the job id that is sent. Position 1 (the first real job) gives
	 * "1"; index 0 lines up with the header row, which can never be picked.
	 */
	private String[] job = {"0","1","2","3","4","5","6","7","8","9","10","11","12","13","14"};
	/**
	 * Profile cache split on commas. Its 16 entries follow the order written in
	 * dataDownloadedSuccessfully1.
	 */
	private String[] Personal;
	Time t = null;
	
	/**
	 * Field values sent by ChengeUser. "nil", "1900-01-01", "无" and "0" mark a field that is not
	 * set. gongzuo, city and car hold ids, not display names.
	 */
	String nicheng = "nil",shengri = "1900-01-01",duoduohao = "nil",zhanghao = "nil",
			shengao = "nil",xingbie = "无",xingqu = "无",xingzuo = "无",yuexin = "无",hunyin = "无",
			JobName = "无",CarTypeName = "无",gongzuo = "0",city = "0",car = "0",
			Id;
	JSONArray jsonObject = null;
	
	/**
	 * Builder of the text-edit dialog shown last. The type code passed to it (0–3) comes back as
	 * num in onMemberSelected.
	 */
	private MyMessageDialog.Builder builder = null;
	
	private ListAdapter adapter = null;
	private CornerListView listView = null;
	/**
	 * Temporary option list for the list picker; entry 0 is a header that list() ignores when
	 * tapped.
	 */
	private String[] childs = null;
	
	/**
	 * List picker dialog. It is created once and reused, and each list() call replaces its content
	 * view.
	 */
	Dialog dialog2 = null;
	/**
	 * Ensures getPersonal fills the fields only on the first onResume, so returning from a
	 * sub-screen does not reset edits that have not been saved.
	 */
	private boolean personalLoaded = false;
	/**
	 * Binds the views before starting the request, because Show reads MyMessage and the reply
	 * handler writes to tv.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mymessage);
		
		 // Status bar tinting is applied only on KitKat and later; older versions keep the default
		 // bar.
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			 // create our manager instance after the content view is set
			
			 SystemBarTintManager tintManager = new SystemBarTintManager(this);
			 // enable status bar tint
			 tintManager.setStatusBarTintEnabled(true);
			 tintManager.setStatusBarTintColor(Color.parseColor("#48c3fe"));//通知栏所需颜色
		}
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.build();
		// Id must be read here before getPersonal logs it on the first onResume.
		MyMessage = GetData.getMyMessage(MyMessageActivity.this).split(",");
		Id = MyMessage[0];
		
		/**
		 * 1、参数一：context上下文
		 * 2、参数二：等待框内容
		 * 3、参数三：数据SP
		 */
		
		Show();
		//登录
		jsonTask = new WebServiceJsonTask(MyMessageActivity.this,"nil","UserLogin;tel'"+MyMessage[1]+";pwd'"+MyMessage[2]);
		// Parameters are packed as "Method;key'value;key'value". The reply reaches
		// dataDownloadedSuccessfully1 with WebServiceName "UserLogin".
		jsonTask.execute();
		jsonTask.setDataDownloadListener(MyMessageActivity.this);
	}
	
	/**
	 * Looks up the avatar views, buttons and the 17 row pairs, registers this activity as the
	 * click handler for all of them, and fills the rows that come straight from MyMessage.
	 */
	private void Show(){
		image1 = (CircleImageView) findViewById(R.id.img);//头像
		image2 = (CircleImageView) findViewById(R.id.newimg);//头像
		bt1 = (Button) findViewById(R.id.back);//返回键
		bt2 = (Button) findViewById(R.id.ok);//确定键
		tv = new TextView[17];
		relativeLayout = new RelativeLayout[17];
		tv[0] = (TextView) findViewById(R.id.bt1);
		tv[1] = (TextView) findViewById(R.id.bt2);
		tv[2] = (TextView) findViewById(R.id.bt3);
		tv[3] = (TextView) findViewById(R.id.bt4);
		tv[4] = (TextView) findViewById(R.id.bt5);
		tv[5] = (TextView) findViewById(R.id.bt6);
		tv[6] = (TextView) findViewById(R.id.bt7);
		tv[7] = (TextView) findViewById(R.id.bt8);
		tv[8] = (TextView) findViewById(R.id.bt9);
		tv[9] = (TextView) findViewById(R.id.bt10);
		tv[10] = (TextView) findViewById(R.id.bt11);
		tv[11] = (TextView) findViewById(R.id.bt12);
		tv[12] = (TextView) findViewById(R.id.bt13);
		tv[13] = (TextView) findViewById(R.id.bt14);
		tv[14] = (TextView) findViewById(R.id.bt15);
		tv[15] = (TextView) findViewById(R.id.bt16);
		tv[16] = (TextView) findViewById(R.id.bt17);
		
		relativeLayout[0] = (RelativeLayout) findViewById(R.id.btt1);
		relativeLayout[1] = (RelativeLayout) findViewById(R.id.btt2);
		relativeLayout[2] = (RelativeLayout) findViewById(R.id.btt3);
		relativeLayout[3] = (RelativeLayout) findViewById(R.id.btt4);
		relativeLayout[4] = (RelativeLayout) findViewById(R.id.btt5);
		relativeLayout[5] = (RelativeLayout) findViewById(R.id.btt6);
		relativeLayout[6] = (RelativeLayout) findViewById(R.id.btt7);
		relativeLayout[7] = (RelativeLayout) findViewById(R.id.btt8);
		relativeLayout[8] = (RelativeLayout) findViewById(R.id.btt9);
		relativeLayout[9] = (RelativeLayout) findViewById(R.id.btt10);
		relativeLayout[10] = (RelativeLayout) findViewById(R.id.btt11);
		relativeLayout[11] = (RelativeLayout) findViewById(R.id.btt12);
		relativeLayout[12] = (RelativeLayout) findViewById(R.id.btt13);
		relativeLayout[13] = (RelativeLayout) findViewById(R.id.btt14);
		relativeLayout[14] = (RelativeLayout) findViewById(R.id.btt15);
		relativeLayout[15] = (RelativeLayout) findViewById(R.id.btt16);
		relativeLayout[16] = (RelativeLayout) findViewById(R.id.btt17);
		
		bt1.setOnClickListener(this);
		bt2.setOnClickListener(this);
		
		
		// Both the label and its container are clickable, so tapping anywhere on a row reaches
		// onClick.
		for(int i=0;i<tv.length;i++){
			tv[i].setOnClickListener(this);
			relativeLayout[i].setOnClickListener(this);
		}
		// Disabling row 15 blocks its clicks, even though onClick still has cases for bt16 and
		// btt16.
		tv[15].setEnabled(false);//设置文本不能点击
		relativeLayout[15].setEnabled(false);//设置布局不能点击
		
		//处理手机号开始
		String tel1 = MyMessage[1].substring(0, 3);//截取手机号
		// Masks the middle of the phone number by keeping characters 0–2 and 7–10; for example,
		// "12345678901" becomes "123****8901".
		String tel2 = MyMessage[1].substring(7, 11);//截取手机号
		tv[2].setText(tel1+"****"+tel2);
		
		tv[15].setText(MyMessage[5]);
		
		//判断获取到的值是否为"null"
		if(MyMessage[6].equals("null")){
			tv[14].setText("无");
		}else{
			tv[14].setText(MyMessage[6]);
			
		}
		
		
	
	
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The profile cache may be written by the login reply after this first read; that later
		// write updates the cache but not the labels.
		if(!personalLoaded){
			getPersonal();
			personalLoaded = true;
		}
		// The city screen leaves "id,name" here. The id goes into city for the request and the
		// name onto row 10. Resetting the value to "" makes it apply only once.
		if(!GetData.getCity(MyMessageActivity.this).equals("")){
			String[] c = GetData.getCity(MyMessageActivity.this).split(",");
			city = c[0];
			tv[10].setText(c[1]);	
			SetData.setCity(MyMessageActivity.this, "");
		}
		// The car screen uses the same "id,name" hand-off: the id goes to car and the name to row
		// 13.
		if(!GetData.getcar(MyMessageActivity.this).equals("")){
			String[] cc = GetData.getcar(MyMessageActivity.this).split(",");
			car = cc[0];
			tv[13].setText(cc[1]);
			SetData.setcar(MyMessageActivity.this, "");
		}
		// The interest hand-off is a single string, used as both the field value and the label.
		if(!GetData.getInterest(MyMessageActivity.this).equals("")){
			xingqu = GetData.getInterest(MyMessageActivity.this);
			tv[7].setText(GetData.getInterest(MyMessageActivity.this));
			SetData.setInterest(MyMessageActivity.this, "");
		}
	}
	
	

	
	@Override
	public void onClick(View v) {
		// The label id and the container id of a row both map to the same GotoIn index. Rows 0–6
		// are listed by label first and rows 7–16 mostly in pairs.
		switch (v.getId()) {
		case R.id.back://返回键
			finish();
			break;
		case R.id.bt1://头像选择
			GotoIn(0);
			break;
		case R.id.bt2://昵称
			GotoIn(1);
			break;
		case R.id.bt3://手机号
			GotoIn(2);
			break;
		case R.id.bt4://修改密码
			GotoIn(3);
			break;
		case R.id.bt5://性别
			GotoIn(4);
			break;
		case R.id.bt6:
			GotoIn(5);//生日
			break;
		case R.id.bt7://身高
			GotoIn(6);
			break;
		// Joins every field into one ChengeUser request. Semicolons in the nickname become the
		// full-width "；" because ";" separates parameters. The reply is routed by name in
		// dataDownloadedSuccessfully1.
		case R.id.ok://确定
			jsonTask = new WebServiceJsonTask(MyMessageActivity.this,"修改信息中......","ChengeUser;id'"+MyMessage[0]+
					";img'"+uploadBuffer+";loginid'"+zhanghao+";name'"+nicheng.replace(";", "；")+";dayofbirth'"+shengri+";sex'"+xingbie+
					";bodyhight'"+shengao+";hobby'"+xingqu+";constellation'"+xingzuo+";monthlySalary'"+yuexin+
					";areaId'"+city+";jobId'"+gongzuo+";isMarry'"+hunyin+";cartypeId'"+car+";");
			jsonTask.execute();
			jsonTask.setDataDownloadListener(MyMessageActivity.this);
			break;
			
		case R.id.btt1://头像选择
			GotoIn(0);
			break;
		case R.id.btt2://昵称
			GotoIn(1);
			break;
		case R.id.btt3://手机号
			GotoIn(2);
			break;
		case R.id.btt4://修改密码
			GotoIn(3);
			break;
		
		case R.id.btt16:
			GotoIn(15);//哆哆号
			break;
		case R.id.bt16:
			GotoIn(15);//哆哆号
			break;
			
		case R.id.btt15:
			GotoIn(14);
			break;
		case R.id.bt15:
			GotoIn(14);
			break;
		case R.id.btt17:
			// The account row opens only while no account has been set (zhanghao is still "nil").
			if(zhanghao.equals("nil")){
				GotoIn(16);//账号
			}
			break;
		case R.id.bt17:
			if(zhanghao.equals("nil")){
				GotoIn(16);//账号
			}
			break;
			
		case R.id.btt5:
			GotoIn(4);//性别
			break;
		case R.id.btt6:
			GotoIn(5);//生日
			break;
		case R.id.btt7:
			GotoIn(6);//身高
			break;
		case R.id.btt8:
			GotoIn(7);//兴趣
			break;
		case R.id.bt8:
			GotoIn(7);//兴趣
			break;
		case R.id.btt9:
			GotoIn(8);//星座
			break;
		case R.id.bt9:
			GotoIn(8);//星座
			break;
		case R.id.btt10:
			GotoIn(9);//月薪
			break;
		case R.id.bt10:
			GotoIn(9);//月薪
			break;
		case R.id.btt11:
			GotoIn(10);//城市
			break;
		case R.id.bt11:
			GotoIn(10);//城市
			break;
		case R.id.btt12:
			GotoIn(11);//工作
			break;
		case R.id.bt12:
			GotoIn(11);//工作
			break;
		case R.id.btt13:
			GotoIn(12);//婚恋
			break;
		case R.id.bt13:
			GotoIn(12);//婚恋
			break;
		case R.id.btt14:
			GotoIn(13);//车型
			break;
		case R.id.bt14:
			GotoIn(13);//车型
			break;
		default:
			break;
		}
	}
	/**
	 * Opens the editor for row Num, one case per row. Indexes 2 and 14 have no case and fall
	 * through to default, so those rows open nothing.
	 */
	private void GotoIn(int Num){
		switch (Num) {
		case 0://头像选择
			showDialog(true);
			break;
		case 1://昵称
			// Type code 0 tells onMemberSelected to store the result as the nickname. The listener
			// is attached after show and is used once the user confirms.
			builder = new MyMessageDialog.Builder(MyMessageActivity.this,"昵称",0,nicheng);
			builder.create().show();
			builder.setMemberListener(MyMessageActivity.this);
			break;
		case 3://修改密码
			intent = new Intent(MyMessageActivity.this, UpPassWordActivity.class);
			startActivity(intent);
			break;
			
		case 4://性别
			// The header entry "性别" sits at position 0, so real choices start at position 1.
			childs = new String[]{"性别","男","女"};
			list(true,"性别：",0);
			// Clearing childs is safe because the adapter built in list() already holds the array.
			childs = null;
			System.gc();
			break;
		case 5:
			// The date picker opens at today. Time.month is 0-based, like the picker's month, so
			// it is passed through unchanged; the chosen date arrives in onDateSet.
			t = new Time();
		    t.setToNow();
		    
		    int year2 = t.year;
		    int month2 = t.month;
		    int date2 = t.monthDay;
			new MyDatePickerDialog(MyMessageActivity.this, MyMessageActivity.this, year2,month2,date2).show();
			break;
		case 6://身高
			builder = new MyMessageDialog.Builder(MyMessageActivity.this,"身高(cm)",3,shengao);
			builder.create().show();
			builder.setMemberListener(MyMessageActivity.this);
			break;
		case 7:
			// Passes the current interests to InterestActivity; the edited value comes back
			// through GetData.getInterest in onResume.
			intent = new Intent(MyMessageActivity.this, InterestActivity.class);
			intent.putExtra("兴趣", xingqu);
			startActivity(intent);
			break;
		case 8:
			childs = new String[]{"星座","白羊座", "金牛座", "双子座", "巨蟹座", "狮子座" , "处女座" , "天秤座", "天蝎座", "射手座","摩羯座","水瓶座","双鱼座"};
			list(true,"星座：",2);
			childs = null;
			System.gc();
			break;
		case 9:
			childs = new String[]{"月薪","1500以下","1500～3000","3001～5000","5001～8000","8000以上"};
			list(true,"月薪：",3);
			childs = null;
			System.gc();
			break;
		case 10:
			// CityActivity reports its choice through the city hand-off that onResume reads.
			intent = new Intent(MyMessageActivity.this, CityActivity.class);
			startActivity(intent);
			break;
		case 11:
			// Has 15 entries, position for position with the 15 ids in job.
			childs = new String[]{"工作","IT", "制造", "医疗", "商业", "销售","文化","艺术","法律","教育","行政","模特","航空","学生","其他"};
			list(true,"工作：",4);
			childs = null;
			System.gc();
			break;
		case 12:
			childs = new String[]{"婚姻","保密","已婚", "未婚"};
			list(true,"婚姻：",5);
			childs = null;
			System.gc();
			break;
		case 13:
			// CarScreeningActivity reports its choice through the car hand-off that onResume
			// reads.
			intent = new Intent(MyMessageActivity.this, CarScreeningActivity.class);
			startActivity(intent);
			break;
		case 15:
			builder = new MyMessageDialog.Builder(MyMessageActivity.this,"哆哆号",1,duoduohao);
			builder.create().show();
			builder.setMemberListener(MyMessageActivity.this);
			break;
		case 16:
			// Repeats the onClick guard, so GotoIn(16) cannot reopen the account editor once an
			// account is set.
			if(zhanghao.equals("nil")){
				builder = new MyMessageDialog.Builder(MyMessageActivity.this,"账号",2,zhanghao);
				builder.create().show();
				builder.setMemberListener(MyMessageActivity.this);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onMemberSelected(String str,int num) {
		switch (num) {
		case 0:
			nicheng = str;
			tv[1].setText(str);	
			break;
		case 1:
			duoduohao = str;
			tv[15].setText(str);	
			break;
		case 2:
			zhanghao = str;
			tv[16].setText(str);	
			break;
		case 3:
			shengao = str;
			tv[6].setText(str);	
			break;

		default:
			break;
		}
		
	}
	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		//处理日期的方式
		if(month<9&&day<10){
			shengri = (year)+"-"+"0"+(month+1)+"-"+"0"+day;//因为月份要比设置小1
		}else if(month<9&&day>=10){
			shengri = (year)+"-"+"0"+(month+1)+"-"+day;//因为月份要比设置小1
		}else if(month>=9&&day<10){
			shengri = (year)+"-"+(month+1)+"-"+"0"+day;//因为月份要比设置小1
		}else{
			shengri = (year)+"-"+(month+1)+"-"+day;//因为月份要比设置小1
		}
		
		tv[5].setText(shengri);
	}
	
	/**
	 * Shows childs in the bottom list dialog. num selects which field a tapped item sets: 0 sex, 2
	 * constellation, 3 salary, 4 job, 5 marriage.
	 */
	private void list(boolean isGone, String str,final int num){
		View view = getLayoutInflater().inflate(R.layout.sorting_listview_dialog, null);
		listView = (CornerListView) view.findViewById(R.id.listview);
		// The height is chosen by comparing the title text, so only the two long lists get the
		// fixed 800-pixel height; any other title keeps the layout's height.
		if((str.equals("星座：")) || (str.equals("工作："))){
			ViewGroup.LayoutParams params = listView.getLayoutParams();		
			params.height = 800;	
			listView.setLayoutParams(params);
		}
		adapter=new ListAdapter(MyMessageActivity.this, childs,R.layout.farme_type_text);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener(){
			@Override
            public void onItemClick(AdapterView<?> parent, View itemView,
                                     int position, long id) {
				// Position 0 is the header row. Tapping it does nothing and the dialog stays open.
				if(position!=0){
					switch (num) {
					case 0:
						xingbie = adapter._Items[position];
						tv[4].setText(xingbie);
						break;
					case 2:
						xingzuo = adapter._Items[position];
						tv[8].setText(xingzuo);
						break;
					case 3:
						yuexin = adapter._Items[position];
						tv[9].setText(yuexin);
						break;
					case 4:
						// The job id is taken from job by position, while the label shows the job
						// name from the adapter.
						gongzuo = job[position];
						Log.e("gongzuo", job[position]);
						tv[11].setText(adapter._Items[position]);
						break;
					case 5:
						hunyin  = adapter._Items[position];
						tv[12].setText(hunyin);
						break;

					default:
						break;
					}
					dialog2.dismiss();

				}
            }
		});
		/**
		 * 对话框控件事件
		 */
		
		view.findViewById(R.id.Cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				dialog2.dismiss();
			}
		});

		// Created only on the first call; later calls reuse the same dialog with a new content
		// view.
		if (dialog2 == null) {
			dialog2 = new  Dialog(MyMessageActivity.this, R.style.transparentFrameWindowStyle);
		}
		dialog2.setContentView(view, new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT)
		);
		Window window = dialog2.getWindow();
		// 设置显示动画
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// Offsetting y by the screen height together with full width makes the dialog show as a
		// full-width panel at the bottom of the screen.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();

		// 以下这两句是为了保证按钮可以水平满屏
		wl.width = LayoutParams.FILL_PARENT;
		wl.height = LayoutParams.WRAP_CONTENT;

		// 设置显示位置
		dialog2.onWindowAttributesChanged(wl);
		// 设置点击外围解散
		dialog2.setCanceledOnTouchOutside(true);
		dialog2.show();
	}

	/**
	 * Shows the avatar source sheet, built the same way as the list dialog. Camera and gallery
	 * each start an activity for a result and close the sheet.
	 */
	private void showDialog(boolean isGone) {
		View view = getLayoutInflater().inflate(
				R.layout.head_choose_dialog, null);
		btcamera = (Button) view.findViewById(R.id.camera);
		btcamera.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转到相机Activity
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// If external storage is not mounted, the camera is started without EXTRA_OUTPUT,
				// and the camera result branch of onActivityResult will not crop anything.
				if (hasSdcard()) {
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "head_photo.jpg")));
				}
				startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
				dialog.dismiss();
			}

		});

		btgallery = (Button) view.findViewById(R.id.ga);
		btgallery.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转到相册Activity
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
				dialog.dismiss();
			}

		});
		/**
		 * 对话框控件事件
		 */
		
		view.findViewById(R.id.Cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				dialog.dismiss();
			}
		});

		if (dialog == null) {
			dialog = new  Dialog(MyMessageActivity.this, R.style.transparentFrameWindowStyle);
		}
		dialog.setContentView(view, new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT)
		);
		Window window = dialog.getWindow();
		// 设置显示动画
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();

		// 以下这两句是为了保证按钮可以水平满屏
		wl.width = LayoutParams.FILL_PARENT;
		wl.height = LayoutParams.WRAP_CONTENT;

		// 设置显示位置
		dialog.onWindowAttributesChanged(wl);
		// 设置点击外围解散
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The gallery branch does not check resultCode; it crops whenever data is non-null.
		if (requestCode == PHOTO_REQUEST_GALLERY) {
			// 从相册返回的数据
			if (data != null) {
				// 得到图片的全路径
				Uri uri = data.getData();
				crop(uri);
			}
		} else if (requestCode == PHOTO_REQUEST_CAMERA && resultCode == RESULT_OK) {
			// 从相机返回的数据
			if (hasSdcard()) {
				tempFile = new File(Environment.getExternalStorageDirectory(),
						"head_photo.jpg");
				crop(Uri.fromFile(tempFile));
			}
		} else if (requestCode == PHOTO_REQUEST_CUT) {
			// 从剪切图片返回的数据
			try {
				// With return-data set in crop, the cropped bitmap arrives in the "data" extra. If
				// data or the bitmap is null, the exception is caught below and uploadBuffer keeps
				// its previous value.
				myBitmap = (Bitmap) data.getParcelableExtra("data");
				Log.e(">>>", myBitmap.toString());
				if (tempFile != null) {
					// 将临时文件删除
					boolean delete = tempFile.delete();
					System.out.println("delete = " + delete);
				}
				
			    ByteArrayOutputStream out = new ByteArrayOutputStream();
			    // Encodes the image as JPEG at quality 100 and then as Base64. DEFAULT mode
			    // inserts line breaks into the text that is sent as img.
			    myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			    out.flush();
			    out.close();
			    byte[] data2=out.toByteArray();
			    byte[] encode = Base64.encode(data2, Base64.DEFAULT);
				uploadBuffer = new String(encode);
				
				
				
				// Only the preview view image2 changes; image1 keeps the avatar loaded from the
				// server.
				image2.setImageBitmap(myBitmap);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 调用系统的裁剪
	 */
	private void crop(Uri uri) {
		// Starts the system crop activity at a 1:1 aspect ratio with a 250×250 output. The bitmap
		// comes back in the result extras and is handled in the crop branch of onActivityResult.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		intent.putExtra("outputFormat", "JPEG");// 图片格式
		intent.putExtra("noFaceDetection", true);// 取消人脸识别
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	/**
	 * 判断sdcard是否被挂载
	 */
	private boolean hasSdcard() {
		// Returns true only in the MEDIA_MOUNTED state; read-only or missing storage returns
		// false.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}
	@Override
	public void dataDownloadedSuccessfully1(Object data, String WebServiceName) {	
		Log.e("个人信息相关数据：",data.toString());
		Log.e("接口名称：",WebServiceName);
		 
		/**
		 * 区分接口
		 */
		try {
			jsonObject = new JSONArray(data.toString());
			// For ChengeUser, each entry whose result is not "false" carries one profile object,
			// encoded as a string in "date".
			if(WebServiceName.equals("ChengeUser")){
				for(int i = 0;i<jsonObject.length();i++){
					if(!jsonObject.getJSONObject(i).getString("result").equals("false")){
						JSONObject jsonObject2 = new JSONObject(jsonObject.getJSONObject(i).getString("date"));
						String name =  jsonObject2.getString("Name");
						String loginId =  jsonObject2.getString("LoginId");
						String sex =  jsonObject2.getString("Sex");
						// Keeps only the date part of the timestamp; for example,
						// "1990-03-05T00:00:00" becomes "1990-03-05".
						String birthday =  jsonObject2.getString("DayOfBirth").split("T")[0];
						String bodyHight =  jsonObject2.getString("BodyHight");
						String hobby =  jsonObject2.getString("Hobby");
						String constellation =  jsonObject2.getString("Constellation");
						String monthlySalary =  jsonObject2.getString("MonthlySalary");
						String areaName =  jsonObject2.getString("AreaName");
						String jobName =  jsonObject2.getString("JobName");
						String isMarry =  jsonObject2.getString("IsMarry");
						String carTypeName =  jsonObject2.getString("CarTypeName");
						String img =  jsonObject2.getString("Img");
						String areaId =  jsonObject2.getString("AreaId");
						String jobId =  jsonObject2.getString("JobId");
						String carTypeId =  jsonObject2.getString("CarTypeId");
						
						// Replaces empty values with markers. String.split drops trailing empty
						// strings, so an empty last field would otherwise shorten Personal below
						// 16 entries.
						if(name.equals("")){
							name = "匿名";
						}
						if(loginId.equals("")){
							loginId = "nil";
						}
						if(sex.equals("")){
							sex = "nil";
						}
						if(birthday.equals("1900-01-01")){
							birthday = "nil";
						}
						if(bodyHight.equals("")){
							bodyHight = "nil";
						}
						if(hobby.equals("")){
							hobby = "nil";
						}
						if(constellation.equals("无")){
							constellation = "无";
						}
						
						if(monthlySalary.equals("无")){
							monthlySalary = "无";
						}
			
						if(areaName.equals("无")){
							areaName = "无";
						}
						if(jobName.equals("无")){
							jobName = "无";
						}

						if(isMarry.equals("无")){
							isMarry = "无";
						}
						if(carTypeName.equals("无")){
							carTypeName = "无";
						}
						if(img.equals("")){
							img = "nil";
						}
						
						if(areaId.equals("")){
							areaId = "nil";
						}
						if(jobId.equals("")){
							jobId = "nil";
						}
						if(carTypeId.equals("")){
							carTypeId = "nil";
						}
						
						SetData.setImg(MyMessageActivity.this, img);
						// The field order sets the Personal indexes read by getPersonal: 0 name
						// through 11 car type name, then 12 img, 13 area id, 14 job id, 15 car
						// type id. A comma inside any value would shift every later index.
						SetData.setPersonal(MyMessageActivity.this, name+","+loginId+","+sex+","+birthday+","+bodyHight+","+hobby+","+
								constellation+","+monthlySalary+","+areaName+","+jobName+","+isMarry+","+carTypeName+","+img+","+areaId+","+jobId+","+carTypeId);
						Log.e("个人信息", GetData.getPersonal(MyMessageActivity.this));	
						Toast.makeText(getApplicationContext(), jsonObject.getJSONObject(i).getString("content"), Toast.LENGTH_LONG).show();
						// Closes the screen after a successful save. The next time it opens, it
						// reads the refreshed cache.
						finish();
					}else{
						Toast.makeText(getApplicationContext(), jsonObject.getJSONObject(i).getString("content"), Toast.LENGTH_LONG).show();
					}
				}
				// Returns here so the UserLogin branch below is not checked for a ChengeUser
				// reply.
				return;
			}
			if(WebServiceName.equals("UserLogin")){
				for(int i = 0;i<jsonObject.length();i++){
					if(!jsonObject.getJSONObject(i).getString("result").equals("false")){
						// "date" here is a JSON array string. Length 2 or less (e.g. "[]") means
						// there are no records; with several records, the last one written to the
						// cache wins.
						if(jsonObject.getJSONObject(i).getString("date").length()>2){
							JSONArray jsonObject2 = new JSONArray(jsonObject.getJSONObject(i).getString("date"));

							for(int u = 0;u<jsonObject2.length();u++){
								String name =  jsonObject2.getJSONObject(u).getString("Name");
								String loginId =  jsonObject2.getJSONObject(u).getString("LoginId");
								String sex =  jsonObject2.getJSONObject(u).getString("Sex");
								String birthday =  jsonObject2.getJSONObject(u).getString("DayOfBirth").split("T")[0];
								String bodyHight =  jsonObject2.getJSONObject(u).getString("BodyHight");
								String hobby =  jsonObject2.getJSONObject(u).getString("Hobby");
								String constellation =  jsonObject2.getJSONObject(u).getString("Constellation");
								String monthlySalary =  jsonObject2.getJSONObject(u).getString("MonthlySalary");
								String areaName =  jsonObject2.getJSONObject(u).getString("AreaName");
								String jobName =  jsonObject2.getJSONObject(u).getString("JobName");
								String isMarry =  jsonObject2.getJSONObject(u).getString("IsMarry");
								String carTypeName =  jsonObject2.getJSONObject(u).getString("CarTypeName");
								String img =  jsonObject2.getJSONObject(u).getString("Img");
								String areaId =  jsonObject2.getJSONObject(u).getString("AreaId");
								String jobId =  jsonObject2.getJSONObject(u).getString("JobId");
								String carTypeId =  jsonObject2.getJSONObject(u).getString("CarTypeId");
								
								if(name.equals("")){
									name = "匿名";
								}
								if(loginId.equals("")){
									loginId = "nil";
								}
								if(sex.equals("")){
									sex = "nil";
								}
								if(birthday.equals("1900-01-01")){
									birthday = "nil";
								}
								if(bodyHight.equals("")){
									bodyHight = "nil";
								}
								if(hobby.equals("")){
									hobby = "nil";
								}
								if(constellation.equals("无")){
									constellation = "无";
								}
								
								if(monthlySalary.equals("无")){
									monthlySalary = "无";
								}
					
								if(areaName.equals("无")){
									areaName = "无";
								}
								if(jobName.equals("无")){
									jobName = "无";
								}

								if(isMarry.equals("无")){
									isMarry = "无";
								}
								if(carTypeName.equals("无")){
									carTypeName = "无";
								}
								if(img.equals("")){
									img = "nil";
								}
								
								if(areaId.equals("")){
									areaId = "nil";
								}
								if(jobId.equals("")){
									jobId = "nil";
								}
								if(carTypeId.equals("")){
									carTypeId = "nil";
								}
								
								SetData.setImg(MyMessageActivity.this, img);
								SetData.setPersonal(MyMessageActivity.this, name+","+loginId+","+sex+","+birthday+","+bodyHight+","+hobby+","+
										constellation+","+monthlySalary+","+areaName+","+jobName+","+isMarry+","+carTypeName+","+img+","+areaId+","+jobId+","+carTypeId);
								Log.e("个人信息", GetData.getPersonal(MyMessageActivity.this));	
							}
						}
					}
				}
			}
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 获取个人信息
	 */
	private void getPersonal(){
		// Does nothing when the cache is empty, so the field defaults stay in place.
		if(!GetData.getPersonal(MyMessageActivity.this).equals("")){
			
			if(!GetData.getImg(MyMessageActivity.this).equals("")){
				// The avatar URL is RandomUtil.imgUrl followed by the stored image name.
				ApplicationExt.imageLoader.displayImage(RandomUtil.imgUrl+GetData.getImg(MyMessageActivity.this), image1, options);
			}
			
			Log.e("个人信息", GetData.getPersonal(MyMessageActivity.this));	
			// Each index is copied to its field and label only when it is not its empty marker;
			// sex, hobby and birthday accept either "nil" or "无" as the marker.
			Personal = GetData.getPersonal(MyMessageActivity.this).split(",");
			
			if(!Personal[0].equals("nil")){
				nicheng = Personal[0];
				tv[1].setText(Personal[0]);	
			}
			
			if(!Personal[1].equals("nil")){
				zhanghao = Personal[1];
				tv[16].setText(Personal[1]);	
			}
			
			if(!Personal[2].equals("nil") && !Personal[2].equals("无")){
				xingbie = Personal[2];
				tv[4].setText(Personal[2]);	
			}
			
			if(!(Personal[3].equals("1900-01-01")) && !Personal[3].equals("nil")){
				shengri = Personal[3];
				tv[5].setText(Personal[3]);		
			}
			
			if(!Personal[4].equals("nil")){
				shengao = Personal[4];
				tv[6].setText(Personal[4]);	
			}
			
			if(!Personal[5].equals("nil") && !Personal[5].equals("无")){
				xingqu = Personal[5];
				tv[7].setText(Personal[5]);	
			}
			
			if(!Personal[6].equals("无")){
				xingzuo = Personal[6];
				tv[8].setText(Personal[6]);	
			}
			
			if(!Personal[7].equals("无")){
				yuexin = Personal[7];
				tv[9].setText(Personal[7]);	
			}
			if(!Personal[8].equals("无")){
				// City, job and car show the name (indexes 8, 9, 11) on the label but store the id
				// (indexes 13, 14, 15), because the request sends ids.
				city = Personal[13];
				tv[10].setText(Personal[8]);	
			}
			
			if(!Personal[9].equals("无")){
				gongzuo = Personal[14];
				tv[11].setText(Personal[9]);	
			}
			
			if(!Personal[10].equals("无")){
				hunyin = Personal[10];
				tv[12].setText(Personal[10]);	
			}
			
			if(!Personal[11].equals("无")){
				car = Personal[15];
				CarTypeName = Personal[11];
				tv[13].setText(Personal[11]);	
			}
			
			
		}
		// Logs every field value that ChengeUser will send.
		Log.e("id", Id);
		Log.e("昵称", nicheng);
		Log.e("生日", shengri);
		Log.e("哆哆号", duoduohao);
		Log.e("账号", zhanghao);
		Log.e("身高", shengao);
		Log.e("性别", xingbie);
		Log.e("兴趣", xingqu);
		Log.e("星座", xingzuo);
		Log.e("月薪", yuexin);
		Log.e("婚姻", hunyin);
		Log.e("工作名称", JobName);
		Log.e("汽车名称", CarTypeName);
		Log.e("工作id", gongzuo);
		Log.e("区域id", city);
		Log.e("车型id", car);
	}
	/**
	 * Releases views, the avatar bitmaps and the encoded upload before the activity is destroyed,
	 * and cancels jsonTask if it is not already cancelled.
	 */
	private void clear(){
		bt2 = null;
		dialog = null;
		btcamera = null;
		btgallery = null;
		tv = null;
		relativeLayout = null;
		
		image1.setImageResource(0);
		image2.setImageResource(0);
		image1 = null;
		image2 = null;
		
		// Recycles the cropped bitmap only after image2 has stopped showing it, which the
		// setImageResource(0) calls above ensure.
		if (myBitmap != null && !myBitmap.isRecycled()) {
			// 回收并且置为null
			myBitmap.recycle();
			myBitmap = null;
			System.gc();
		}
		uploadBuffer = null;
		tempFile = null;
		
		if(jsonTask!=null&&!jsonTask.isCancelled()){
			jsonTask.cancel(true);
		}
		System.gc();
	}
	
	@Override
	protected void onDestroy() {
		// clear runs before super.onDestroy while the views are still attached.
		clear();
		super.onDestroy();
	}
}

/*
 * Builds and shows an AlertDialog whose content depends on an integer id. Id 0 shows the given
 * string as a found password, id 1 shows a login-failure prompt and ignores the string, and ids 2
 * and 3 show the string as a phone number with a dial button. Any other id shows a dialog with no
 * title, message or buttons. Nothing is returned, so the caller cannot dismiss the dialog
 * afterwards.
 */
package com.melnodex.Controls;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

//自定义的对话框
public class MyDialog
{

	private Context _context=null;
	public MyDialog(Context context)
	{
		_context=context;
	} 
	
	public void CreatDialog(int id,final String _telephone) {
		AlertDialog.Builder builder = new AlertDialog.Builder(_context);
		switch(id)
		{
		case 0:
			builder.setTitle("查找结果");
			builder.setMessage("密码："+_telephone);
			// AlertDialog buttons dismiss the dialog by themselves, so an empty handler just
			// closes it.
			builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				});
			break;
		case 1:
			builder.setTitle("提示");
			builder.setMessage("登陆失败,请重试....");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			});
			break;
		case 2:	 
			builder.setTitle("提示");
			builder.setMessage("联系客服: "+_telephone);
			builder.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					 
					    // ACTION_CALL with a tel: URI places the call directly instead of opening
					    // the dialer, which on Android needs the CALL_PHONE permission.
					    Intent intent = new Intent();        
	                   //直接拨打该号码
					   intent.setAction("android.intent.action.CALL");        
					   intent.setData(Uri.parse("tel:"+_telephone));        
					   _context.startActivity(intent); 
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			});
			break;
		// Case 3 behaves the same as case 2 and differs only in the label before the number.
		case 3:	 
			builder.setTitle("提示");
			builder.setMessage("电话: "+_telephone);
			builder.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					Intent intent = new Intent();        
                   //直接拨打该号码
				   intent.setAction("android.intent.action.CALL");        
				   intent.setData(Uri.parse("tel:"+_telephone));        
				   _context.startActivity(intent); 
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			});
			break;
		}
		
		// Creation and display happen together, once for each call, whichever branch ran.
		AlertDialog alert = builder.create();
		alert.show();
	}
	
}

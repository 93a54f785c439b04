/*
 * Loads contacts only once READ_CONTACTS is granted. On Android 6.0 and later without the grant,
 * onCreate requests it, and onRequestPermissionsResult either loads the contacts or shows a
 * refusal message in the empty view. loadContacts fills list with one map per phone number, sorted
 * by display name, so a contact with two numbers appears twice. The SimpleAdapter shows list, and
 * onItemClick reads it by the same position.
 */
package com.melnodex;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.melnodex.GetsetDate.SetData;
import com.melnodex.Util.SystemBarTintManager;
import com.torbeto.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录: lists the phone's contacts; tapping one stores its number with SetData.settongxunlu
 * (spaces, dashes and a leading +86 removed) and closes, and GiveFriendsActivity puts it in its
 * number box on resume.
 */
public class TongXunLuActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener
{
	private static final int REQUEST_CONTACTS = 1;

	private Button bt1 = null;
	private ListView listView = null;
	private TextView emptyText = null;
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tongxunlu);
		if (Build.VERSION.SDK_INT >= 19)
		{
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintColor(Color.parseColor("#48c3fe"));
		}
		bt1 = (Button) findViewById(R.id.back);
		bt1.setOnClickListener(this);
		emptyText = (TextView) findViewById(R.id.tv1);
		listView = (ListView) findViewById(R.id.listview);
		// The empty view shows whenever list is empty, so this one TextView carries both the
		// refusal text and the no-contacts text.
		listView.setEmptyView(emptyText);
		listView.setOnItemClickListener(this);
		if (Build.VERSION.SDK_INT >= 23
				&& checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED)
		{
			requestPermissions(new String[] { Manifest.permission.READ_CONTACTS }, REQUEST_CONTACTS);
		}
		else
		{
			loadContacts();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// grantResults can be empty when the request is interrupted; that case also takes the
		// refusal branch.
		if (requestCode == REQUEST_CONTACTS && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED)
		{
			loadContacts();
		}
		else
		{
			emptyText.setText("没有读取通讯录的权限");
		}
	}

	private void loadContacts()
	{
		// Cleared first so that a repeated load does not add every contact again.
		list.clear();
		Cursor cursor = null;
		try
		{
			cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
							ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null,
					ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
			// A null cursor skips the loop and leaves list empty.
			while (cursor != null && cursor.moveToNext())
			{
				Map<String, String> row = new HashMap<String, String>();
				// Indexes follow the projection order: 0 is the name, 1 is the number.
				row.put("name", cursor.getString(0));
				row.put("tel", cursor.getString(1));
				list.add(row);
			}
		} catch (Exception e)
		{
			// A failed read is only logged; rows read before the failure are still shown.
			e.printStackTrace();
		} finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		// Set after loading so it replaces any earlier text; it is seen only when no row was read.
		emptyText.setText("通讯录中没有联系人");
		listView.setAdapter(new SimpleAdapter(this, list, R.layout.farme_tongxunlu_item,
				new String[] { "name", "tel" }, new int[] { R.id.tv1, R.id.tv2 }));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		String tel = list.get(position).get("tel");
		// For example, "+86 123-4567-8901" becomes "+8612345678901" and then "12345678901"; a null
		// number becomes "", which is still stored.
		tel = tel == null ? "" : tel.replace(" ", "").replace("-", "");
		if (tel.startsWith("+86"))
		{
			tel = tel.substring(3);
		}
		SetData.settongxunlu(this, tel);
		finish();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}
}

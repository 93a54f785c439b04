/*
 * Runs one web request off the UI thread and passes the text reply to a listener back on the UI
 * thread. The constructor keeps the request string, takes its first ';' segment as a name, and
 * builds a progress dialog that onPreExecute shows and onPostExecute or onCancelled closes. A
 * dialog text of "nil" skips every show and close except clearprogressDialog.
 */
package com.melnodex.asytask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.melnodex.Controls.CustomProgressDialog;
import com.melnodex.Interface.WebServiceDataDownloadListListener;
import com.melnodex.Util.WebServiceClient;

public class WebServiceJsonTask extends AsyncTask<String,Integer,String>{

	CustomProgressDialog progressDialog=null;
	/**
	 * dialog is the progress text, or the literal "nil" for no visible dialog.
	 */
	String value=null,Result=null,dialog=null;
	
	WebServiceDataDownloadListListener dataDownloadListener;
	
	/**
	 * Only index 0 is read, e.g. "list;a=1" gives "list".
	 */
	String []WebServiceName;

	public void setDataDownloadListener(
	WebServiceDataDownloadListListener list) {
	this.dataDownloadListener = list;
	}

	
	/**
	 * Both strings must be non-null, since split and equals are called on them.
	 */
	public  WebServiceJsonTask(Context context,String _dialog,String _Result) {
		super();
		System.out.println(">>>>"+Result);
		Result=_Result;
		dialog=_dialog;
		WebServiceName=_Result.split(";");
		progressDialog=new CustomProgressDialog(context,dialog);
	}
	
	@Override
	protected String doInBackground(String... params) {
		Log.i("TAG", "doInBackground(Params... params) called");
		try {
			// The whole unsplit Result is sent, and params is ignored; after an exception on a
			// first run value stays null, so onPostExecute skips the listener.
			value=WebServiceClient.AccessWeb(Result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (!dialog.equals("nil")) {
			progressDialog.Stop();
			progressDialog.dismiss();
		}
		Log.i("TAG", "onCancelled() called");
	}
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (!dialog.equals("nil")) {
			progressDialog.Stop();
			progressDialog.dismiss();
		}
		// A non-null reply needs setDataDownloadListener to have been called before execute.
		if (result!=null) {
			 dataDownloadListener.dataDownloadedSuccessfully1(result, WebServiceName[0]);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (!dialog.equals("nil")) {
			
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
		Log.i("TAG", "onPreExecute() called");
	}

	@Override
	protected void onProgressUpdate(Integer... progresses) {
		super.onProgressUpdate(progresses);
		if (!dialog.equals("nil")) {
			progressDialog.Stop();
			progressDialog.dismiss();
		}
		Log.i("TAG", "onProgressUpdate(Progress... progresses) called");
	}
	
	/**
	 * Closes the dialog without the "nil" check.
	 */
	public void clearprogressDialog() {
		System.out.println("111212");
		progressDialog.Stop();
		progressDialog.dismiss();
	}
	
	

}

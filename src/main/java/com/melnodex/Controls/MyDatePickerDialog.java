/*
 * Adds nothing to DatePickerDialog: the constructor forwards every argument, so monthOfYear is
 * zero-based (0 is January), as the platform expects.
 */
package com.melnodex.Controls;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * Date picker dialog of the old screens.
 */
public class MyDatePickerDialog extends DatePickerDialog
{
	public MyDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear,
			int dayOfMonth)
	{
		super(context, callBack, year, monthOfYear, dayOfMonth);
	}
}

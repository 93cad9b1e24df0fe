/*
 * Builds and shows common Android dialogs at once: OK prompts, yes/no confirmations, error and
 * message alerts, spinner progress dialogs and an exit confirmation. All but showExitConfirm
 * return the shown dialog, so the caller can dismiss it later. Most int overloads turn string
 * resource ids into text with Context.getString and delegate to the String version. The int
 * showYesNoPrompt instead passes the ids straight to AlertDialog.Builder. Every method calls
 * show() before returning, so it must run on the UI thread with a Context that can host a dialog
 * window.
 */
package com.jallavan.android.utils.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils { 

	public static AlertDialog ShowOKPrompt(Context _context, String title, String message,
			DialogInterface.OnClickListener onOkListener){
		AlertDialog dialog = new AlertDialog.Builder(_context)
		.setTitle(title)
		.setMessage(message)
		.setPositiveButton("OK", onOkListener).show();		
		return dialog;
	}
	
	/**
	 * Resolves both resource ids to strings and delegates to the String version.
	 */
	public static AlertDialog ShowOKPrompt(Context _context, int title, int message,
			DialogInterface.OnClickListener onOkListener){
		return ShowOKPrompt(_context, _context.getString(title), _context.getString(message), onOkListener);
	}
	
	/**
	 * The prompt is not cancelable: the back key cannot close it, so the user must press one of
	 * the two buttons. A null listener just lets that button close the dialog.
	 */
	public static AlertDialog showYesNoPrompt(Context _context, int title, int message, DialogInterface.OnClickListener onYesListener, DialogInterface.OnClickListener onNoListener) {
		AlertDialog dialog = new AlertDialog.Builder(_context).setTitle(title).setIcon(android.R.drawable.ic_dialog_info)
				.setMessage(message).setCancelable(false)
				.setPositiveButton("确定",onYesListener)
				.setNegativeButton("取消", onNoListener).show();
		return dialog;
	}
	
	public static AlertDialog showYesNoPrompt(Context _context, String title, String message, DialogInterface.OnClickListener onYesListener, DialogInterface.OnClickListener onNoListener) {
		AlertDialog dialog = new AlertDialog.Builder(_context).setTitle(title).setIcon(android.R.drawable.ic_dialog_info)
				.setMessage(message).setCancelable(false)
				.setPositiveButton("确定",onYesListener)
				.setNegativeButton("取消", onNoListener).show();
		return dialog;
	}
	
	/**
	 * Error dialogs use the system alert icon and a null handler, so OK only closes them.
	 */
	public static AlertDialog showErrorMessage(Context _context, String title, String message) {
		return DialogUtils.showMessage(_context, title, message
				,android.R.drawable.ic_dialog_alert,null);
	}
		
	public static AlertDialog showErrorMessage(Context _context, int title, int message) {
		return DialogUtils.showMessage(_context, _context.getString(title), _context.getString(message)
				,android.R.drawable.ic_dialog_alert,null);
	}
	
	/**
	 * Shared by both showErrorMessage overloads; setCancelable(false) means only the OK button
	 * closes the dialog.
	 */
	public static AlertDialog showMessage(Context _context, String title, String message
			, int icon
			, DialogInterface.OnClickListener ackHandler) {
		AlertDialog dialog = new AlertDialog.Builder(_context).setTitle(title)
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton("OK", ackHandler).setIcon(icon).show();
				
		return dialog;
	}
	
	/**
	 * The cancel listener and cancelable flag are set before show, so they apply as soon as the
	 * dialog appears. The user can back out, and so trigger the listener, only when Cancelable is
	 * true.
	 */
	public static ProgressDialog showProgressDlg(Context _context, String title, String message, boolean Cancelable, DialogInterface.OnCancelListener cancelListen){
		ProgressDialog _progressDiag = new ProgressDialog(_context);
		_progressDiag.setTitle(title);
		_progressDiag.setMessage(message);
		_progressDiag.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		_progressDiag.setOnCancelListener(cancelListen);
		_progressDiag.setCancelable(Cancelable);
		_progressDiag.show();
		return _progressDiag;
	}
	
	public static ProgressDialog showProgressDlg(Context _context, int title, int message, boolean Cancelable, DialogInterface.OnCancelListener cancelListen){		
		return showProgressDlg(_context,_context.getString(title),_context.getString(message), Cancelable, cancelListen);
	}
	
	/**
	 * Asks whether to exit. The confirm button finishes the given activity; the other button has
	 * no listener, so it only closes the prompt.
	 */
	public static void  showExitConfirm(final Activity activity){
		showYesNoPrompt(activity, "提示", "是否退出程序？", new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.finish();
			}
		}, null).show();
	}
}

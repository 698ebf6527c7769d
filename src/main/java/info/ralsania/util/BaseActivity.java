/*
 * Base Activity whose onCreate loads this app's package info and the screen size. It then offers
 * helpers for toasts, a spinner progress dialog, banner ads, spinner adapters built from asset
 * text and a version info dialog. The screen size lives in a static field, so every instance
 * shares the value written by the latest onCreate. The info dialog reads pi, so onCreate must run
 * first.
 */
package info.ralsania.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

// activityの規定クラス
// Version情報を表示できます。
public class BaseActivity extends Activity {

	// 共通情報
	protected PackageInfo pi;
	protected ProgressDialog pd;
	protected AlertDialog adInfo;
	protected String appname;
	public static Point GmaenSize = new Point();
	
	

	/** 初期処理 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// パッケージ情報
		pi = Util.getPackageInfo(this);
		GmaenSize = Util.getGamenSize(this);

	}

	// トーストを表示する
	public void ToastMsg(int inMsg) {
		ToastMsg(String.valueOf(inMsg));
	}

	// トーストを表示する
	public void ToastMsg(String inMsg) {
		Toast.makeText(this, inMsg, Toast.LENGTH_SHORT).show();
	}

	public static final void alert(Context myApp, String inTitle, String inMsg) {
		Util.alert(myApp, inTitle, inMsg);
	}

	/**
	 * Keeps the newest dialog in pd so callers can dismiss it later; each call replaces the
	 * previous reference.
	 */
	protected void showProgressDialog(String Title, String Message) {
		pd = new ProgressDialog(this);
		pd.setTitle(Title);
		pd.setMessage(Message);
		pd.setIndeterminate(true);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.show();
	}

	// 指定したレイアウトに広告を表示する
	public void setAd(String adid , int intRayout) {
		Util.setAd(adid , intRayout, this);
	}

	// Assetsから文字列を取得
	public String loadAssets(String _fileName) {
		return File.loadAssets(_fileName,this);
	}

	// 文字列からアダプタを取得
	protected ArrayAdapter<String> getListAdapter(String file) {
		return getListAdapter(file, false);
	}
	
	/**
	 * Each line of the asset becomes one item; with bolKara true an empty item comes first, so
	 * "A\nB" gives "", "A", "B".
	 */
	protected ArrayAdapter<String> getListAdapter(String file, boolean bolKara) {
		
		ArrayAdapter<String> lstAdapter =
			     new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		lstAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
	    String Data = loadAssets(file);
		String lines[] = Data.split("\n");
		// １個めは空
		if(bolKara) lstAdapter.add("");
		for (int i = 0;i< lines.length;i++) {
			lstAdapter.add(lines[i]);
		}
		return lstAdapter;
	}

	// 戻るボタンで戻る処理
	public void closeAp(View view) {
		finish();// 終了
	}

	
	/**
	 * appname is only read in this class, so the title shows null unless a subclass sets it; the
	 * dialog is built but not shown.
	 */
	protected void setDialog_Info(){
		adInfo = Util.getDialog_Info(this,pi,appname, GmaenSize);
	}

}

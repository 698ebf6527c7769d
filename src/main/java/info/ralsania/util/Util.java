/*
 * Static helpers for activities: screen size, alert and info dialogs, blank checks, full-width and
 * half-width digit conversion, HTTP GET into a string, network and Wi-Fi queries, random numbers,
 * share, view and dial intents, spinner adapters, banner ads, and geocoding both ways. The class
 * holds only constants, so nothing is kept between calls except what is passed in, such as a
 * cookie store. Several failures are caught and turned into a plain result, an empty string or
 * null.
 */
package info.ralsania.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public final class Util {

	// ////文字コード//////
	// 文字コード
	public static final String UTF8 = "UTF-8";
	public static final String EUC = "euc-jp";
	public static final String SJIS = "Shift_JIS";
	// 改行コード
	public static final String KAIGYO = System.getProperty("line.separator");

	 @SuppressLint("NewApi")
	public static Point getGamenSize(Context _c)
	 {
		    Point ret = new Point();
		    WindowManager wm = (WindowManager) _c.getSystemService(Context.WINDOW_SERVICE);
		    Display display = wm.getDefaultDisplay();
		    // Below API 13 the older getWidth and getHeight are used; from 13 on, getSize fills
		    // the point. Both give pixels.
		    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2){
		    	//バージョンが低い場合。
		    	ret = new Point(display.getWidth() , display.getHeight());
		    }else{
		    	//バージョンが高い場合
		    	display.getSize(ret);
		    }
		    return ret;
	 }

	// アラートを表示する
	public static final void alert(Context myApp, String inTitle, String inMsg) {
		// アラートセッティング
		new AlertDialog.Builder(myApp).setTitle(inTitle)
				.setMessage(inMsg)
				.setPositiveButton(android.R.string.ok, null)
				.setCancelable(false).create().show();
	}

	// 空かチェック
	public static final Boolean isEmpty(String str) {
		// Whitespace-only text counts as empty, e.g. "  " gives true.
		return (str == null || str.trim().length() == 0);
	}

	// EditTextのブランクチェック用
	public static final Boolean isEmpty(EditText etxt) {
		return isEmpty(etxt.getText().toString());
	}

	// 空じゃないかチェック
	public static final Boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	// EditTextのブランクチェック用
	public static final Boolean isNotEmpty(EditText etxt) {
		return !isEmpty(etxt.getText().toString());
	}

	/**
	 * 全角数字を半角数字に変換する
	 *
	 * @param s
	 * @return String 変換後の文字列
	 */
	public static String zenkakuNumToHankaku(String s) {
		StringBuffer sb = new StringBuffer(s);
		for (int i = 0; i < sb.length(); i++) {
			char c = sb.charAt(i);
			if ('\uff10' <= c && c <= '\uff19') {
				// Shifts full-width digits U+FF10 to U+FF19 down to ASCII, e.g. U+FF13 minus
				// U+FF10 plus 0x30 gives '3'; other characters stay.
				sb.setCharAt(i, (char) (c - '\uff10' + '\u0030'));
			}
		}
		return sb.toString();
	}
	
    /**
     * 半角数字を全角数字に変換する.
     *
     * @param s 変換する文字列
     * @return 変換後の文字列
     * */
    public static String hankakuNumberToZenkakuNumber(String s) {
        StringBuffer sb = new StringBuffer(s);
        /*
         * (1)数字のみ対応
         */
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            
            if ('0' <= c && c <= '9') {
                // E.g. '7' becomes U+FF17; only ASCII digits change, each at the same index, so
                // the length is kept.
                sb.setCharAt(i, (char) (c - '0' + '\uff10'));
                continue;
            }
            
        }
        return sb.toString();
    }

    
	/**
	 * デフォルトでデータをとってくる
	 *
	 * @param _url
	 * @param _code
	 * @return String サイトから取得した文字データ
	 */
	public static String getHtmlSource(String _url, String _code) {
		// No cookie store is passed here, and the result is "" on any failure.
		return getHtmlSource(_url, _code,"",null);
	}

	
	/**
	 * サイトコード指定でデータをとってくる
	 *
	 * @param _url
	 * @param _cookieStore クッキー
	 * @return String サイトから取得した文字データ
	 */
	public static String getHtmlSource(String _url, String _code,String modDate,CookieStore _cookieStore) {
		String ret = "";
		// htmlを取得
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			// クッキーセット
			if(_cookieStore != null){
				client.setCookieStore(_cookieStore);
			}
			HttpGet method = new HttpGet(_url);
			HttpResponse res = client.execute(method);
			int statusCode = res.getStatusLine().getStatusCode();
			// Only status 200 yields a body; any other status leaves ret as the empty string, as
			// do the caught exceptions below.
			if (statusCode == HttpStatus.SC_OK && statusCode < HttpStatus.SC_BAD_REQUEST) {
				Header[] headers = res.getAllHeaders();
				if (headers.length > 3) {
					modDate = headers[3].getValue();
				}
				// The body is decoded with _code, e.g. one of UTF8, EUC or SJIS above.
				ret = EntityUtils.toString(res.getEntity(), _code);
				// クッキー取得
				client.getCookieStore();
			}
		} catch (ClientProtocolException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}finally {
			// コネクションの終了（解放）
			client.getConnectionManager().shutdown();
		}
		return ret;
	}
	
	/**
	 * ネットに接続可能か
	 *
	 * @param myApp
	 * @return
	 */
	public static boolean checkNet(Context myApp) {
		ConnectivityManager cm = (ConnectivityManager) myApp
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network info is null, which counts as offline.
		return (info != null && info.isConnected());
	}

	/**
	 * 乱数指定メソッド
	 *
	 * @param max
	 *            最大値
	 * @param min
	 *            最小値
	 * @return 最小値から最大値までの間での値を返します。
	 */
	public static int getRandom(int max, int min) {
		// Both ends are inclusive: max 6 and min 1 give floor of [0,1) times 6, which is 0 to 5,
		// plus 1, so 1 to 6.
		return (int) Math.floor(Math.random() * (max - min + 1)) + min;
	}

	/**
	 * シェア呼び出し
	 */
	public static void callShareWindow(Context _c,String _title,String _msg) {
		// シェア呼び出し
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_TEXT, _msg);
		i.putExtra(Intent.EXTRA_TITLE, _msg);
		// The chooser shows _title as its heading.
		_c.startActivity(Intent.createChooser(i, _title));
	}

	
	/**
	 * 指定したActivityを表示する
	 *
	 */
	public static void dispIntent(Context _c, Class<?> _cl) {

		Intent intent = new Intent(_c, _cl);
		intent.setAction(Intent.ACTION_VIEW);
		_c.startActivity(intent);
	}

	// パッケージ情報を取得します。
	public static PackageInfo getPackageInfo(Context _c) {
		PackageInfo pi = null;
		try {
			// Returns null if the app's own package is not found, so callers must handle null.
			pi = _c.getPackageManager().getPackageInfo(_c.getPackageName(),
					PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return pi;
	}
	
    // IPアドレスを取得.
    public static String getIpAddress(Context _c) {
        WifiManager manager = (WifiManager)_c.getSystemService(Context.WIFI_SERVICE);
        int ip = manager.getConnectionInfo().getIpAddress();
        // 0 means Wi-Fi has no address, so null is returned.
        if (ip == 0) {
            return null;
        }
        // The int holds the first octet in its low byte: 0x0100A8C0 gives 192.168.0.1.
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." +
                ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
    }
    
    // Infoダイアログを取得します。
	protected static AlertDialog getDialog_Info(final Context _c
			,final PackageInfo _pi,final String _apName,final Point _gmaenSize){
		// テーブル
		LinearLayout ll_All = new LinearLayout(_c);
		// Rows are stacked vertically: version name, screen resolution, an empty horizontal row,
		// then the info text. The dialog is returned unshown.
		ll_All.setOrientation(LinearLayout.VERTICAL);

		// Version
		LinearLayout ll_0 = new LinearLayout(_c);
		// _pi must be non-null, since its versionName is read here and again in the title.
		TextView versioninfo = new TextView(_c);
		versioninfo.setText(_pi.versionName);
		ll_0.addView(versioninfo);
		ll_All.addView(ll_0);

		// 端末解像度
		TextView spec = new TextView(_c);
		ll_All.addView(spec);
		spec.setText("使用端末解像度:" + _gmaenSize.x + "×" + String.valueOf(_gmaenSize.y));

		/////////////////////////////////////////////////
		// カラム
		LinearLayout ll_1 = new LinearLayout(_c);
		ll_1.setOrientation(LinearLayout.HORIZONTAL);
		ll_All.addView(ll_1);


		TextView info1 = new TextView(_c);
		ll_All.addView(info1);
		// info.txt from assets is rendered as HTML, and LinkMovementMethod makes its links
		// tappable.
		info1.setText(Html.fromHtml(File.loadAssets("info.txt",_c)));
		info1.setMovementMethod(LinkMovementMethod.getInstance());
		
		//ダイアログ生成
		return new AlertDialog.Builder(_c)
		.setTitle(_apName + " Version:" + _pi.versionName)
		.setCancelable(true)
		.setView(ll_All)
		.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) { 
				// 閉じるだけ
			}
			})
		.create();
	}
	
	// リストボックスを取得します。
	public static ArrayAdapter<String>  getListAdapter(String[] _data,Context _c){

		ArrayAdapter<String> lstAdapter =
			     new ArrayAdapter<String>(_c, android.R.layout.simple_spinner_item);
		lstAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		// Items are added in array order, so adapter positions match _data indexes.
		for (int i = 0;i< _data.length;i++) {
			lstAdapter.add(_data[i]);
		}
		return lstAdapter;
	}
	
	// ResIdでXMLを指定してリストボックスを取得します。
	public static ArrayAdapter<String>  getListAdapter(int _id,Context _c){

		// _id must name a string-array resource; the adapter is backed by that array.
		String[] data = _c.getResources().getStringArray( _id );
		ArrayAdapter<String> lstAdapter =
			     new ArrayAdapter<String>(_c, android.R.layout.simple_spinner_item,data);
		lstAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		
		return lstAdapter;
	}
	
	// スピナーボックスを取得します。
	// _Data=スプリット可能な文字列
	// _spilit=分割に使う文字
	// _syokichi=初期値
	public static Spinner  getSpiner(String _data,String _spilit,String _syokichi , Context _c){
		// データ取得
		Spinner _spinRet = new Spinner(_c);
		// String.split takes a regular expression, so separators such as | or . must be escaped.
		_spinRet.setAdapter(Util.getListAdapter(_data.split(_spilit), _c));
		
		// 初期値座標取得
		if(!_syokichi.equals("")){
			// An empty _syokichi keeps the first item selected; an unknown value also selects
			// index 0, via getSyokichi.
			_spinRet.setSelection(getSyokichi(_spinRet, _syokichi));
		}
		
		return _spinRet;
	}
	
	/**
	 * _dataがインデックスいくつかを返す
	 *
	 * @param _spinData
	 * @return
	 */
	public static int getSyokichi(Spinner _spinData,String _data){
		int ret = 0;
		for(int i = 0 ;i  < _spinData.getAdapter().getCount() ;i++){
			// Every item is checked, so the last match wins; with no match 0 is returned, the same
			// as a match at index 0.
			if(_data.equals(_spinData.getAdapter().getItem(i))){ret = i;}
		}
		return ret;
	}
	
	/**
	 * 電話機能
	 *
	 * @param _tellNum
	 */
	public static void goTell(String _tellNum,Context _c){
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// Builds a tel: URI from the raw number and hands it to whatever app views that scheme.
		intent.setData(Uri.parse("tel:" + _tellNum));
		_c.startActivity(intent);
	}
	
	// 指定したレイアウトに広告を表示する
	public static void setAd(String adid ,int _R,Activity _a) {
		// 広告クラスのインスタンスを用意
		AdView adView = new AdView(_a, AdSize.BANNER, adid);
		adView.setGravity(Gravity.CENTER);
		// _R must name a LinearLayout in _a's current content view, or the calls below fail.
		LinearLayout layout = _a.findViewById(_R);
		// 広告を表示するレイアウト
		layout.setGravity(Gravity.CENTER);
		// The minimum height is given in pixels.
		layout.setMinimumHeight(140);

		AdRequest adRequest = new AdRequest();

		adView.loadAd(adRequest);

		layout.addView(adView);
	}
	
	/**
	 * 住所情報から緯度経度を取得します。
	 *
	 * @param _serch
	 * @return LatLng
	 */
	public static LatLng serchZahyo(String _serch , Context _c){
		LatLng ret = null;
		// 住所情報からGeocoderによる位置情報オブジェクトの取得
		Geocoder geocoder = new Geocoder(_c, Locale.getDefault());
		try {
			// Asks for at most one match; an empty list gives null, and a caught IOException also
			// leaves null.
			List<Address> addressList = geocoder.getFromLocationName(_serch, 1);
			
			if(addressList.size() <= 0){
				ret = null;
			}else{
				// 先頭の結果を使用
				Address address = addressList.get(0);
				double lat = address.getLatitude();
				double lng = address.getLongitude();
				ret = new LatLng(lat, lng);
			}
		}
		catch (IOException e) {	
		}
		return ret;
	}
	
	// 座標情報から住所を取得します。
	public static String getJyusyo(Location _location , Context _c){
		Geocoder geocoder = new Geocoder(_c, Locale.getDefault());
		String jyusyo = "";
        try {
            // Only the first of at most one address is used.
            List<Address> addressList = geocoder.getFromLocation(_location.getLatitude(), _location.getLongitude(),1);
            if( addressList.size() != 0){
                // 住所文字列をしぼり込まずに全行を連結する
            	Address address = addressList.get(0);               //リストから１つアドレスを取得
                StringBuffer strbuf = new StringBuffer();
                // Reads lines from index 0 until getAddressLine returns null and joins them with
                // no separator; with no result or on IOException the empty string is returned.
                for(int i = 0;true;i++){
                    String buf = address.getAddressLine(i);             //アドレスの各行を取得
                    if(buf==null)break;                                 //アドレスが最後になったらループを抜ける
                    strbuf.append(buf);
                }
                jyusyo = strbuf.toString();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
		return jyusyo;
	}
}

/*
 * Fetches pages over HTTP GET in a charset fixed at construction and keeps cookies between calls
 * on the same instance. After each 200 response the client's cookie store is saved in
 * _cookieStore. The next getHtmlSource hands it to a fresh client, so successive requests share a
 * session. Failures return the empty string and leave the saved cookies as they were.
 */
package info.ralsania.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public final class WebConnect {

	// ////文字コード//////
	// 文字コード
	public static final String UTF8 = "UTF-8";
	public static final String EUC = "euc-jp";
	public static final String SJIS = "Shift_JIS";
	
	
	String code;
	CookieStore _cookieStore = null;

	public WebConnect(String _code) {
		code = _code;
	}

	
	/**
	 * サイトコード指定でデータをとってくる
	 *
	 * @param _url
	 * @return String サイトから取得した文字データ
	 */
	public String getHtmlSource(String _url) {
		String ret = "";
		// The client is new for each call and shut down in finally; only the cookie store carries
		// over.
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			// クッキーセット
			if(_cookieStore != null){
				client.setCookieStore(_cookieStore);
			}
			HttpGet method = new HttpGet(_url);
			HttpResponse res = client.execute(method);
			int statusCode = res.getStatusLine().getStatusCode();
			if (statusCode == HttpStatus.SC_OK && statusCode < HttpStatus.SC_BAD_REQUEST) {
				// Only status 200 yields a body, decoded with code.
				ret = EntityUtils.toString(res.getEntity(), code);
				// クッキー取得
				_cookieStore = client.getCookieStore();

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
		// Same check as Util.checkNet: no active network counts as offline.
		return (info != null && info.isConnected());
	}

	
	

}

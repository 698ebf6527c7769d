/*
 * Abstract activity for screens that fetch web data: mainProc checks connectivity, shows the
 * progress dialog and runs this object's run on a new thread. run is empty here, so that thread
 * does nothing unless a subclass overrides it; reload repeats the whole step.
 */
package info.ralsania.util;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

// 汎用のactivity
public abstract class WebGetActivity extends BaseActivity implements Runnable {
	// WEBアクセスする場合
	protected String LinkUrl;

	protected void mainProc() {
		if (!Util.checkNet(this)) {
			ToastMsg("インターネットに接続できる事を確認ください。");
		} else {
			// プログレスダイアログを表示
			showProgressDialog(appname, "データ取得中・・・");
			// データ取得
			new Thread(this).start();
		}
	}

	// データ取得して表示
	@Override
	public void run() {
	}

	public void reload(View v) {
		mainProc();
	}

	// ソース元を表示します。
	public void goLink(View view) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// LinkUrl must be set before this is tapped.
		intent.setData(Uri.parse(LinkUrl));
		startActivity(intent);
	}

}

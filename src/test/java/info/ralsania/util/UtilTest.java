/*
 * Exercises the helper library as a caller would under Robolectric. It covers activity helpers for
 * toasts, dialogs, ads, asset lists and links, preference storage, a marker-based substring
 * walker, text and number helpers, HTTP fetching with charsets and cookies, intents, device facts,
 * adapters and spinners, geocoding, and the network-checked worker run. Platform services are
 * shadowed or served locally so each test sets the answers: a local HttpServer for pages, the
 * Geocoding shadow for addresses, and the connectivity and Wi-Fi shadows for network state.
 */
package info.ralsania.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.ads.AdView;
import com.google.android.gms.maps.model.LatLng;
import com.sun.net.httpserver.HttpServer;

import info.ralsania.bounce.Prefmgr;
import info.ralsania.bounce.R;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** The helper library's jobs as a caller uses them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UtilTest.Geocoding.class)
public class UtilTest {

	/** A caller's activity. */
	public static class Page extends WebGetActivity {
		/**
		 * run counts this latch down so a test can wait for the worker, and worker records which
		 * thread ran it.
		 */
		final CountDownLatch ran = new CountDownLatch(1);
		Thread worker;

		@Override
		public void run() {
			worker = Thread.currentThread();
			ran.countDown();
		}
	}

	/** The geocoding service: answers with the addresses the test gives. */
	@Implements(Geocoder.class)
	public static class Geocoding {
		/**
		 * Static, so a test fills it before a call; it is shared across tests, which is why the
		 * geocoding test clears it first.
		 */
		static List<Address> found = new ArrayList<>();

		@Implementation
		protected List<Address> getFromLocationName(String name, int max) {
			// Both lookups return the same list whatever the arguments, and max is not applied.
			return found;
		}

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			return found;
		}
	}

	/**
	 * The application context, for helpers that need only a Context.
	 */
	Context context = RuntimeEnvironment.getApplication();

	@Test
	public void baseActivityHelpers() {
		Page page = Robolectric.setupActivity(Page.class);
		// ToastMsg takes an int and shows it as text.
		page.ToastMsg(7);
		assertEquals("7", ShadowToast.getTextOfLatestToast());
		BaseActivity.alert(page, "Title", "Text");
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Text", shadowOf(alert).getMessage());
		page.showProgressDialog("Wait", "Loading");
		assertTrue(page.pd.isShowing());
		// The main layout is set first because setAd finds the strip by its id in the content
		// view.
		page.setContentView(R.layout.main);
		page.setAd("unit", R.id.lnrAdd);
		assertTrue(((LinearLayout) page.findViewById(R.id.lnrAdd)).getChildAt(0) instanceof AdView);
		// Each line of info.txt comes back with a newline, so the first line ends in a newline
		// just before Swing.
		assertTrue(page.loadAssets("info.txt").startsWith("<b>Hammer</b><br>\nSwing"));
		// With true, the adapter has one empty item ahead of the file's lines: 3 items against 2
		// without the flag.
		ArrayAdapter<String> list = page.getListAdapter("info.txt", true);
		assertEquals(3, list.getCount());
		assertEquals("", list.getItem(0));
		assertEquals("<b>Hammer</b><br>", list.getItem(1));
		assertEquals(2, page.getListAdapter("info.txt").getCount());
		// The expected dialog title is appname followed by the version name 1.0.
		page.appname = "Hammer";
		page.setDialog_Info();
		page.adInfo.show();
		assertEquals("Hammer Version:1.0", shadowOf(page.adInfo).getTitle());
		// closeAp is called with a null view and is expected to finish the activity.
		page.closeAp(null);
		assertTrue(page.isFinishing());
	}

	@Test
	public void settingsStoreAndDefault() {
		// A fresh store reports version code 0. Values written through the static setters are read
		// back by later instances, so they are not held by any one instance.
		BasePrefmgr base = new BasePrefmgr(context);
		assertEquals(0, base.getVersionCode());
		base.setVersionCode(3);
		BasePrefmgr.setString("s", "a");
		BasePrefmgr.setInt("i", 5);
		BasePrefmgr.setBoolean("b", true);
		assertEquals(3, new BasePrefmgr(context).getVersionCode());
		assertEquals("a", BasePrefmgr.getString("s", ""));
		assertEquals(5, BasePrefmgr.getInt("i", 0));
		assertTrue(BasePrefmgr.getBoolean("b", false));
		BasePrefmgr.delString("s");
		// After delString, getString falls back to the default it is given.
		assertEquals("none", BasePrefmgr.getString("s", "none"));
		Prefmgr pref = new Prefmgr(context);
		// Prefmgr's search count defaults to 10, and the stored value of 4 is seen by a new
		// instance.
		assertEquals(10, pref.getSerchNum());
		pref.setSerchNum(4);
		pref.setAdress("Tokyo");
		pref.setAdressCb("on");
		assertEquals(4, new Prefmgr(context).getSerchNum());
		assertEquals("Tokyo", pref.getAdress());
		assertEquals("on", pref.getAdressCb());
	}

	@Test
	public void mojiretuWalksMarkers() {
		// The walker keeps its place: successive calls return 1, then 2, then ErrStr once no full
		// marker pair is left. A start marker with no end marker also gives ErrStr.
		Mojishori moji = new Mojishori("<a>1</a><a>2</a><b>");
		assertEquals("1", moji.getMojiretu("<a>", "</a>"));
		assertEquals("2", moji.getMojiretu("<a>", "</a>"));
		assertEquals(Mojishori.ErrStr, moji.getMojiretu("<a>", "</a>"));
		assertEquals(Mojishori.ErrStr, new Mojishori("<b>x").getMojiretu("<b>", "</b>"));
	}

	@Test
	public void textHelpers() {
		// A string of spaces counts as empty, as null does; the cast picks the String overload
		// over the EditText one.
		assertTrue(Util.isEmpty(" ") && Util.isEmpty((String) null));
		assertTrue(Util.isNotEmpty("a"));
		EditText edit = new EditText(context);
		assertTrue(Util.isEmpty(edit));
		edit.setText("x");
		assertTrue(Util.isNotEmpty(edit));
		// Only digits are converted: the full-width 1 and 9 become ASCII and the full-width letter
		// is kept. The reverse helper turns 19 back to full width.
		assertEquals("a19Ａ", Util.zenkakuNumToHankaku("a１９Ａ"));
		assertEquals("a１９", Util.hankakuNumberToZenkakuNumber("a19"));
		boolean low = false, high = false;
		// getRandom(3, 1) is expected to stay within 1 to 3, with the larger bound given first;
		// 200 draws make hitting both ends near certain.
		for (int i = 0; i < 200; i++) {
			int r = Util.getRandom(3, 1);
			assertTrue(r >= 1 && r <= 3);
			low |= r == 1;
			high |= r == 3;
		}
		assertTrue(low && high);
	}

	@Test
	public void webPagesInCharsetWithCookies() throws Exception {
		// Port 0 lets the system pick a free port, which is read back to build the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String cookie = exchange.getRequestHeaders().getFirst("Cookie");
			boolean set = exchange.getRequestURI().getPath().equals("/set");
			// The server answers 200 on /set, which also sets the cookie s=1, and on any path sent
			// with exactly that cookie; otherwise it answers 403. The same Shift_JIS body is sent
			// in every case.
			int status = set || "s=1".equals(cookie) ? 200 : 403;
			if (set)
				exchange.getResponseHeaders().add("Set-Cookie", "s=1; Path=/");
			byte[] body = "ハンマー".getBytes("Shift_JIS");
			exchange.sendResponseHeaders(status, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			assertEquals("ハンマー", Util.getHtmlSource(url + "/set", Util.SJIS));
			// A 403 yields an empty string rather than the body, and the plain static call keeps
			// no cookie from /set.
			assertEquals("", Util.getHtmlSource(url + "/check", Util.SJIS));
			BasicCookieStore cookies = new BasicCookieStore();
			BasicClientCookie cookie = new BasicClientCookie("s", "1");
			cookie.setDomain("127.0.0.1");
			cookie.setPath("/");
			cookies.addCookie(cookie);
			assertEquals("ハンマー", Util.getHtmlSource(url + "/check", Util.SJIS, "", cookies));
			// A WebConnect instance keeps cookies between calls, so /check fails before /set and
			// passes after it.
			WebConnect web = new WebConnect(WebConnect.SJIS);
			assertEquals("", web.getHtmlSource(url + "/check"));
			assertEquals("ハンマー", web.getHtmlSource(url + "/set"));
			assertEquals("ハンマー", web.getHtmlSource(url + "/check"));
		} finally {
			server.stop(0);
		}
		// checkNet is expected to be true with the default network and false once offline has
		// cleared the active network info.
		assertTrue(Util.checkNet(context) && WebConnect.checkNet(context));
		offline();
		assertFalse(Util.checkNet(context) || WebConnect.checkNet(context));
	}

	void offline() {
		// With the active network info set to null, the helpers see no connection.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
	}

	@Test
	public void intentsStartTheirActivities() {
		Page page = Robolectric.setupActivity(Page.class);
		// callShareWindow starts a chooser that wraps a send intent carrying the text.
		Util.callShareWindow(page, "Share", "text");
		Intent chooser = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text", share.getStringExtra(Intent.EXTRA_TEXT));
		Util.dispIntent(page, Page.class);
		assertEquals(Page.class.getName(),
				shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		// goTell is expected to start an intent whose data is a tel: URI.
		Util.goTell("0123", page);
		assertEquals("tel:0123", shadowOf(page).getNextStartedActivity().getDataString());
		page.LinkUrl = "http://localhost/page";
		// goLink is called with a null view and opens LinkUrl.
		page.goLink(null);
		assertEquals(page.LinkUrl, shadowOf(page).getNextStartedActivity().getDataString());
	}

	@Test
	public void deviceFacts() throws Exception {
		// The expected version name and screen width come from the test environment. With no Wi-Fi
		// connection info the IP is null, and once an address is set it comes back as dotted text.
		assertEquals("1.0", Util.getPackageInfo(context).versionName);
		assertEquals(720, Util.getGamenSize(context).x);
		assertNull(Util.getIpAddress(context));
		WifiInfo info = ShadowWifiInfo.newInstance();
		Shadow.<ShadowWifiInfo>extract(info).setInetAddress(InetAddress.getByName("127.0.0.2"));
		shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		assertEquals("127.0.0.2", Util.getIpAddress(context));
	}

	@Test
	public void listsAndSpinner() {
		ArrayAdapter<String> list = Util.getListAdapter(new String[] {"a", "b"}, context);
		assertEquals("b", list.getItem(1));
		String[] types = context.getResources().getStringArray(android.R.array.phoneTypes);
		// The resource form of getListAdapter is compared against the platform array itself.
		assertEquals(types[2], Util.getListAdapter(android.R.array.phoneTypes, context).getItem(2));
		// The text is split at commas into three items and y is selected at position 1. An empty
		// selection stays at 0, and getSyokichi gives 0 for none, which is not an item.
		Spinner spinner = Util.getSpiner("x,y,z", ",", "y", context);
		assertEquals(3, spinner.getAdapter().getCount());
		assertEquals(1, spinner.getSelectedItemPosition());
		assertEquals(0, Util.getSpiner("x,y", ",", "", context).getSelectedItemPosition());
		assertEquals(0, Util.getSyokichi(spinner, "none"));
	}

	@Test
	public void geocodingBothWays() {
		Geocoding.found.clear();
		// With no addresses, serchZahyo returns null and getJyusyo returns an empty string.
		assertNull(Util.serchZahyo("nowhere", context));
		assertEquals("", Util.getJyusyo(new Location("gps"), context));
		Address address = new Address(Locale.JAPAN);
		address.setLatitude(35.5);
		address.setLongitude(139.25);
		address.setAddressLine(0, "Tokyo");
		// getJyusyo is expected to join the address lines with no separator, so the space comes
		// from the second line. serchZahyo takes the first address's latitude and longitude.
		address.setAddressLine(1, " Chiyoda");
		Geocoding.found.add(address);
		LatLng found = Util.serchZahyo("Tokyo", context);
		assertEquals(35.5, found.latitude, 0);
		assertEquals(139.25, found.longitude, 0);
		assertEquals("Tokyo Chiyoda", Util.getJyusyo(new Location("gps"), context));
	}

	@Test
	public void mainProcRunsWorkerOrToasts() throws Exception {
		Page page = Robolectric.setupActivity(Page.class);
		// reload is expected to show the progress dialog and call run on a thread other than the
		// main looper's; the latch waits up to five seconds for it.
		page.reload(null);
		assertTrue(page.pd.isShowing());
		assertTrue(page.ran.await(5, TimeUnit.SECONDS));
		assertNotSame(Looper.getMainLooper().getThread(), page.worker);
		offline();
		Page offline = Robolectric.setupActivity(Page.class);
		// Offline, mainProc shows no progress dialog and toasts a connection message instead.
		offline.mainProc();
		assertNull(offline.pd);
		assertEquals("インターネットに接続できる事を確認ください。", ShadowToast.getTextOfLatestToast());
	}
}

/*
 * Thin wrapper over the default SharedPreferences. The constructor stores the preferences and one
 * editor in static fields, and the static getters and setters use them. A BasePrefmgr must
 * therefore be constructed before any static method is called, and each new instance replaces the
 * shared pair. Every setter commits at once.
 */
package info.ralsania.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class BasePrefmgr {

	// 設定管理用Pref
	protected static SharedPreferences pref;
	protected static SharedPreferences.Editor e;

	@SuppressLint("CommitPrefEdits")
	public BasePrefmgr(Context _c) {

		// 設定管理用Prefを取得
		pref = PreferenceManager.getDefaultSharedPreferences(_c);
		// 編集用エディタをprefから取得
		e = pref.edit();
	}

	/// ////////////////////////////////////////////////
	/// 共通設定 ///
	/// ////////////////////////////////////////////////
	private static final String VersionCode = "VersionCode";

	/**
	 * 前回起動時のVersion番号を取得します。
	 *
	 * @return 前回起動時のVersion番号
	 */
	public final int getVersionCode() {
		// 0 is returned when nothing was ever stored, such as on first launch.
		return pref.getInt(VersionCode, 0);
	}

	/**
	 * 今回起動時のVersion番号設定します。
	 *
	 * @param _VersionCode
	 */
	public final void setVersionCode(int _VersionCode) {
		// commit writes synchronously on the calling thread before returning.
		e.putInt(VersionCode, _VersionCode);
		e.commit();
	}

	//// 登録管理メソッド////

	/**
	 * 文字列をPreferencesから取得
	 *
	 */
	public static String getString(String _key, String _iniValue) {
		return pref.getString(_key, _iniValue);
	}

	/**
	 * 文字列をPreferencesへ設定
	 *
	 */
	public static void setString(String _key, String _value) {
		e.putString(_key, _value);
		e.commit();
	}

	/**
	 * 文字列をPreferencesから削除
	 *
	 */
	public static void delString(String _key) {
		// Removes the key whatever type its stored value has, and commits at once.
		e.remove(_key).commit();
	}

	/**
	 * 数値をPreferencesから取得
	 *
	 */
	public static int getInt(String _key, int _iniValue) {
		return pref.getInt(_key, _iniValue);
	}

	/**
	 * 数値をPreferencesへ設定
	 *
	 */
	public static void setInt(String _key, int _value) {
		e.putInt(_key, _value);
		e.commit();
	}

	/**
	 * 論理値をPreferencesから取得
	 *
	 */
	public static boolean getBoolean(String _key, boolean _iniValue) {
		return pref.getBoolean(_key, _iniValue);
	}

	/**
	 * 論理値をPreferencesへ設定
	 *
	 */
	public static void setBoolean(String _key, boolean _value) {
		e.putBoolean(_key, _value);
		e.commit();
	}




}

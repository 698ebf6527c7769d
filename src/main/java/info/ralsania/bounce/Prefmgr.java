/*
 * Stores and reads string and int settings in the default SharedPreferences. The store and its
 * editor are static, so every instance and the static helpers share them. Each write commits right
 * away.
 */
package info.ralsania.bounce;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

// 設定値マネージャ
public class Prefmgr {
	//シェアード設定
	private static SharedPreferences pref;
	/**
	 * This field is static and is replaced by every new Prefmgr. The static getString and
	 * setString need at least one instance to have been built first.
	 */
	private static SharedPreferences.Editor editor;
	Context context;
	final String spinspred="@,@";
	//***************************************************************************
	//keyの保存データ
    String K_Adress="Adress";
    String K_AdressCb="AdressCb";
    private final String K_SerchNum="SerchNum";
    //***************************************************************************
    // コンストラクタ
	@SuppressLint("CommitPrefEdits")
	public Prefmgr(Context _c){
		context = _c;
		pref = PreferenceManager.getDefaultSharedPreferences(context);
		editor = pref.edit();
	}
	public String getAdress(){
        // Returns an empty string when the key has never been saved.
        return pref.getString(K_Adress,"");}
	public void setAdress(String _Adress){
		setString(K_Adress, _Adress);}
	public String getAdressCb(){
        return pref.getString(K_AdressCb,"");}
	public void setAdressCb(String _AdressCb){
		setString(K_AdressCb, _AdressCb);}
	public int getSerchNum(){
	    // The search count defaults to 10 when it has not been saved.
	    return pref.getInt(K_SerchNum,10);}
	public void setSerchNum(int _SerchNum){
	    editor.putInt(K_SerchNum, _SerchNum);
	    // commit writes synchronously and returns only after the store is updated.
	    editor.commit();}
    public static String getString(String _key,String _iniValue){
		return pref.getString(_key, _iniValue);}
	public static void setString(String _key,String _value){
		editor.putString(_key, _value);
		editor.commit();}
}

/*
 * Pulls successive substrings lying between two markers out of a text, moving a cursor past each
 * match.
 */
package info.ralsania.util;

/*
 * 文字列処理クラス
 * */
public class Mojishori {
	
	public static String ErrStr = "取得エラー";
	String Html;
	public int Start;
	public int End;
	
	public Mojishori(String inHtml){
		Html = inHtml;
		Start = 0 ;
		End = -1;
	}
	
	
	public String getMojiretu(String inSerchWordSt , String inSerchWordEd) {
		String Data = ErrStr;         // 結果
		// ↓------文字列はじめ
		Start = Html.indexOf(inSerchWordSt, End+1);
		int ed = Html.indexOf(inSerchWordEd,Start + inSerchWordSt.length());
		if (Start >= 0 && ed >= 0) {
			Data = Html.substring(Start + inSerchWordSt.length(), ed);
			// E.g. in "<a>x</a><a>y</a>" the first call gives x and End 7, so the next starts at 8
			// and gives y; on a miss ErrStr returns and End stays.
			End = ed + inSerchWordEd.length()-1;
		}
		return Data;
	}
}

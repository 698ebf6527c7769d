/*
 * Reads a whole asset file through the context's asset manager as UTF-8 text, with a newline after
 * each line.
 */
package info.ralsania.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

// Assetsのファイル操作クラス
public class File {

	/**
	 * Assetsのファイルを文字列で取得します。UTF-8で読み、各行は改行付きで返します。
	 */
	public static String loadAssets(String _fileName, Context _c) {
		StringBuilder sb = new StringBuilder();
		try (BufferedReader br = new BufferedReader(new InputStreamReader(
				_c.getAssets().open(_fileName), "UTF-8"))) {
			String line;
			while ((line = br.readLine()) != null) {
				sb.append(line).append("\n");
			}
		} catch (IOException e) {
			// If the file can't be opened or read, the stack trace is printed and the lines read
			// so far are returned, which is an empty string if opening failed.
			e.printStackTrace();
		}
		return sb.toString();
	}
}

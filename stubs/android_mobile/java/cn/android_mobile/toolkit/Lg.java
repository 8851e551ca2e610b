// Stand-in for the android_mobile toolkit's debug printer (cn.android_mobile.toolkit.Lg).
package cn.android_mobile.toolkit;

import java.io.IOException;
import java.io.StringReader;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

/**
 * Prints debug text to android.util.Log, or to System.out where Log is not there.
 * Never throws; null prints as "null".
 */
public class Lg {

	private static final String TAG = "Lg";

	private static final Gson PRETTY = new GsonBuilder().setPrettyPrinting()
			.disableHtmlEscaping().serializeNulls().create();

	public static void print(String msg) {
		print(TAG, msg);
	}

	public static void print(String tag, String msg) {
		String text = String.valueOf(msg);
		try {
			android.util.Log.d(tag == null ? TAG : tag, text);
		} catch (RuntimeException e) {
			System.out.println((tag == null ? TAG : tag) + ": " + text);
		} catch (LinkageError e) {
			System.out.println((tag == null ? TAG : tag) + ": " + text);
		}
	}

	/**
	 * Prints a JSON object or array indented; any other text is printed as it is.
	 */
	public static void printJson(String json) {
		print(TAG, pretty(json));
	}

	private static String pretty(String json) {
		if (json == null) {
			return null;
		}
		try {
			JsonReader reader = new JsonReader(new StringReader(json));
			JsonElement element = PRETTY.getAdapter(JsonElement.class).read(reader);
			if (reader.peek() != JsonToken.END_DOCUMENT) {
				return json;
			}
			if (element == null || !(element.isJsonObject() || element.isJsonArray())) {
				return json;
			}
			return PRETTY.toJson(element);
		} catch (IOException e) {
			return json;
		} catch (RuntimeException e) {
			return json;
		}
	}
}

// Stand-in for the APK expansion downloader (Play licensing). The licence server always refuses
// here, so nothing is downloaded.
package org.goodev.expansion.downloader;

import android.app.Activity;
import android.util.Log;

public class ApkExpansionDownloader {
	private static final String TAG = "ApkExpansionDownloader";

	public static void init(Activity activity, String base64PublicKey, boolean wholeApk) {
	}

	public void doOnCreate() {
		Log.i(TAG, "licence check refused: no expansion files are downloaded");
	}

	public void doOnStart() {
	}

	public void doOnStop() {
	}

	public void doOnDestroy() {
	}
}

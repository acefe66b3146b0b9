// Stand-in for the Umeng update SDK's download callback (the SDK is not available here).
package com.umeng.update;

public interface UmengDownloadListener {
	void OnDownloadEnd(int result);
}

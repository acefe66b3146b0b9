// Stand-in for the Umeng update SDK's answer object (the SDK is not available here);
// the app only passes it on to UmengUpdateAgent.showUpdateDialog.
package com.umeng.update;

public class UpdateResponse {
}

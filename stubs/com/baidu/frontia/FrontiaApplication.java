// Stand-in for the vendor SDK's application base class (the SDK is not available here);
// it only lets AppBaiduEx compile.
package com.baidu.frontia;

public class FrontiaApplication extends android.app.Application {
}

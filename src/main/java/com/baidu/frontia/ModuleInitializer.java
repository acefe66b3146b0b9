/*
 * Creates and starts each module named by getModuleClassNames. For each name it loads the class,
 * calls the class's static newInstance(Context) through reflection, and passes the API key to the
 * returned IModule's init.
 */
package com.baidu.frontia;

import android.content.Context;

import com.baidu.frontia.framework.IModule;

import java.lang.reflect.Method;

class ModuleInitializer {
	public static void initModules(Context context, String apiKey) {
		// One try wraps the whole loop, so an exception from any class ends the loop silently and
		// the remaining names are skipped.
		try {
			String[] classNames = getModuleClassNames();

			if (classNames != null) {
				for (int i = 0; i < classNames.length; i++) {
					String className = classNames[i];

					if ((className != null) && (className.length() > 0)) {
						Class clazz = Class.forName(className);

						if (clazz != null) {
							Method method = clazz.getMethod("newInstance", new Class[]{Context.class});

							if (method != null) {
								// Invoking with a null receiver works only because newInstance is
								// static. A null return skips init.
								IModule module = (IModule) method.invoke(null, new Object[]{context});

								if (module != null) {
									module.init(apiKey);
								}
							}
						}
					}
				}
			}
		} catch (Exception ex) {
		}
	}

	public static String[] getModuleClassNames() {
		return new String[]{"com.baidu.frontia.api.FrontiaPush"};
	}
}

/*
 * Holds a table, indexed by each IFrontiaAccountImpl.Type constant's ordinal, that gives ROLE the
 * case number 1 and USER the number 2. Any other constant's slot stays 0.
 */
package com.baidu.frontia;

import com.baidu.frontia.base.impl.IFrontiaAccountImpl;

// Maps IFrontiaAccountImpl.Type constants to their switch case indices.
class IFrontiaAccountImplSwitchMap {
	static final int[] $SwitchMap$com$baidu$frontia$base$impl$IFrontiaAccountImpl$Type = new int[IFrontiaAccountImpl.Type.values().length];

	static {
		// Catching NoSuchFieldError lets the static block finish if a constant is absent at run
		// time, and that constant's slot then stays 0.
		try {
			$SwitchMap$com$baidu$frontia$base$impl$IFrontiaAccountImpl$Type[IFrontiaAccountImpl.Type.ROLE.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$baidu$frontia$base$impl$IFrontiaAccountImpl$Type[IFrontiaAccountImpl.Type.USER.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
		}
	}

}

package com.cloud.xycalendarlib.helper;

/**
 * ENone is the starting state and ECustom marks text from show(String). Neither has a fixed string.
 */
public enum MessageType {
	ENone,
    EExitTips,
    ECharging,
    ENotCharging,
    ECustom,
    ELunarEndFirst,
    ELunarEndLast,
    ESkinError,
    ESkinInstallSucceed,
    ESkinInstallFailed,
    ESkinDelSucceed,
    ESkinUsing,
    ESkinSwitchSucceed,
    ESkinVersionCannotInstall,
    ENetworkInvalid,
}

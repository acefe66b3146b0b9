/*
 * Shows short notices as toasts: each fixed message type maps to one string resource and a
 * duration, and the built toast is cached together with the type it was built for. Asking for the
 * same type again shows the cached toast without rebuilding it. Free text always builds a fresh
 * toast and marks the cache as custom.
 */
package com.cloud.xycalendarlib.helper;

import android.widget.Toast;

import com.android.xylib.util.AppResources;
import com.cloud.xycalendarlib.ToastStringIds;
import com.cloud.xycalendarlib.base.AppCalendar;

public class MessageToast {

    /**
     * Shared by both show methods; holds the last built toast so that a repeated type can show it
     * again.
     */
    private static Toast toast;
    /**
     * Records the type of the cached toast; it starts as ENone, so the first call with any other
     * fixed type builds a toast.
     */
    private static MessageType currentTip = MessageType.ENone;

    public static void show(MessageType type) {
    	
    	// A changed type rebuilds the toast, and the same type skips the switch; for example, two
    	// ECharging calls in a row build once and show twice.
    	if (!currentTip.equals(type)) {
    		
    		currentTip = type;
    		
    		// Every fixed type uses LENGTH_SHORT except ECharging, which uses LENGTH_LONG.
    		switch(type) {
    		case EExitTips:
                toast = Toast.makeText(AppCalendar.getAppContext(),
                        AppResources.getStringResource(ToastStringIds.exitTips),
                        Toast.LENGTH_SHORT);
                break;
            case ECharging:
                toast = Toast.makeText(AppCalendar.getAppContext(),
                        AppResources.getStringResource(ToastStringIds.charging),
                        Toast.LENGTH_LONG);
                break;
            case ENotCharging:
                toast = Toast.makeText(AppCalendar.getAppContext(),
                        AppResources.getStringResource(ToastStringIds.notCharging),
                        Toast.LENGTH_SHORT);
                break;
            case ELunarEndFirst:
                toast = Toast.makeText(AppCalendar.getAppContext(),
                        AppResources.getStringResource(ToastStringIds.lunarEndFirst),
                        Toast.LENGTH_SHORT);
                break;
            case ELunarEndLast:
                toast = Toast.makeText(AppCalendar.getAppContext(),
                        AppResources.getStringResource(ToastStringIds.lunarEndLast),
                        Toast.LENGTH_SHORT);
                break;
            case ESkinError:
            	toast = Toast.makeText(AppCalendar.getAppContext(),
                        AppResources.getStringResource(ToastStringIds.skinError),
                        Toast.LENGTH_SHORT);
            	break;
            case ESkinInstallSucceed:
            	toast = Toast.makeText(AppCalendar.getAppContext(),
                        AppResources.getStringResource(ToastStringIds.skinInstallSucceed),
                        Toast.LENGTH_SHORT);
            	break;
            case ESkinInstallFailed:
            	toast = Toast.makeText(AppCalendar.getAppContext(),
                        AppResources.getStringResource(ToastStringIds.skinInstallFailed),
                        Toast.LENGTH_SHORT);
            	break;
            case ESkinDelSucceed:
            	toast = Toast.makeText(AppCalendar.getAppContext(),
                        AppResources.getStringResource(ToastStringIds.skinDelSucceed),
                        Toast.LENGTH_SHORT);
            	break;
            case ESkinUsing:
            	toast = Toast.makeText(AppCalendar.getAppContext(),
                        AppResources.getStringResource(ToastStringIds.skinUsing),
                        Toast.LENGTH_SHORT);
            	break;
            case ESkinSwitchSucceed:
            	toast = Toast.makeText(AppCalendar.getAppContext(),
                        AppResources.getStringResource(ToastStringIds.skinSwitchSucceed),
                        Toast.LENGTH_SHORT);
            	break;
            case ESkinVersionCannotInstall:
            	toast = Toast.makeText(AppCalendar.getAppContext(),
                        AppResources.getStringResource(ToastStringIds.skinVersionCannotInstall),
                        Toast.LENGTH_SHORT);
            	break;
            case ENetworkInvalid:
            	toast = Toast.makeText(AppCalendar.getAppContext(),
                        AppResources.getStringResource(ToastStringIds.networkInvalid),
                        Toast.LENGTH_SHORT);
            	break;
            // ENone and ECustom have no case here, so they update currentTip but keep whatever
            // toast was built last.
            default:
            	break;
    		}	
		}    	
    	// Shows the cached toast whether or not it was rebuilt above.
    	toast.show();
    }
    
    /**
     * Always builds a fresh toast. Marking it ECustom makes the next show of any fixed type
     * rebuild, instead of reusing this text.
     */
    public static void show(String text) {
    	currentTip = MessageType.ECustom;
    	toast = Toast.makeText(AppCalendar.getAppContext(), text, Toast.LENGTH_SHORT);
    	toast.show();
    }
}

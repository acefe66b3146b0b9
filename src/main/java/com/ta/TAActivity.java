/*
 * Base activity that registers itself with the application's activity manager on create and
 * derives a module name and layout name from its class name. It injects resources, fields and
 * views through the application's injector, then loads the matching layout. Commands are forwarded
 * to the application, optionally behind a default progress dialog that hideProgress removes. Calls
 * to finish, back and exit all go to the application objects instead of the platform.
 */
package com.ta;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ta.mvc.common.TAIResponseListener;
import com.ta.mvc.common.TARequest;
import com.ta.mvc.common.TAResponse;
import com.ta.util.TALogger;

public abstract class TAActivity extends Activity {
	

	/**
	 * Fixed id for the built-in progress dialog, shared by showProgress, hideProgress and
	 * onCreateDialog.
	 */
	private static final int DIALOG_ID_PROGRESS_DEFAULT = 1526144;	
 
	
	private String moduleName="";
	private String layouName="";
	
	
	protected final void back(){
		getTAApplication().back();
	}

    /**
     * getModuleName must run before getLayouName, because an empty layout name falls back to the
     * module name; injection also comes before the layout is loaded.
     */
    private void initActivity() {
    		getModuleName();
    		getLayouName();
    		initInjector();
    		
    		loadDefautLayout();
	}
    
    private void initInjector() {
    		getTAApplication().getInjector().injectResource(this);
		getTAApplication().getInjector().inject(this);
	}


    
  
    private void loadDefautLayout() {
    		try {
    			// If the loader throws, the stack trace is printed and no content view is set.
    			setContentView(getTAApplication().getLayoutLoader().getLayoutID(layouName));
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
	}

	/**
	 * Resolves the command id from a string resource and forwards every flag unchanged.
	 */
	protected final void doCommand(int cmdId, final TARequest request, final TAIResponseListener listener,boolean showProgress,boolean canCancel,boolean needReqUid){
		doCommand(getString(cmdId),request, listener,showProgress,canCancel,needReqUid);
	}

    /**
     * Each shorter overload fills in one default in turn: progress shown, then cancelable, then no
     * request uid.
     */
    protected final void doCommand(String cmdId, TARequest request,TAIResponseListener listener) {
	    	doCommand(cmdId, request, listener,true);
    }
    
    protected final void doCommand(String cmdId, TARequest request,TAIResponseListener listener,boolean showProgress) {
	    TALogger.i(this, "go with cmdid=" + cmdId  + ", request: " + request);
	    	doCommand(cmdId, request, listener,showProgress,true);
    }
    
    protected final void doCommand(String cmdId, TARequest request,TAIResponseListener listener,boolean showProgress,boolean canCancel) {
	    TALogger.i(this, "go with cmdid=" + cmdId  + ", record: "+canCancel+", request: " + request);
	    doCommand(cmdId, request, listener,showProgress,canCancel,false);
    }
    
    /**
     * Nothing here hides the progress dialog; hideProgress must be called separately once the
     * command finishes.
     */
    protected final void doCommand(String cmdId, TARequest request,TAIResponseListener listener,boolean showProgress,boolean canCancel,boolean needReqUid) {
    		if(showProgress)
    			showProgress();
		getTAApplication().doCommand(cmdId, request, listener,canCancel,needReqUid);
    }

    
    protected void exitApp() {
		getTAApplication().exitApp(false);
	}
    
    protected void exitApp(Boolean toBackground) {
		getTAApplication().exitApp(toBackground);
	}
    
    
    protected void exitAppToBackground() {
		getTAApplication().exitApp(true);
	}
    

    protected void hideProgress() {
		try {
			// An IllegalArgumentException from removeDialog is ignored, so hiding then does
			// nothing.
			removeDialog(DIALOG_ID_PROGRESS_DEFAULT);
		} catch (IllegalArgumentException e) {
			
		}
	}

    public String getLayouName() {
		if(layouName==null||layouName.equalsIgnoreCase(""))
			layouName=moduleName;
		return layouName;
	}


	public String getModuleName() {
		if(moduleName==null||moduleName.equalsIgnoreCase("")){
			// Drops the last 8 characters of the class name and lowercases the last dotted
			// segment; for example, com.app.HomeActivity gives home.
			String temp[]=getClass().getName().substring(0, getClass().getName().length()-8).split("\\.");
			moduleName=temp[temp.length-1].toLowerCase();
		}
		return moduleName;
	}

	

	public TAApplication getTAApplication(){
		return (TAApplication)getApplication();
	}

    
	@Override
	public void finish() {
		// super.finish is not called, so closing is left to the app manager's finishActivity.
		getTAApplication().getAppManager().finishActivity();
	}

	
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order of steps: tell the application it is creating, run the pre-hook, run the platform
		// onCreate, register with the manager, init, run the post-hook, and tell the application
		// it was created.
		notifiyApplicationActivityCreating();
		onPreOnCreate(savedInstanceState);
    		
		super.onCreate(savedInstanceState);
		getTAApplication().getAppManager().addActivity(this);

		initActivity();
		onPostOnCreate(savedInstanceState);
		
		
		notifiyApplicationActivityCreated();
	}
	
    private void onPostOnCreate(Bundle savedInstanceState) {
		
	}

    private void notifiyApplicationActivityCreated() {
		getTAApplication().onActivityCreated(this);
		
	}
	private void notifiyApplicationActivityCreating() {
		getTAApplication().onActivityCreating(this);
		
	}
    
	private void onPreOnCreate(Bundle savedInstanceState) {
		
	}

	@Override
    protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case DIALOG_ID_PROGRESS_DEFAULT:
			// Cancelable progress dialog with fixed text, created through the platform's managed
			// dialog mechanism.
			dialog = new ProgressDialog(this);
			((ProgressDialog) dialog).setMessage("Working...");
			dialog.setCancelable(true);
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

    /**
     * Does nothing here; subclasses may override it to handle responses.
     */
    public void preProcessData(TAResponse response) {
	    	
    }

    public void processData(TAResponse response) {
	    	
    }
	@Override
	public void setContentView(int layoutResID) {
		// Each setContentView overload injects views right after setting content, so view
		// injection sees the new hierarchy.
		super.setContentView(layoutResID);
		getTAApplication().getInjector().injectView(this);
	}
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		getTAApplication().getInjector().injectView(this);
	}
	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		getTAApplication().getInjector().injectView(this);
	}

	/**
	 * A non-empty value set before onCreate is kept; otherwise the module name is used.
	 */
	public void setLayouName(String layouName) {
		this.layouName = layouName;
	}


	/**
	 * A non-empty value set before onCreate skips deriving the name from the class name.
	 */
	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	protected void showProgress() {
    		showDialog(DIALOG_ID_PROGRESS_DEFAULT);
	}    

}

/*
 * Base activity that places each subclass layout inside a shared title-bar layout and routes
 * clicks. A call to setContentView inflates the subclass layout into the content container, binds
 * the title views, then calls initData, loadData and initEvents in that order. Title-bar clicks
 * finish the activity or go to onTitleButtonClick, and other clicks go to onButtonClick. Pending
 * HTTP tasks are aborted when the activity is destroyed.
 */
package com.android.xylib.ex;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.httplib.HttpTaskCallback;
import com.android.httplib.HttpTaskExecuter;
import com.android.xylib.ViewIds;
import com.android.xylib.TripleIds;

public abstract class ActivityEx extends Activity implements android.view.View.OnClickListener,
		HttpTaskCallback {
	private TextView titleView;
	private View titleBar;
	private ImageButton backButton;
	private Button leftTextButton;
	private Button rightTextButton;
	private ImageButton leftButton;
	private ImageButton rightButton;
	private FrameLayout contentLayout;
	private HttpTaskExecuter executer;

	protected abstract void loadData();

	protected abstract void initData();

	protected abstract void initEvents();

	protected abstract void onButtonClick(View v);

	/**
	 * The default does nothing; subclasses override it to respond to the left or right title
	 * buttons.
	 */
	protected void onTitleButtonClick(TitleAction action) {}

	public void abortTasks() {
		if (executer != null)
			executer.abortAllHttpTask();
	}

	@Override
	public void onClick(View v) {
		// The comparison is by identity with the bound title views, so every other view routed to
		// this listener, including those a subclass registers, falls through to onButtonClick.
		if (v == backButton)
			finish();
		else if (v == leftButton || v == leftTextButton)
			onTitleButtonClick(TitleAction.ELeftView);
		else if (v == rightButton || v == rightTextButton)
			onTitleButtonClick(TitleAction.ERightView);
		else
			onButtonClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, which is why this comes before
		// super.onCreate and any setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.TRANSPARENT);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// abortTasks checks executer for null, so destroying works when no task executer exists.
		abortTasks();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void setup() {
		bindViews();
		initData();
		loadData();
		initEvents();
	}

	// 子类布局被放入带标题栏的公共布局中
	@Override
	public void setContentView(int layoutId) {
		// Only the int overload is overridden, so setContentView(View) bypasses the title layout
		// and setup.
		super.setContentView(TripleIds.FIRST_ID);
		((FrameLayout) findViewById(ViewIds.contentContainer)).addView(getLayoutInflater().inflate(layoutId, null));
		// setup has to follow the inflation because bindViews finds the title views with
		// findViewById, which returns null before they exist.
		setup();
	}

	private void bindViews() {
		titleBar = findViewById(ViewIds.titleBar);
		backButton = (ImageButton) findViewById(ViewIds.backButton);
		leftButton = (ImageButton) findViewById(ViewIds.leftButton);
		rightButton = (ImageButton) findViewById(ViewIds.rightButton);
		leftTextButton = (Button) findViewById(ViewIds.leftTextButton);
		rightTextButton = (Button) findViewById(ViewIds.rightTextButton);
		titleView = (TextView) findViewById(ViewIds.titleText);
		contentLayout = (FrameLayout) findViewById(ViewIds.contentLayout);
		// All five title buttons get listeners, so the shared layout must contain each of these
		// ids or a NullPointerException is thrown here.
		backButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		leftTextButton.setOnClickListener(this);
		rightTextButton.setOnClickListener(this);
	}
}

/*
 * Drives the skin tab of the settings screen by filling an expandable list with two groups:
 * installed skins, found as folders under the skin base directory and headed by a built-in default
 * entry, and uninstalled .xys files found in the app directory. Callers must call setLayout first,
 * because it stores the sizes and origin and binds the views. Then initialize loads both groups,
 * attaches the adapter, expands every group and sets the layout params once. After that, refresh
 * reloads the same groups list in place, and showContent and hideContent act only once initialize
 * has run.
 */
package com.cloud.calendar.settings.skin;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.xylib.layout.LayoutParamsUtil;
import com.android.xylib.util.AppResources;
import com.cloud.calendar.R;
import com.cloud.calendar.dialog.StoragePaths;
import com.cloud.calendar.global.App;
import com.cloud.calendar.settings.SettingsActivity;
import com.cloud.calendar.skin.main.SkinParser;
import com.cloud.calendar.util.bitmap.MainViewItem;
import com.cloud.calendar.util.bitmap.SkinBitmapManager;

import java.io.File;
import java.util.ArrayList;

// 皮肤选择
public class SkinSettingsTab implements OnChildClickListener ,OnGroupClickListener{
	
	private SettingsActivity activity = null;
	private View tabView = null;
	private View skinLayout = null;
	private View scrollView = null;
	private TextView emptyView = null;
	private ExpandableListView listView = null;
	private SkinListAdapter adapter = null;
	private ImageView splitLine = null;
	/**
	 * Index 0 holds the installed group and index 1 the uninstalled group, because each load
	 * appends in that order after the list is created or cleared. The field stays null until
	 * initialize, and refresh relies on that to skip work.
	 */
	private ArrayList groups = null;
	
	private int contentWidth = 0;
	private int contentHeight = 0;
	private int marginX = 0;
	private int marginY = 0;
	private int layoutIndex = 0;
	private float scale = 0.0f;
	
	private Point scaledOrigin = null;
	
	/**
	 * Unscaled origins chosen by layoutIndex in setLayout. Only indexes 0 and 1 exist, so any
	 * other index throws ArrayIndexOutOfBoundsException.
	 */
	private final Point[] presetPoints = {
			new Point(0, 240),
			new Point(268, 23),
	};
	
	/**
	 * Unscaled x of the split line, used only in layout 1. Initialize multiplies it by density, so
	 * 140 at density 1.5 becomes 210.
	 */
	private final int splitLineBaseOffset = 140;
	
	private boolean initialized = false;
	
	/**
	 * Only finds the tab root. The child views are bound later by setLayout, so the other methods
	 * are not ready until then.
	 */
	public SkinSettingsTab(SettingsActivity activity, View parent) {
		this.activity = activity;
		tabView = parent.findViewById(R.id.setting_tab_skin);
	}
	
	/**
	 * bind views
	 */
	private void bindViews() {
		skinLayout = tabView.findViewById(R.id.setting_tab_skin_ll);
		listView = (ExpandableListView) tabView.findViewById(R.id.setting_tab_skin_lv_skin);
		emptyView = (TextView) tabView.findViewById(R.id.setting_tab_skin_tv_no_package);
		emptyView.setTextColor(App.getThemeColors().getTitleColor());
		scrollView = tabView.findViewById(R.id.setting_tab_skin_sv);
		// In layout 0 the split line sits inside the tab. In any other layout it is looked up in
		// the tab's parent, which is why initialize places it there with absolute params.
		if (layoutIndex == 0) {
			splitLine = (ImageView) tabView.findViewById(R.id.setting_tab_skin_iv_split_line);
		} else {
			splitLine = (ImageView) ((View)tabView.getParent()).findViewById(R.id.setting_tab_skin_iv_split_line);
		}
	}
	
	/**
	 * 获取已安装皮肤列表
	 */
	private void loadInstalledSkins() {
		ArrayList list = new ArrayList();
		String base = StoragePaths.getSkinBaseDir();
		// File.list() returns null if the skin base directory is missing or unreadable; the list
		// then holds the default skin alone.
		String[] names = new File(base).list();
		
		SkinItem item = new SkinItem();
		item.setName(AppResources.getStringResource(R.string.setting_skin_default));
		// Fixed marker path for the built-in skin, which has no folder. It is added first, so it
		// always leads the installed group.
		item.setPath("DefaultSkinPath");
		list.add(item);
		
		SkinParser parser = new SkinParser();
		SkinItem skinItem = null;
		for (String name : names == null ? new String[0] : names) {
			// skin dir path
			String path = StoragePaths.getSkinBaseDir() + File.separator + name;
			if (new File(path).isDirectory()) {
				skinItem = new SkinItem();
				String skinDir = path + File.separator;
				skinItem.setPath(skinDir);
				
				// If the skin info can't be read, the exception is dropped and the folder is still
				// listed.
				try {
					parser.readSkinInfo(skinItem.getPath(), skinItem);
				} catch (Exception e) {
				}
				list.add(skinItem);
			}
		}	
		
		SkinGroup group = new SkinGroup(list, SkinGroupType.EInstalled);
		groups.add(group);
	}
	
	private void loadUninstalledSkins() {
		ArrayList list = new ArrayList();
		SkinItem skinItem = null;
		String skinDir = StoragePaths.getAppDir();
		// If the app directory can't be listed, list() returns null and the loop throws. The catch
		// then leaves the group empty, and the empty view is shown.
		try {
			String[] names = new File(skinDir).list();
			for (String name : names) {
				String filePath = skinDir + File.separator + name;
				if (new File(filePath).isFile()) {
					// Only regular files count, and the suffix match is case-sensitive, so a name
					// ending in .XYS is skipped.
					if (name.endsWith(".xys")) {
						skinItem = new SkinItem();
						skinItem.setFileName(name);
						list.add(skinItem);
					}
				}
				
			}
		} catch (Exception e) {
		}
		
		SkinGroup group = new SkinGroup(list, SkinGroupType.EUninstall);
		groups.add(group);
		
		// The empty view follows the uninstalled group alone; installed skins never hide it.
		if (list.size() == 0) {
			showEmptyView();
		} else {
			hideEmptyView();
		}
	}
	
	private void showEmptyView() {
		emptyView.setVisibility(View.VISIBLE);
	}
	
	private void hideEmptyView() {
		emptyView.setVisibility(View.GONE);
	}
	
	/**
	 * Runs at most once. It relies on setLayout having bound the views and set scaledOrigin;
	 * otherwise the first view access throws NullPointerException.
	 */
	public void initialize() {
		if (initialized) {
			return;
		}
		
		groups = new ArrayList();
		loadInstalledSkins();
		loadUninstalledSkins();
		
		adapter = new SkinListAdapter(activity);
		adapter.setItems(groups);
		listView.setAdapter(adapter);
		Bitmap bitmap = SkinBitmapManager.getInstance().getViewBitmap(MainViewItem.ESplitLine);
		splitLine.setImageBitmap(bitmap);
		listView.setOnGroupClickListener(this);
		listView.setOnChildClickListener(this);
		
		int groupCount = adapter.getGroupCount();
		for (int i = 0; i < groupCount; i++) {
			listView.expandGroup(i);
		}
		
		// Layout 0 makes the tab taller by the split-line bitmap height so the line fits. The
		// other layout keeps the height and narrows the list by the bitmap width instead: content
		// 600 wide with a 4-pixel line leaves 596.
		if (layoutIndex == 0) {
			skinLayout.setLayoutParams(LayoutParamsUtil.createFrameParams(contentWidth,
					contentHeight));
			scrollView.setLayoutParams(LayoutParamsUtil.createLinearParams(contentWidth,
					contentHeight));
			tabView.setLayoutParams(LayoutParamsUtil.createAbsoluteParamsFull(contentWidth,
					contentHeight+bitmap.getHeight(), scaledOrigin.x+marginX,
					scaledOrigin.y+marginY));
		} else {
			skinLayout.setLayoutParams(LayoutParamsUtil
					.createFrameParams(contentWidth - bitmap.getWidth(),
							contentHeight));
			scrollView.setLayoutParams(LayoutParamsUtil
					.createLinearParams(
							contentWidth - bitmap.getWidth(),
							contentHeight));
			tabView.setLayoutParams(LayoutParamsUtil
					.createAbsoluteParamsFull(contentWidth,
							contentHeight, scaledOrigin.x+marginX,
							scaledOrigin.y+marginY));
			
			int splitLineX = (int) (splitLineBaseOffset * scale);
			splitLine.setLayoutParams(LayoutParamsUtil
					.createAbsoluteParams(splitLineX, marginY));
		}
		
		initialized = true;
	}
	
	public void setLayout(int contentWidth, int contentHeight, int marginX,
			int marginY, int index) {
		this.contentWidth = contentWidth;
		this.contentHeight = contentHeight;
		this.marginX = marginX;
		this.marginY = marginY;
		this.layoutIndex = index;
		scale = App.getDensity();
		// The preset point is scaled by density and truncated, so index 1 at density 2.0 gives
		// (536, 46). Initialize then adds the margins.
		scaledOrigin = new Point((int) (presetPoints[index].x * scale),
				(int) (presetPoints[index].y * scale));
		// Runs after layoutIndex is stored, because bindViews uses it to decide where the split
		// line is found.
		bindViews();
	}
	
	/**
	 * Does nothing before initialize, since groups is still null. Otherwise it refills the same
	 * list object, hands it to the adapter again, notifies it and re-expands every group.
	 */
	public void refresh() {
		if (groups != null) {
			groups.clear();
			loadInstalledSkins();
			loadUninstalledSkins();
			adapter.setItems(groups);
			adapter.notifyDataSetChanged();
			
			int groupCount = adapter.getGroupCount();
			for (int i = 0; i < groupCount; i++) {
				listView.expandGroup(i);
			}
		}
	}
	
	public void showContent() {
		if (!initialized) {
			return;
		}
		if (scrollView.getVisibility() != View.VISIBLE) {
			scrollView.setVisibility(View.VISIBLE);
			if (splitLine != null) {
				splitLine.setVisibility(View.VISIBLE);
			}
		}
	}
	
	public void hideContent() {
		if (!initialized) {
			return;
		}
		if (scrollView.getVisibility() != View.GONE) {
			scrollView.setVisibility(View.GONE);
			if (splitLine != null) {
				splitLine.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Returning false leaves child clicks to the list's default handling.
		return false;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning true consumes every group click, so the groups expanded by initialize and
		// refresh can't be collapsed by tapping a header.
		return true;
	}

}

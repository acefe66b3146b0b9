/*
 * Shows a settings tab with an expandable list of two recommendation groups, advertisements then
 * skins. Each group is loaded once from a stored file when one exists, otherwise through the
 * parser's raw loader. setParams must run first to store the size, offsets and tab type, compute
 * the scaled origin and bind the views. populate then builds the adapter, expands the groups and
 * sizes the list, the tab and a split line image; later calls do nothing. A child click saves its
 * positions and opens the activity's detail dialog, whose confirm action reaches onEvent and
 * either opens the item's URL or registers a skin download task.
 */
package com.cloud.calendar.settings.recommand;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.android.xylib.gesture.DebugLog;
import com.android.xylib.layout.LayoutParamsUtil;
import com.android.xylib.util.AppUtils;
import com.android.xylib.util.NetworkUtils;
import com.cloud.calendar.R;
import com.cloud.calendar.analytics.Analytics;
import com.cloud.calendar.dialog.DialogAction;
import com.cloud.calendar.dialog.StoragePaths;
import com.cloud.calendar.global.App;
import com.cloud.calendar.settings.SettingsActivity;
import com.cloud.calendar.settings.skin.RecommendChildHolder;
import com.cloud.calendar.util.bitmap.MainViewItem;
import com.cloud.calendar.util.bitmap.SkinBitmapManager;
import com.cloud.calendar.util.http.DownloadTask;
import com.cloud.calendar.util.http.TaskRegistry;
import com.cloud.xycalendarlib.helper.MessageToast;
import com.cloud.xycalendarlib.helper.MessageType;

import java.util.ArrayList;

public class RecommendTab implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {
    private static final String logTag = RecommendTab.class.getSimpleName();

    private View tabView, scrollView;
    private ExpandableListView listView;
    private ImageView splitLine;
    private SettingsActivity activity;
    private int width, height, offsetX, offsetY;
    /**
     * Screen density read in setParams; it scales both the base origin and the split line offset.
     */
    private float scale;
    /**
     * Scaled anchor of the tab chosen by tabType, before the offsets are added.
     */
    private Point origin;

    private RecommandAdapter adapter;
    /**
     * Holds RecommandGroup objects in display order: the advertisement group at position 0 and the
     * skin group at 1, matching the adapter's group positions.
     */
    private ArrayList groups;
    /**
     * Unscaled anchors indexed by tabType; only 0 and 1 exist.
     */
    private final Point[] basePoints = { new Point(0, 240), new Point(268, 23) };
    private final int splitLineBaseOffset = 140;
    /**
     * Guards populate so the groups are parsed and the views sized only once.
     */
    private boolean populated = false;
    /**
     * At 0, this tab's own split line is used. Any other value uses the skin tab's split line from
     * the parent view and narrows the list by the line's width.
     */
    private int tabType;
    /**
     * Group and child position of the last clicked child, read back when a download is confirmed;
     * both stay 0 until a child is clicked.
     */
    private int[] selectedIndex = new int[2];

    public RecommendTab(SettingsActivity activity, View nestedView) {
        this.activity = activity;
        tabView = nestedView.findViewById(R.id.setting_tab_recommand);
    }

    /**
     * tabType must already be set, which setParams does before calling this.
     */
    private void bindViews() {
        scrollView = tabView.findViewById(R.id.setting_tab_recommand_sv);
        listView = (ExpandableListView) tabView.findViewById(R.id.setting_tab_recommand_lv);
        if (tabType == 0)
            splitLine = (ImageView) tabView.findViewById(R.id.setting_tab_recommand_iv_split_line);
        else
            splitLine = (ImageView) ((View) tabView.getParent()).findViewById(R.id.setting_tab_skin_iv_split_line);
    }

    /**
     * A stored file takes precedence. Only the fallback path catches exceptions, which are logged,
     * and the group is still added with whatever the parser put in the list, possibly nothing.
     */
    private void addAdvtGroup() {
        ArrayList advs = new ArrayList();
        RecommandParser parser = new RecommandParser(advs, GroupType.EAdvt);

        if (StoragePaths.getRecAdvtFile().exists())
            parser.loadFromFile();
        else
            try {
                parser.loadAdvtFromRaw();
            } catch (Exception e) {
                DebugLog.debug(logTag, "Exception", e);
            }

        RecommandGroup group = new RecommandGroup(advs, GroupType.EAdvt);
        groups.add(group);
    }

    /**
     * Same pattern as addAdvtGroup, except that a stored skin file is read through loadFromCache.
     */
    private void addSkinGroup() {
        ArrayList skins = new ArrayList();
        RecommandParser parser = new RecommandParser(skins, GroupType.ESkin);

        if (StoragePaths.getRecSkinFile().exists())
            parser.loadFromCache();
        else
            try {
                parser.loadSkinFromRaw();
            } catch (Exception e) {
                DebugLog.debug(logTag, "Exception", e);
            }

        RecommandGroup group = new RecommandGroup(skins, GroupType.ESkin);
        groups.add(group);
    }

    /**
     * Builds everything on the first call only; setParams must have run, since this uses the bound
     * views, the origin and the sizes.
     */
    public void populate() {
        if (!populated) {
            groups = new ArrayList();
            addAdvtGroup();
            addSkinGroup();
            adapter = new RecommandAdapter(activity);
            adapter.setItems(groups);
            listView.setAdapter(adapter);
            listView.setOnGroupClickListener(this);
            listView.setOnChildClickListener(this);

            // Expand all groups by default
            int count = adapter.getGroupCount();
            // Every group starts expanded, and because onGroupClick consumes clicks, the user
            // cannot collapse any of them.
            for (int i = 0; i < count; i++)
                listView.expandGroup(i);

            // Split line image
            Bitmap splitLineBitmap = SkinBitmapManager.getInstance().getViewBitmap(MainViewItem.ESplitLine);
            splitLine.setImageBitmap(splitLineBitmap);

            // The tab root is made taller than the list by the split line bitmap's height, leaving
            // room for the line.
            ViewGroup.LayoutParams svParams = LayoutParamsUtil.createLinearParams(width, height);
            ViewGroup.LayoutParams lvParams = LayoutParamsUtil.createFrameParams(width, height);
            scrollView.setLayoutParams(svParams);
            listView.setLayoutParams(lvParams);
            tabView.setLayoutParams(LayoutParamsUtil.createAbsoluteParamsFull(width, height + splitLineBitmap.getHeight(), origin.x + offsetX,
                origin.y + offsetY));

            if (tabType == 0) {
                svParams = LayoutParamsUtil.createLinearParams(width, height);
                lvParams = LayoutParamsUtil.createFrameParams(width, height);
                scrollView.setLayoutParams(svParams);
                listView.setLayoutParams(lvParams);
                tabView.setLayoutParams(LayoutParamsUtil.createAbsoluteParamsFull(width, height + splitLineBitmap.getHeight(), origin.x + offsetX,
                    origin.y + offsetY));
            } else {
                // For tab types other than 0, list and scroll container shrink by the bitmap's
                // width, while the tab root keeps its full width and the list's height.
                svParams = LayoutParamsUtil.createLinearParams(width - splitLineBitmap.getWidth(), height);
                lvParams = LayoutParamsUtil.createFrameParams(width - splitLineBitmap.getWidth(), height);
                scrollView.setLayoutParams(svParams);
                listView.setLayoutParams(lvParams);
                tabView.setLayoutParams(LayoutParamsUtil.createAbsoluteParamsFull(width, height, origin.x + offsetX, origin.y + offsetY));

                // The split line offset of 140 is scaled by density, e.g. 140 at density 1.5 gives
                // 210 px from the left.
                int offsetXSplitLine = (int) (splitLineBaseOffset * scale);
                ViewGroup.LayoutParams splitLineParams = LayoutParamsUtil.createAbsoluteParams(offsetXSplitLine, offsetY);
                splitLine.setLayoutParams(splitLineParams);
            }
            populated = true;
        }
    }

    /**
     * Must be called before populate, show or hide. tabType indexes basePoints, so values other
     * than 0 and 1 throw; tabType 1 at density 2 gives an origin of (536, 46).
     */
    public void setParams(int width, int height, int offsetX, int offsetY, int tabType) {
        this.width = width;
        this.height = height;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.tabType = tabType;

        scale = App.getDensity();
        origin = new Point((int) (basePoints[tabType].x * scale), (int) (basePoints[tabType].y * scale));
        bindViews();
    }

    /**
     * Handles the detail dialog's buttons, and every path ends by dismissing the dialog; with no
     * network, confirm only shows a toast.
     */
    public void onEvent(DialogAction action) {
        switch (action) {
            case EDownloadRecConfirm:
                if (!NetworkUtils.isNetworkAvailable()) {
                    MessageToast.show(MessageType.ENetworkInvalid);
                    activity.getDetailDialog().dismissDialog();
                    break;
                }

                // Uses the positions saved by the last onChildClick.
                RecommandGroup group = (RecommandGroup) groups.get(selectedIndex[0]);
                RecommandItem item = (RecommandItem) group.getItems().get(selectedIndex[1]);
                // Advertisement items open their URL; skin items start a download task, registered
                // with the shared registry, and a toast naming the item.
                if (group.getType() == GroupType.EAdvt) {
                    String downloadUrl = item.get(RecommandField.EUrl);
                    AppUtils.openUrl(activity, downloadUrl);
                    Analytics.logEvent("RecAdvtDownloadName", item.get(RecommandField.EName));
                    Analytics.logEvent("RecAdvtDownloadPos", Integer.toString(selectedIndex[1]));
                } else {
                    DownloadTask downloadTask = new DownloadTask(activity, item);
                    TaskRegistry.getInstance().register(downloadTask);
                    MessageToast.show(item.get(RecommandField.EName) + "已开始下载, 完成后会自动安装。请稍后查看");
                    Analytics.logEvent("RecSkinDownloadName", item.get(RecommandField.EName));
                    Analytics.logEvent("RecSkinDownloadPos", Integer.toString(selectedIndex[1]));
                }
                activity.getDetailDialog().dismissDialog();
                break;
            case EDownloadRecCancel:
                activity.getDetailDialog().dismissDialog();
                break;
        }
    }

    /**
     * The split line follows the scroll container and is toggled only when the container's
     * visibility actually changes.
     */
    public void show() {
        if (scrollView.getVisibility() != View.VISIBLE) {
            scrollView.setVisibility(View.VISIBLE);
            splitLine.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (scrollView.getVisibility() != View.GONE) {
            scrollView.setVisibility(View.GONE);
            splitLine.setVisibility(View.GONE);
        }
    }

    /**
     * Saves the positions for onEvent, then shows the item's name and detail with the logo
     * drawable taken from the clicked row's view. Returns true to mark the click as handled.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        selectedIndex[0] = groupPosition;
        selectedIndex[1] = childPosition;

        RecommandGroup group = (RecommandGroup) groups.get(groupPosition);
        RecommandItem item = (RecommandItem) group.getItems().get(childPosition);
        RecommendChildHolder holder = new RecommendChildHolder(view);
        activity.getDetailDialog().show(item.get(RecommandField.EName), item.get(RecommandField.EDetail), holder.getLogoView().getDrawable());
        if (group.getType() == GroupType.EAdvt) {
            Analytics.logEvent("RecAdvtClickName", item.get(RecommandField.EName));
            Analytics.logEvent("RecAdvtClickPos", Integer.toString(childPosition));
        } else {
            Analytics.logEvent("RecSkinClickName", item.get(RecommandField.EName));
            Analytics.logEvent("RecSkinClickPos", Integer.toString(childPosition));
        }

        return true;
    }

    /**
     * Consuming every group click stops the list from collapsing its expanded groups.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        return true;
    }
}

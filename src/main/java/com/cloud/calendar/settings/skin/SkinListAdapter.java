/*
 * Feeds an expandable list of skins, where installed groups show a preview, name, author, version,
 * select and delete icons, and other groups show a package file name, a cycling logo and an
 * install icon. The constructor scales every base size and offset by screen density once,
 * createChildView applies them when a row is built, and bindChildView fills item content and click
 * targets on each bind. Clicks arrive in onItemClick: selecting writes preferences and finishes
 * the activity, deleting opens a confirm dialog whose answer reaches onAction, and installing
 * unzips in a background thread. installDir, deletePos, progressHelper and activity are
 * package-visible so SkinInstallHandler and SkinDeleteHandler can finish that work. Group 0 is
 * read as the installed list throughout.
 */
package com.cloud.calendar.settings.skin;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.xylib.adapter.AbstractExpandableAdapter;
import com.android.xylib.adapter.ItemClickCallback;
import com.android.xylib.asyncImage.AsyncImageView;
import com.android.xylib.bitmap.BitmapResources;
import com.android.xylib.geometry.Point2;
import com.android.xylib.geometry.PointF2;
import com.android.xylib.layout.LayoutParamsUtil;
import com.android.xylib.util.AppResources;
import com.android.xylib.util.CanvasUtils;
import com.android.xylib.util.TextEllipsizer;
import com.cloud.calendar.R;
import com.cloud.calendar.dialog.DialogAction;
import com.cloud.calendar.dialog.DialogCallback;
import com.cloud.calendar.dialog.DialogManager;
import com.cloud.calendar.dialog.StoragePaths;
import com.cloud.calendar.global.App;
import com.cloud.calendar.settings.SettingsActivity;
import com.cloud.calendar.settings.SettingsPreferences;
import com.cloud.calendar.skin.main.about.AboutLayout;
import com.cloud.calendar.util.bitmap.SkinBitmapManager;
import com.cloud.calendar.util.bitmap.SkinItemType;
import com.cloud.xycalendarlib.helper.MessageToast;
import com.cloud.xycalendarlib.helper.MessageType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SkinListAdapter extends AbstractExpandableAdapter implements ItemClickCallback, DialogCallback
{
    /**
     * Also used by SkinInstallHandler as its log tag.
     */
    final String TAG = SkinListAdapter.class.getSimpleName();
    // 预览图规格
    private final String previewFileName = "preview.png";
    private final String extensionSeparator = ".";
    private final int previewTextSize = 20;

    /**
     * Inner and outer preview sizes differ so the inner image is inset by padding of half the
     * difference inside a framed background.
     */
    private final PointF2 innerPreviewSizeBase = new PointF2(158, 158);
    private final PointF2 outerPreviewSizeBase = new PointF2(180, 180);
    /**
     * All Base values are multiplied by density in the constructor and truncated to int.
     */
    private final Point previewOffsetBase = new Point(60, 0);
    // 名称规格
    private final Point installNameOffsetBase = new Point(260, 21);
    private final Point versionOffsetBase = new Point(260, 83);
    private final Point authorOffsetBase = new Point(260, 130);
    // select规格
    private final Point selectOffsetBase = new Point(480, 0);
    // del规格
    private final Point deleteOffsetBase = new Point(480, 110);
    // divider规格
    private final Point dividerOffsetInstalledBase = new Point(0, 180);
    // GroupTitle规格
    private final int groupTitleBase = 36;
    /**
     * Group title text size in pixels, also used to centre the title vertically in the group row.
     */
    private int groupTitleSize;
    // Item规格
    private final int nameTextBase = 30;
    private final int infoTextBase = 26;
    // 预览图规格
    private final Point logoOffsetBase = new Point(72, 0);
    private final PointF2 innerLogoSizeBase = new PointF2(98, 98);
    private final PointF2 outerLogoSizeBase = new PointF2(100, 100);
    // divider规格
    private final Point dividerOffsetUninstalledBase = new Point(0, 100);
    // install规格
    private final Point installOffsetBase = new Point(480, 0);
    // fileName规格
    private final Point uninstalledNameOffsetBase = new Point(202, 35);
    // GroupTitle规格
    private final Point groupTitleOffsetBase = new Point(80, 0);
    /**
     * With groupTitleBase 36 and density 1.5 the row is 90 px, the text 54 px, giving 18 px of
     * padding above and below.
     */
    private final int groupHeightBase = 60;
    // 其他
    private final int gapBase = 10;
    /**
     * Widest the installed skin name may be before TextEllipsizer shortens it.
     */
    private final int nameMaxWidthBase = 190;
    /**
     * Uninstalled file names get a wider limit than installed names because that row has no
     * preview text beside it.
     */
    private final int uninstalledNameMaxWidthBase = 255;

    private Point2 innerPreviewSize;
    private Point2 outerPreviewSize;
    private Point previewOffset;
    private int dividerHeight;

    private Point installNameOffset;
    private Point versionOffset;
    private Point authorOffset;
    private Point selectOffset;
    private Point deleteOffset;
    private Point dividerOffsetInstalled;
    private int nameTextSize;
    private int infoTextSize;

    private Point2 innerLogoSize;
    private Point2 outerLogoSize;

    private Point dividerOffsetUninstalled;

    private Point installOffset;
    private Point uninstalledNameOffset;
    private Point logoOffset;
    private Point groupTitleOffset;
    private int groupHeight;

    /**
     * Target folder of the current install; rewritten on every install click and read by
     * SkinInstallHandler to delete or inspect it.
     */
    String installDir = "";
    SettingsActivity activity;
    /**
     * Created with this adapter as DialogCallback, so confirm choices come back through onAction.
     */
    DialogManager progressHelper;
    private int nameMaxWidth;
    private int uninstalledNameMaxWidth;
    private final String uninstallLogoPrefix = "skin_item_uninstall_logo";
    /**
     * Uninstalled rows take logo childPosition % 5, so child 7 loads the resource named with
     * prefix plus 2.
     */
    private final int logoCount = 5;

    /**
     * Index in group 0 of the skin in use; found in setItems and kept at its previous value,
     * initially 0, when no path matches.
     */
    private int selectedPos;
    /**
     * Read by SkinDeleteHandler after the confirm dialog; it holds the last row whose delete icon
     * passed the in-use check.
     */
    int deletePos;
    private int installPos;

    private Handler installHandler;
    private Handler deleteHandler;

    /**
     * Density is read once here, so sizes do not follow later density changes; at density 1.5 the
     * inner preview becomes 237 by 237 px.
     */
    public SkinListAdapter(SettingsActivity context) {
        this.activity = context;
        float density = App.getDensity();
        groupTitleSize = (int)(groupTitleBase * density);
        innerPreviewSize = new Point2((int)(innerPreviewSizeBase.x * density), (int)(innerPreviewSizeBase.y * density));
        outerPreviewSize = new Point2((int)(outerPreviewSizeBase.x * density), (int)(outerPreviewSizeBase.y * density));
        previewOffset = new Point((int)(previewOffsetBase.x * density), (int)(previewOffsetBase.y * density));
        installNameOffset = new Point((int)(installNameOffsetBase.x * density), (int)(installNameOffsetBase.y * density));
        versionOffset = new Point((int)(versionOffsetBase.x * density), (int)(versionOffsetBase.y * density));
        authorOffset = new Point((int)(authorOffsetBase.x * density), (int)(authorOffsetBase.y * density));
        selectOffset = new Point((int)(selectOffsetBase.x * density), (int)(selectOffsetBase.y * density));
        deleteOffset = new Point((int)(deleteOffsetBase.x * density), (int)(deleteOffsetBase.y * density));
        dividerOffsetInstalled = new Point((int)(dividerOffsetInstalledBase.x * density), (int)(dividerOffsetInstalledBase.y * density));
        // Divider height has no Base field; 20 units times density.
        dividerHeight = (int)(20 * density);
        nameTextSize = (int)(nameTextBase * density);
        infoTextSize = (int)(infoTextBase * density);
        innerLogoSize = new Point2((int)(innerLogoSizeBase.x * density), (int)(innerLogoSizeBase.y * density));
        outerLogoSize = new Point2((int)(outerLogoSizeBase.x * density), (int)(outerLogoSizeBase.y * density));
        dividerOffsetUninstalled = new Point((int)(dividerOffsetUninstalledBase.x * density), (int)(dividerOffsetUninstalledBase.y * density));
        installOffset = new Point((int)(installOffsetBase.x * density), (int)(installOffsetBase.y * density));
        uninstalledNameOffset = new Point((int)(uninstalledNameOffsetBase.x * density), (int)(uninstalledNameOffsetBase.y * density));
        logoOffset = new Point((int)(logoOffsetBase.x * density), (int)(logoOffsetBase.y * density));
        groupTitleOffset = new Point((int)(groupTitleOffsetBase.x * density), (int)(groupTitleOffsetBase.y * density));
        groupHeight = (int)(groupHeightBase * density);
        nameMaxWidth = (int)(nameMaxWidthBase * density);
        uninstalledNameMaxWidth = (int)(uninstalledNameMaxWidthBase * density);
        progressHelper = new DialogManager(this.activity, this);
        // The no-argument Handler constructor binds to the current thread's Looper, so the adapter
        // must be built on a thread that has one, and both handlers then run there.
        installHandler = new SkinInstallHandler(this);
        deleteHandler = new SkinDeleteHandler(this);
        // Sets the cache folder for every AsyncImageView, not only the ones in this list.
        AsyncImageView.setCacheDir(StoragePaths.getBmpCacheDir());
    }

    /**
     * The holder comes from the tag set in createChildView; only content that changes per item is
     * set here.
     */
    @Override
    protected void bindChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        SkinItemHolder holder = (SkinItemHolder)view.getTag();
        SkinItem skinItem = this.getSkinItem(groupPosition, childPosition);
        if (((SkinGroup)this.getGroup(groupPosition)).getGroupType() == SkinGroupType.EInstalled)
        {
            // Group 0 child 0 is the built-in default skin: it cannot be deleted and shows a
            // packaged preview instead of a file.
            if (groupPosition == 0 && childPosition == 0)
            {
                holder.getDelView().setVisibility(View.INVISIBLE);
                holder.getPreviewView().setImageResource(R.drawable.skin_item_default_preview);
            }
            else
            {
                // Loads preview.png from the skin's own folder.
                holder.getPreviewView().loadUrl(skinItem.getPath() + previewFileName);
                holder.getDelView().setVisibility(View.VISIBLE);
                holder.getAuthorView().setText(skinItem.getAuthor());
                holder.getVersionView().setText(skinItem.getVersion());
            }
            // Listeners are rebound on each bind so a reused row reports its current positions.
            this.bindClickListener(groupPosition, childPosition, holder.getDelView(), this);
            this.bindClickListener(groupPosition, childPosition, holder.getSelectView(), this);
        }
        else
        {
            // In uninstalled groups only the install icon reacts to clicks.
            this.bindClickListener(groupPosition, childPosition, holder.getInstallIconView(), this);
        }
    }

    /**
     * Builds a new row for the group's type and applies styling that does not depend on later
     * binds; content that varies per item is left mostly to bindChildView.
     */
    @Override
    protected View createChildView(int groupPosition, int childPosition, boolean isLastChild, ViewGroup parent) {
        AboutLayout themeColors = App.getThemeColors();
        View view = null;
        SkinItem skinItem = this.getSkinItem(groupPosition, childPosition);
        SkinItemHolder holder = null;
        // Layout Params
        if (((SkinGroup)this.getGroup(groupPosition)).getGroupType() == SkinGroupType.EInstalled)
        {
            view = this.getInflater().inflate(R.layout.skin_childitem_installed, null);
            holder = new SkinItemHolder(view);

            ImageView selectView = holder.getSelectView();
            // The in-use icon marks the row whose index equals selectedPos from setItems; every
            // other installed row gets the plain select icon.
            if (groupPosition == 0 && selectedPos == childPosition)
                selectView.setImageBitmap(SkinBitmapManager.getInstance().getItemBitmap(SkinItemType.EUsing));
            else
                selectView.setImageBitmap(SkinBitmapManager.getInstance().getItemBitmap(SkinItemType.ESelect));
            selectView.setLayoutParams(LayoutParamsUtil.createAbsoluteParams(selectOffset.x, selectOffset.y));

            ImageView delView = holder.getDelView();
            delView.setImageBitmap(SkinBitmapManager.getInstance().getItemBitmap(SkinItemType.EDel));
            delView.setLayoutParams(LayoutParamsUtil.createAbsoluteParams(deleteOffset.x, deleteOffset.y));

            AsyncImageView previewView = holder.getPreviewView();
            previewView.setLayoutParams(LayoutParamsUtil.createAbsoluteParamsFull(outerPreviewSize.x, outerPreviewSize.y,
                    previewOffset.x, previewOffset.y));
            Bitmap previewBmp = SkinBitmapManager.getInstance().getItemBitmap(SkinItemType.EBgPreview);
            BitmapDrawable drawable = new BitmapDrawable(previewBmp);
            previewView.setBackgroundDrawable(drawable);
            // Padding centres the inner image: at density 1, (180 - 158) / 2 gives 11 px on every
            // side.
            int marginX = (outerPreviewSize.x - innerPreviewSize.x) / 2;
            int marginY = (outerPreviewSize.x - innerPreviewSize.x) / 2;
            previewView.setPadding(marginX, marginY, marginX, marginY);

            TextView installNameView = holder.getInstallNameView();
            // The name is shortened to fit nameMaxWidth at nameTextSize pixels, ending in an
            // ellipsis when cut.
            String shownName = TextEllipsizer.ellipsize(skinItem.getName(), nameTextSize, nameMaxWidth, "…");
            installNameView.setText(shownName);
            // TextView.setTextSize(float) takes scaled units, so the pixel size is converted back
            // before use.
            installNameView.setTextSize(CanvasUtils.pxToDp(activity, nameTextSize));
            installNameView.setTextColor(themeColors.getTitleColor());
            installNameView.setLayoutParams(LayoutParamsUtil.createAbsoluteParams(installNameOffset.x, installNameOffset.y));
            holder.getVersionView();
            holder.getVersionView().setTextSize(CanvasUtils.pxToDp(activity, infoTextSize));
            holder.getVersionView().setTextColor(themeColors.getDetailColor());
            holder.getVersionView().setLayoutParams(LayoutParamsUtil.createAbsoluteParams(versionOffset.x, versionOffset.y));
            TextView authorView = holder.getAuthorView();
            authorView.setTextSize(CanvasUtils.pxToDp(activity, infoTextSize));
            authorView.setTextColor(themeColors.getDetailColor());
            authorView.setLayoutParams(LayoutParamsUtil.createAbsoluteParams(authorOffset.x, authorOffset.y));
            // 底部分隔条
            ImageView dividerView = holder.getDividerView();
            dividerView.setImageBitmap(SkinBitmapManager.getInstance().getItemBitmap(SkinItemType.EDivider));
            // The divider spans the row width and sits at the bottom offset of the taller
            // installed row.
            dividerView.setLayoutParams(LayoutParamsUtil.createAbsoluteParamsFull(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight,
                    dividerOffsetInstalled.x, dividerOffsetInstalled.y));
        }
        else
        {
            view = this.getInflater().inflate(R.layout.skin_childitem_uninstalled, null);
            holder = new SkinItemHolder(view);

            TextView fileNameView = holder.getFileNameView();
            // Uninstalled rows show the package file name instead of a skin name.
            String shownFileName = TextEllipsizer.ellipsize(skinItem.getFileName(), nameTextSize, uninstalledNameMaxWidth, "…");
            fileNameView.setText(shownFileName);
            fileNameView.setTextSize(CanvasUtils.pxToDp(activity, nameTextSize));
            fileNameView.setTextColor(App.getThemeColors().getDetailColor());
            fileNameView.setLayoutParams(LayoutParamsUtil.createAbsoluteParams(this.uninstalledNameOffset.x, this.uninstalledNameOffset.y));
            // 预览图
            AsyncImageView previewView = holder.getPreviewView();
            Bitmap bitmap = SkinBitmapManager.getInstance().getItemBitmap(SkinItemType.EBgPackage);
            previewView.setBackgroundDrawable(new BitmapDrawable(bitmap));
            // Cycles through five bundled logos so neighbouring packages look different.
            int logoId = BitmapResources.getDrawableId(this.uninstallLogoPrefix + (childPosition % this.logoCount));
            previewView.loadResource(logoId);
            previewView.setLayoutParams(LayoutParamsUtil.createAbsoluteParamsFull(outerLogoSize.x, this.outerLogoSize.y, this.logoOffset.x,
                    this.logoOffset.y));
            // At density 1 the logo padding is (100 - 98) / 2, which is 1 px per side.
            int marginX = (outerLogoSize.x - this.innerLogoSize.x) / 2;
            int marginY = (outerLogoSize.x - this.innerLogoSize.x) / 2;
            previewView.setPadding(marginX, marginY, marginX, marginY);
            // 底部分隔条
            ImageView dividerView = holder.getDividerView();
            dividerView.setImageBitmap(SkinBitmapManager.getInstance().getItemBitmap(SkinItemType.EDivider));
            dividerView.setLayoutParams(LayoutParamsUtil.createAbsoluteParamsFull(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight,
                    dividerOffsetUninstalled.x, dividerOffsetUninstalled.y));
            // Install图标
            ImageView installIconView = holder.getInstallIconView();
            installIconView.setImageBitmap(SkinBitmapManager.getInstance().getItemBitmap(SkinItemType.EInstall));
            installIconView.setLayoutParams(LayoutParamsUtil.createAbsoluteParams(installOffset.x, installOffset.y));
        }
        // bindChildView and bindGroupView read the holder back from this tag.
        view.setTag(holder);
        return view;
    }

    @Override
    protected void bindGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        GroupTitleHolder holder = (GroupTitleHolder)view.getTag();
        holder.getTitleView().setText(AppResources.getStringResource(R.string.setting_group_title_local_skin));

        // The local-skin title is shown only above groups that are not installed; the installed
        // group header collapses with GONE.
        if (((SkinGroup)getGroup(groupPosition)).getGroupType() != SkinGroupType.EInstalled)
        {
            holder.getTitleView().setVisibility(View.VISIBLE);
        }
        else
        {
            holder.getTitleView().setVisibility(View.GONE);
        }

    }

    @Override
    protected View createGroupView(int groupPosition, boolean isExpanded, ViewGroup parent) {
        View view = this.getInflater().inflate(R.layout.setting_list_groupitem, null);
        GroupTitleHolder holder = new GroupTitleHolder(view);
        view.setTag(holder);

        holder.getTitleView().setTextSize(CanvasUtils.pxToDp(activity, this.groupTitleSize));
        holder.getTitleView().setTextColor(App.getThemeColors().getTitleColor());
        holder.getTitleView().setLayoutParams(LayoutParamsUtil.createAbsoluteParams(this.groupTitleOffset.x, this.groupTitleOffset.y));
        // Splits the space left in the group row equally above and below the title text.
        int padding = (this.groupHeight - this.groupTitleSize) / 2;
        holder.getTitleView().setPadding(0, padding, 0, padding);
        return view;
    }

    /**
     * Throws IndexOutOfBoundsException for a child position outside the group's list.
     */
    public SkinItem getSkinItem(int groupPosition, int childPosition) {
        SkinGroup skinGroup = (SkinGroup)this.getGroup(groupPosition);
        return (SkinItem)skinGroup.getSkinItems().get(childPosition);
    }

    @Override
    public void onItemClick(int groupPosition, int childPosition, View view) {
        // Dispatches on which icon was tapped; each id belongs to one icon in the row layouts.
        switch (view.getId())
        {
            case R.id.skin_item_iv_select: // 选择皮肤
                // Tapping the skin already in use does nothing.
                if (childPosition == this.selectedPos)
                    return;
                SettingsPreferences settings = SettingsPreferences.getInstance();
                // Row 0 is the default skin and is stored with a fixed marker path rather than a
                // folder.
                if (childPosition == 0)
                {
                    settings.setSkinPath("DefaultSkinPath");
                    settings.setSkinName("默认皮肤");
                    App.setDefaultSkin(true);
                }
                else
                {
                    SkinItem item = (SkinItem)((SkinGroup)this.getGroup(0)).getSkinItems().get(childPosition);
                    int versionCode = item.getVersionCode();
                    // Skins below version 1 are refused with a toast, but the code still goes on
                    // to flag a skin change and close the activity.
                    if (versionCode >= 1)
                    {
                        settings.setSkinPath(item.getPath());  //保存选中皮肤
                        settings.setSkinName(item.getName());
                        App.setDefaultSkin(false);
                    }
                    else
                    {
                        MessageToast.show("当前皮肤版本较低，无法应用！");
                    }
                }
                App.setSkinChanged(true);
                activity.finish();
                break;
            case R.id.skin_item_iv_del: // 删除皮肤
                SettingsPreferences prefs = SettingsPreferences.getInstance();
                SkinItem deleteItem = (SkinItem)((SkinGroup)this.getGroup(0)).getSkinItems().get(childPosition);
                // Refuses to delete the skin whose path matches the stored preference, which is
                // the one in use.
                if (prefs.getSkinPath().equals(deleteItem.getPath()))
                {
                    MessageToast.show(MessageType.ESkinUsing);
                    return;
                }
                this.deletePos = childPosition;
                // Deletion waits for the dialog; the user's confirmation arrives in onAction.
                this.progressHelper.showSkinDeleteConfirm(deleteItem.getName());
                break;
            case R.id.skin_item_iv_install: // 安装皮肤
                this.installPos = childPosition;
                SkinItem item = (SkinItem)((SkinGroup)this.getGroup(groupPosition)).getSkinItems().get(this.installPos);
                // The package is read from the app folder by its file name.
                String zipPath = StoragePaths.getAppDir() + File.separator + item.getFileName();
                Date now = new Date(); 
                SimpleDateFormat sdf = new SimpleDateFormat("MMddHHmmss"); 
                int dotIndex = item.getFileName().indexOf(".");
                // The file name must contain a dot; the part before the first one plus a
                // month-to-second timestamp names the folder, so blue.v2.zip becomes blue_
                // followed by the timestamp.
                installDir = StoragePaths.getSkinDir() + item.getFileName().substring(0, dotIndex) + "_" + sdf.format(now) + File.separator;
                try
                {
                    File dir = new File(this.installDir);
                    // File.delete removes only an empty folder; a non-empty one survives, mkdirs
                    // then returns false and the install fails.
                    if (dir.exists())
                    {
                        dir.delete();
                    }
                    if (dir.mkdirs())
                    {
                        this.progressHelper.showSkinInstalling(item.getFileName());
                        // SkinInstallHandler acts on what 1 for success and -1 for failure, and
                        // finishes the install on its own thread.
                        new UnzipThread(this.installHandler, zipPath, this.installDir).start();
                        return;
                    }
                    else
                    {
                        // Failures go through the handler so they share its dialog, toast and
                        // cleanup steps.
                        this.installHandler.sendEmptyMessage(-1);
                    }
                }
                catch (Exception ex)
                {
                    this.installHandler.sendEmptyMessage(-1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onAction(DialogAction action) {
        switch (action)
        {
            case EDelSkinConfirm:
                this.progressHelper.showSkinDeleting();
                this.deleteHandler.sendEmptyMessageDelayed(10, 200);
                break;
        }
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return super.obtainGroupView(groupPosition, isExpanded, convertView, parent, false);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return super.obtainChildView(groupPosition, childPosition, isLastChild, convertView, parent, false);
    }

    @Override
    public void setItems(List list) {
        super.setItems(list);
        SettingsPreferences settings = SettingsPreferences.getInstance();
        String path = settings.getSkinPath();
        ArrayList<SkinItem> items = ((SkinGroup)this.getGroup(0)).getSkinItems();
        for (int i = 0; i < items.size(); i++)
        {
            SkinItem item = items.get(i);
            if (path.equals(item.getPath()))
            {
                this.selectedPos = i;
                break;
            }
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.getSkinItem(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        SkinGroup skinGroup = (SkinGroup)this.getGroup(groupPosition);
        return skinGroup.getSkinItems().size();
    }
}

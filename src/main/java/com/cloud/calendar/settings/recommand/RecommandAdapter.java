/*
 * Feeds an expandable list of recommendation groups, where each RecommandGroup becomes a title row
 * and each RecommandItem becomes a child row with a logo, name, description and divider. The
 * constructor scales fixed base sizes and positions by the screen density once. The create methods
 * build a row, set the style and absolute positions that don't depend on its data, and keep a
 * holder in the view's tag. The bind methods fetch that holder and fill in the data for the given
 * group and child position, and logos are loaded from a URL.
 */
package com.cloud.calendar.settings.recommand;

import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.android.xylib.adapter.AbstractExpandableAdapter;
import com.android.xylib.asyncImage.AsyncImageView;
import com.android.xylib.geometry.Point2;
import com.android.xylib.geometry.PointF2;
import com.android.xylib.layout.LayoutParamsUtil;
import com.android.xylib.util.AppResources;
import com.android.xylib.util.CanvasUtils;
import com.android.xylib.util.TextEllipsizer;
import com.cloud.calendar.R;
import com.cloud.calendar.dialog.StoragePaths;
import com.cloud.calendar.global.App;
import com.cloud.calendar.settings.SettingsActivity;
import com.cloud.calendar.settings.skin.GroupTitleHolder;
import com.cloud.calendar.settings.skin.RecommendChildHolder;
import com.cloud.calendar.skin.main.about.AboutLayout;
import com.cloud.calendar.util.bitmap.SkinBitmapManager;
import com.cloud.calendar.util.bitmap.SkinItemType;
import com.cloud.calendar.util.http.UrlBuilder;

public class RecommandAdapter extends AbstractExpandableAdapter {
	private SettingsActivity activity;
	
	//child base data
	private final int nameTextSizeBase = 36;
	private final int groupTextSizeBase = 36;
	private final int descTextSizeBase = 26;
	private final int dividerHeightBase = 20;
	private final Point logoPosBase = new Point(72, 0);
	private final Point namePosBase = new Point(202, 0);
	private final Point descPosBase = new Point(202, 51);
	private final Point dividerPosBase = new Point(0, 100);
	private final PointF2 logoSizeBase = new PointF2(98, 98);
	private final PointF2 recommandLogoSizeBase = new PointF2(100, 100);
	
	//group base data
	private final Point groupPosBase = new Point(80, 0);
	private final int groupHeightBase = 60;
	
	private final int textMaxWidthBase = 370;//文字最大宽度，用于ellipsize

	//child actual data
	private int nameTextSize;
	private int descTextSize;
	private int textMaxWidth;
	private Point2 logoSize;
	private Point2 recommandLogoSize;
	private Point logoPos;
	private Point namePos;
	private Point descPos;
	private Point dividerPos;
	private int dividerHeight;
	
	//group actual data
	private Point groupPos;
	private int groupTextSize;
	private int groupHeight;
	
	public RecommandAdapter(SettingsActivity activity) {
		super();
		this.activity = activity;
		
		// Each base value is multiplied by the density and truncated to int; with density 1.5,
		// nameTextSize becomes 54, descTextSize 39 and textMaxWidth 555.
		float nZoom = App.getDensity();

		//init child actual data
		this.nameTextSize = (int)(nameTextSizeBase * nZoom);
		this.descTextSize = (int)(descTextSizeBase * nZoom);
		this.textMaxWidth = (int)(textMaxWidthBase * nZoom);

		this.logoSize = new Point2((int)(logoSizeBase.x * nZoom), (int)(logoSizeBase.y * nZoom));
		this.recommandLogoSize = new Point2((int)(recommandLogoSizeBase.x * nZoom), (int)(recommandLogoSizeBase.y * nZoom));
		this.logoPos = new Point((int)(logoPosBase.x * nZoom), (int)(logoPosBase.y * nZoom));
		this.namePos = new Point((int)(namePosBase.x * nZoom), (int)(namePosBase.y * nZoom));
		this.descPos = new Point((int)(descPosBase.x * nZoom), (int)(descPosBase.y * nZoom));
		this.dividerPos = new Point((int)(dividerPosBase.x * nZoom), (int)(dividerPosBase.y * nZoom));
		this.dividerHeight = (int)(dividerHeightBase * nZoom);

		//init group actual data
		this.groupPos = new Point((int)(groupPosBase.x * nZoom), (int)(groupPosBase.y * nZoom));
		this.groupHeight = (int)(groupHeightBase * nZoom);
		this.groupTextSize = (int)(groupTextSizeBase * nZoom);
		
		// Called on the AsyncImageView class, before any row is built.
		AsyncImageView.setCacheDir(StoragePaths.getBmpCacheDir());
	}
	
	@Override
	protected View createChildView(int groupPosition, int childPosition,
			boolean lastChild, ViewGroup parent) {
		View view = getInflater().inflate(R.layout.recommand_childitem, null);
		RecommendChildHolder holder = new RecommendChildHolder(view);
		view.setTag(holder);
		
		AboutLayout theme = App.getThemeColors();
		// Sizes are held in pixels but setTextSize takes scaled units, so each size is converted
		// back first.
		holder.getNameView().setTextSize(CanvasUtils.pxToDp(activity, this.nameTextSize));
		holder.getNameView().setTextColor(theme.getTitleColor());
		holder.getNameView().setLayoutParams(LayoutParamsUtil.createAbsoluteParams(this.namePos.x, this.namePos.y));
		
		holder.getDescView().setTextSize(CanvasUtils.pxToDp(activity, this.descTextSize));
		holder.getDescView().setTextColor(theme.getDetailColor());
		holder.getDescView().setLayoutParams(LayoutParamsUtil.createAbsoluteParams(this.descPos.x, this.descPos.y));
		
		// The logo view takes the larger recommandLogoSize and shows the frame bitmap as its
		// background, and the padding then insets the logo image. At density 1 the pad is (100 -
		// 98) / 2 = 1 pixel per side.
		holder.getLogoView().setLayoutParams(LayoutParamsUtil.createAbsoluteParamsFull(recommandLogoSize.x, recommandLogoSize.y, logoPos.x, logoPos.y));
		holder.getLogoView().setBackgroundDrawable(new BitmapDrawable(SkinBitmapManager.getInstance().getItemBitmap(SkinItemType.EBgRecLogo)));
		int logoPadX = (recommandLogoSize.x - logoSize.x) / 2;
		int logoPadY = (recommandLogoSize.y - logoSize.x) / 2;
		holder.getLogoView().setPadding(logoPadX, logoPadY, logoPadX, logoPadY);
		
		holder.getDividerView().setImageBitmap(SkinBitmapManager.getInstance().getItemBitmap(SkinItemType.EDivider));
		holder.getDividerView().setLayoutParams(LayoutParamsUtil.createAbsoluteParamsFull(ViewGroup.LayoutParams.MATCH_PARENT, this.dividerHeight, this.dividerPos.x, this.dividerPos.y));
		
		return view;
	}

	@Override
	protected View createGroupView(int groupPosition, boolean isExpanded,
			ViewGroup parent) {
		View view = getInflater().inflate(R.layout.setting_list_groupitem, null);
		GroupTitleHolder holder = new GroupTitleHolder(view);
		holder.getTitleView().setTextSize(CanvasUtils.pxToDp(activity, this.groupTextSize));
		holder.getTitleView().setTextColor(App.getThemeColors().getTitleColor());
		holder.getTitleView().setLayoutParams(LayoutParamsUtil.createAbsoluteParams(this.groupPos.x, this.groupPos.y));
		// Splits the spare height evenly above and below the title; at density 1 that is (60 - 36)
		// / 2 = 12 pixels each.
		int gapHeight = (this.groupHeight - this.groupTextSize) / 2;
		holder.getTitleView().setPadding(0, gapHeight, 0, gapHeight);
		view.setTag(holder);
		return view;
	}

	@Override
	protected void bindChildView(int groupPosition, int childPosition,
			boolean lastChild, View view, ViewGroup parent) {
		// The holder from createChildView's tag is updated with the current positions, since one
		// view can be bound to different items.
		RecommendChildHolder holder = (RecommendChildHolder)view.getTag();
		holder.setPosition(groupPosition, childPosition);
		RecommandGroup group = (RecommandGroup)(getGroup(groupPosition));
		// Items are stored untyped in the group, so each is cast to RecommandItem; childPosition
		// must be below getChildrenCount.
		RecommandItem item = (RecommandItem)(group.getItems().get(childPosition));

		// Name and description are cut to textMaxWidth at their scaled text size and end in an
		// ellipsis.
		holder.getNameView().setText(TextEllipsizer.ellipsize(item.get(RecommandField.EName), nameTextSize, textMaxWidth, "…"));
		holder.getDescView().setText(TextEllipsizer.ellipsize(item.get(RecommandField.EDesc), descTextSize, textMaxWidth, "…"));
		loadLogo(holder, item, groupPosition, childPosition);
	}

	@Override
	protected void bindGroupView(int groupPosition, boolean isExpanded,
			View view, ViewGroup parent) {
		GroupTitleHolder holder = (GroupTitleHolder)view.getTag();
    	// Every group gets the same title text, and the advertisement group's title is hidden
    	// rather than given its own text.
    	holder.getTitleView().setText(AppResources.getStringResource(R.string.setting_group_title_download_skin));
    	RecommandGroup group = (RecommandGroup)(getGroup(groupPosition));
    	if(group.getType() == GroupType.EAdvt){
    		holder.getTitleView().setVisibility(View.GONE);
    	}else{
    		holder.getTitleView().setVisibility(View.VISIBLE);
    	}
	}
	
	/**
	 * Chooses the ad or skin logo URL by comparing the group's position with EAdvt's ordinal,
	 * while bindGroupView reads the group's type. Groups must therefore sit at their GroupType
	 * ordinal positions. A default drawable is passed as the placeholder.
	 */
	protected void loadLogo(RecommendChildHolder holder, RecommandItem item, int groupPosition, int childPosition){
		String logoUrl = "";
		if(groupPosition == GroupType.EAdvt.ordinal()){
			logoUrl = UrlBuilder.getAdvtLogoUrl(item.get(RecommandField.ELogoName));
		}else{
			logoUrl = UrlBuilder.getSkinLogoUrl((item.get(RecommandField.ELogoName)));
		}
		int defaultResId = R.drawable.recommand_default_logo;
		holder.getLogoView().loadUrlWithPlaceholder(logoUrl, defaultResId);
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		RecommandGroup group = (RecommandGroup)(getGroup(groupPosition));
		return group.getItems().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids repeat across groups, since only the child index is used.
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Counts the group's list directly, so the count follows later changes to that list.
		RecommandGroup group = (RecommandGroup)(getGroup(groupPosition));
		return group.getItems().size();
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}

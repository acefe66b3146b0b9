/*
 * Builds one full year page for YearView: it inflates the year layout, places the twelve month
 * cells, and later draws the year digits, zodiac animal and logo from YearBitmaps. Every element
 * sits at its ElementHolder x and y plus the owner's centering offsets, shifted left by the bitmap
 * width for RIGHT or half of it for CENTER. YearView keeps two of these and swaps them during year
 * switches, so the owner's settings and offsets must exist before construction.
 */
package com.cloud.calendar.skin.main.yearView;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.xylib.style.ElementHolder;
import com.android.xylib.util.AppResources;
import com.android.xylib.layout.LayoutParamsUtil;
import com.cloud.calendar.R;
import com.cloud.calendar.global.App;
import com.cloud.calendar.util.bitmap.YearBitmapType;
import com.cloud.calendar.util.bitmap.YearBitmaps;

class YearPreviewHolder {

    /**
     * Year last passed to setYear; YearView reads it for range checks, as the base of the next
     * switch and for the selection stored on a month click.
     */
    int year;
    final YearView owner;
    FrameLayout[] monthItems;
    View rootView;

    public YearPreviewHolder(YearView owner) {

        this.owner = owner;
        monthItems = new FrameLayout[12];
        // Inflated without a parent; YearView attaches it with setContentView or addContentView
        // and scrolls it during animations.
        rootView = LayoutInflater.from(owner).inflate(R.layout.year_preview, null);
        this.bindMonthItems();
    }

    private void bindMonthItems() {
        YearSettings settings = App.getYearView();
        for (int index = 0; index < 12; index++) {
            // Cells are found by the resource names year_layout_item_0 to year_layout_item_11, so
            // the layout must define all twelve ids or the listener call fails on a null view.
            this.monthItems[index] = (FrameLayout) this.rootView.findViewById(AppResources.getResourceId("year_layout_item_" + index, "id"));
            // Every cell reports clicks to YearView.onClick, which acts only on cells of the front
            // page.
            this.monthItems[index].setOnClickListener(this.owner);
            // Month settings are taken by ordinal, so the first twelve YearPart constants stand
            // for cells 0 to 11 in order.
            ElementHolder element = settings.getItem(YearPart.values()[index]);
            ImageView image = (ImageView) this.monthItems[index].findViewById(R.id.year_single_month_number);
            Bitmap bitmap = YearBitmaps.getInstance().loadMonthCell(index, element.getDegree());
            image.setImageBitmap(bitmap);

            // The x and y of the holder are used here as the positions,
            // shifted by the owner's centering offsets.
            int offsetX = (int) (element.getX() + this.owner.offsetX);
            int offsetY = (int) (element.getY() + this.owner.offsetY);
            switch (element.getAlign()) {
                case LEFT:
                default:
                    break;
                case CENTER:
                    // Example: x 100 plus offset 180 gives 280; a 60-wide bitmap centered moves to
                    // 250, and right-aligned to 220.
                    offsetX -= bitmap.getWidth() / 2;
                    break;
                case RIGHT:
                    offsetX -= bitmap.getWidth();
                    break;
            }

            this.monthItems[index].setLayoutParams(LayoutParamsUtil.createAbsoluteParams(offsetX, offsetY));
        }
    }

    /**
     * Loads the animal bitmap for the given index and positions it like the other elements; it
     * never changes visibility, so a page hidden with hideAnimal stays hidden.
     */
    final void setAnimalImage(int index) {
        ElementHolder animal = this.owner.settings.getItem(YearPart.EAnimal);
        ImageView imageView = (ImageView) this.rootView.findViewById(R.id.year_iv_animal);
        Bitmap bitmap = YearBitmaps.getInstance().loadYearCell(index, animal.getDegree());
        imageView.setImageBitmap(null);
        imageView.setImageBitmap(bitmap);

        int offsetX = (int) (animal.getX() + this.owner.offsetX);
        int offsetY = (int) (animal.getY() + this.owner.offsetY);
        switch (animal.getAlign()) {
            case LEFT:
            default:
                break;
            case CENTER:
                offsetX -= bitmap.getWidth() / 2;
                break;
            case RIGHT:
                offsetX -= bitmap.getWidth();
                break;
        }
        imageView.setLayoutParams(LayoutParamsUtil.createAbsoluteParams(offsetX, offsetY));
    }

    final void hideAnimal() {
        ((ImageView) this.rootView.findViewById(R.id.year_iv_animal)).setVisibility(View.GONE);
    }

    final void updateLogo() {
        ImageView imageView = (ImageView) this.rootView.findViewById(R.id.year_iv_logo);
        ElementHolder logo = this.owner.settings.getItem(YearPart.ELogo);
        // A missing logo entry or a disabled logo switch hides the view and skips loading the
        // bitmap.
        if ((logo == null) || (!this.owner.settings.isShowLogo())) {
            imageView.setVisibility(View.GONE);
            return;
        }

        imageView.setVisibility(View.VISIBLE);
        Bitmap bitmap = YearBitmaps.getInstance().loadYearLayer(YearBitmapType.ELogo);
        imageView.setImageBitmap(null);
        imageView.setImageBitmap(bitmap);

        int offsetX = (int) (logo.getX() + this.owner.offsetX);
        int offsetY = (int) (logo.getY() + this.owner.offsetY);
        switch (logo.getAlign()) {
            case LEFT:
            default:
                break;
            case CENTER:
                offsetX -= bitmap.getWidth() / 2;
                break;
            case RIGHT:
                offsetX -= bitmap.getWidth();
                break;
        }
        imageView.setLayoutParams(LayoutParamsUtil.createAbsoluteParams(offsetX, offsetY));
    }

    public void setYear(int year) {
        // Stores the year first, then redraws only the digits; the animal and the logo are updated
        // by their own methods.
        this.year = year;

        ImageView imageView = (ImageView) this.rootView.findViewById(R.id.year_iv_year);
        ElementHolder yearElement = this.owner.settings.getItem(YearPart.EYear);
        Bitmap bitmap = YearBitmaps.getInstance().loadYearDigits(year, yearElement.getDegree());
        imageView.setImageBitmap(null);
        imageView.setImageBitmap(bitmap);

        int offsetX = (int) (yearElement.getX() + this.owner.offsetX);
        int offsetY = (int) (yearElement.getY() + this.owner.offsetY);
        switch (yearElement.getAlign()) {
            case LEFT:
            default:
                break;
            case CENTER:
                offsetX -= bitmap.getWidth() / 2;
                break;
            case RIGHT:
                offsetX -= bitmap.getWidth();
                break;
        }
        imageView.setLayoutParams(LayoutParamsUtil.createAbsoluteParams(offsetX, offsetY));
    }
}

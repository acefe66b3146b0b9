/*
 * Wraps one skin row's view and finds each child view by id on first request, caching it in a
 * field. The same holder serves both installed and uninstalled row layouts, so the getters that
 * return a view depend on the layout that was inflated. The adapter keeps one holder in the row's
 * tag, styling views through it at creation and updating item content through it when rows are
 * rebound.
 */
package com.cloud.calendar.settings.skin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.xylib.asyncImage.AsyncImageView;
import com.cloud.calendar.R;

public class SkinItemHolder
{
    /**
     * The row root that every lookup searches; it is fixed for the holder's lifetime.
     */
    private View itemView;
    private TextView fileNameView;
    private ImageView installIconView;
    private AsyncImageView previewView = null;
    private ImageView selectView = null;
    private ImageView delView = null;
    private ImageView dividerView = null;
    private TextView installNameView = null;
    private TextView authorView = null;
    private TextView versionView = null;

    public SkinItemHolder(View itemView) {
        this.itemView = itemView;
    }

    public TextView getFileNameView() {
        // findViewById returns null for an id missing from the layout; that null is not cached, so
        // each later call searches again.
        if (fileNameView == null)
        {
            fileNameView = (TextView)itemView.findViewById(R.id.skin_item_fileName);
        }
        return fileNameView;
    }

    public ImageView getInstallIconView() {
        if (installIconView == null)
        {
            installIconView = (ImageView)itemView.findViewById(R.id.skin_item_iv_install);
        }
        return installIconView;
    }

    /**
     * The cast requires the preview id to be an AsyncImageView in both row layouts, since both
     * adapter branches call this getter.
     */
    public AsyncImageView getPreviewView() {
        if (previewView == null)
        {
            previewView = (AsyncImageView)itemView.findViewById(R.id.skin_item_iv_preview);
        }
        return previewView;
    }

    public ImageView getSelectView() {
        if (selectView == null)
        {
            selectView = (ImageView)itemView.findViewById(R.id.skin_item_iv_select);
        }
        return selectView;
    }

    public ImageView getDividerView() {
        if (dividerView == null)
        {
            dividerView = (ImageView)itemView.findViewById(R.id.skin_item_iv_divider);
        }
        return dividerView;
    }

    /**
     * Used only by the installed layout; the adapter hides it for the default skin row.
     */
    public ImageView getDelView() {
        if (delView == null)
        {
            delView = (ImageView)itemView.findViewById(R.id.skin_item_iv_del);
        }
        return delView;
    }

    public TextView getInstallNameView() {
        if (installNameView == null)
        {
            installNameView = (TextView)itemView.findViewById(R.id.skin_item_install_skin_name);
        }
        return installNameView;
    }

    public TextView getAuthorView() {
        if (authorView == null)
        {
            authorView = (TextView)itemView.findViewById(R.id.skin_item_install_author);
        }
        return authorView;
    }

    public TextView getVersionView() {
        if (versionView == null)
        {
            versionView = (TextView)itemView.findViewById(R.id.skin_item_install_version);
        }
        return versionView;
    }
}

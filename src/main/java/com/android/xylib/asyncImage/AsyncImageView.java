/*
 * Image view that loads an image for a URL or resource key through one static ImageCache shared by
 * all instances, and forwards load events to an optional listener. load cancels any pending
 * request, saves its parameters and serves a memory hit at once in fast mode; otherwise it shows a
 * placeholder and starts an ImageRequest, which reports back through onLoaded. The view's state
 * moves between idle, loading and loaded. Every image and background setter is overridden to
 * release the CacheEntry whose drawable it replaces, which balances the acquire done in showImage
 * and showBackgroundImage. When the window becomes visible the view reloads, and when it becomes
 * gone the view resets.
 */
package com.android.xylib.asyncImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * custom image view for load image from remote url.
 *
 */
public class AsyncImageView extends ImageView implements ImageListener {


    public final static String TAG = AsyncImageView.class.getSimpleName();

    private final static int STATE_IDLE = 0;
    private final static int STATE_LOADING = 1;
    private final static int STATE_LOADED = 2;
    /**
     * 5242880 is 5 × 1024 × 1024. It is passed as the size to ImageCache.create when the first
     * instance builds the shared cache.
     */
    private static int cacheSize = 5242880; //5mb
    /**
     * Points to "android/asyncimage" under external storage by default. setCacheDir can replace
     * it.
     */
    private static File cacheDir = new File(Environment.getExternalStorageDirectory(),
            "android" + File.separator + "asyncimage");
    /**
     * saveParams stores null as "". isSameUrl compares against this value to skip a repeated load.
     */
    protected String url;
    /**
     * -1 means no placeholder resource; applyPlaceholder uses an id only when it is above 0.
     */
    protected int placeholderId = -1;
    protected String placeholderPath = "";
    protected boolean fastMode;
    private ImageRequest loadTask;
    private SimpleImageListener listener;
    private CacheEntry currentImage;
    private int state = STATE_IDLE;
    private CacheEntry backgroundImage;
    /**
     * When true, the placeholder goes on the background, loaded images fade in through a
     * transition, and reset also clears the background.
     */
    private boolean keepBackground = true;
    private int requestSize = -1;
    /**
     * Static and shared by every instance. It is created by whichever constructor runs first.
     */
    private static ImageCache cache;
    private boolean saveOnDetach = true;

    public AsyncImageView(Context context) {
        super(context);

        setDrawingCacheEnabled(false);
        initCache();
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDrawingCacheEnabled(false);
        initCache();
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setDrawingCacheEnabled(false);
        initCache();
    }

    /**
     * An id above 0 sets that resource on the background or the foreground and clears the other
     * one. Otherwise a non-empty path is loaded synchronously from the cache in fast mode. With id
     * -1 and path "", nothing changes.
     */
    private void applyPlaceholder(int id, String url, boolean isBackground) {
        if (id > 0) {
            if (isBackground) {
                setBackgroundResource(id);
                // Clearing the other slot goes through the overridden setter, which releases any
                // cache entry shown there before.
                setImageDrawable(null);
            } else {
                setImageResource(id);
                setBackgroundDrawable(null);
            }
        } else if (!TextUtils.isEmpty(url)) {
            CacheEntry entry = cache.loadBitmap(url, -1, true);
            if (isBackground) {
                if (entry != null) {
                    showBackgroundImage(entry);
                }
                setImageDrawable(null);
            } else {
                if (entry != null) {
                    showImage(entry, false);
                }
                setBackgroundDrawable(null);
            }
        }
    }

    /**
     * Releases only when the replaced drawable belongs to currentImage; drawables that did not
     * come from the cache are ignored.
     */
    private void releaseDrawable(Drawable drawable) {
        if (currentImage != null && currentImage.hasDrawable(drawable)) {
            currentImage.release();
        }
    }

    private void showBackgroundImage(CacheEntry entry) {
        // The entry is acquired before it is displayed. The overridden setter releases it later,
        // when this drawable is replaced.
        entry.acquire();
        setBackgroundDrawable(entry.getBitmapDrawable());
        // The field is assigned after setBackgroundDrawable, so releaseBackground inside the
        // setter still sees the previous entry and releases that one rather than the new one.
        this.backgroundImage = entry;
    }

    private void showImage(CacheEntry entry, boolean withAnim) {
        entry.acquire();
        if (withAnim) {
            setImageDrawable(entry.getTransitionDrawable());
            // Fades from the previous content to the bitmap over 200 ms.
            entry.getTransitionDrawable().startTransition(200);
        } else {
            setImageDrawable(entry.getBitmapDrawable());
        }
        // The field is assigned after setImageDrawable so that releaseDrawable releases the
        // outgoing entry, not the one just acquired.
        this.currentImage = entry;
    }

    private void load(String url, int size, boolean fastMode, int placeholderId,
                      String placeHolderPath) {
        // Returns early when there is no cache, or when the same URL is already loading or loaded.
        // After reset the state is idle, so a reload of the same URL goes ahead.
        if (isCacheUnavailable() || (isSameUrl(url) && !isStateIdle())) {
            return;
        }

        // The previous request is cancelled before saveParams overwrites the fields it was started
        // with.
        cancelLoad();
        saveParams(url, size, fastMode, placeholderId, placeHolderPath);
        if (fastMode) {
            // On a memory hit the image is shown without animation and reported to the listener at
            // once, and no request is started.
            CacheEntry entry = cache.getMemory(url, size);
            if (entry != null) {
                showImage(entry, false);
                setState(STATE_LOADED);
                if (listener != null) {
                    listener.onLoadError(url, true);
                }
                return;
            }
        }

        // The placeholder is applied before the request starts, so it stays visible while the
        // image loads.
        applyPlaceholder(placeholderId, placeHolderPath, keepBackground);

        // startLoad returns null when the cache is disabled, which leaves the view idle.
        loadTask = cache.startLoad(url, size, fastMode, this);
        if (loadTask == null) {
            setState(STATE_IDLE);
        } else {
            setState(STATE_LOADING);
        }
    }

    public static boolean isCacheUnavailable() {
        return cache == null;
    }

    /**
     * Creates the shared cache on first use.
     */
    private static void initCache() {
        if (cache == null) {
            // The size and directory are read here only once; a later change to cacheSize has no
            // effect on the existing cache.
            cache = ImageCache.create(cacheSize, cacheDir);
        }
    }

    private void setState(int state) {
        this.state = state;
    }

    private void releaseBackground(Drawable drawable) {
        if (backgroundImage != null && backgroundImage.hasDrawable(drawable)) {
            backgroundImage.release();
        }
    }

    /**
     * A null dir is ignored. Otherwise the static directory is updated for a cache created later,
     * and an existing cache is pointed at the new disk directory.
     */
    public static void setCacheDir(String dir) {
        if (dir != null) {
            cacheDir = new File(dir);
            if (cache != null) {
                cache.setDiskDir(cacheDir);
            }
        }
    }

    /**
     * The saved values let reload repeat exactly the same request.
     */
    private void saveParams(String url, int size, boolean fastMode, int placeholderId,
                            String placeHolderPath) {
        this.url = url == null ? "" : url;
        this.fastMode = fastMode;
        this.requestSize = size;
        this.placeholderId = placeholderId;
        this.placeholderPath = placeHolderPath;
    }

    private void cancelLoad() {
        if (loadTask != null) {
            loadTask.cancel();
        }
    }

    private boolean isStateIdle() {
        return state == STATE_IDLE;
    }

    private boolean isSameUrl(String url) {
        if (this.url == null) {
            return false;
        }
        return this.url.equals(url);
    }

    private boolean isLoaded() {
        return state == STATE_LOADED;
    }

    private void reload() {
        load(url, requestSize, fastMode, placeholderId, placeholderPath);
    }

    /**
     * Clearing the image through the overridden setter releases the shown entry. Forgetting both
     * entries and returning to idle lets the next reload proceed even for the same URL.
     */
    private void reset() {
        cancelLoad();
        setImageDrawable(null);
        if (keepBackground) {
            setBackgroundDrawable(null);
        }
        currentImage = null;
        backgroundImage = null;
        setState(STATE_IDLE);
    }

    @Override
    public Bitmap processBitmap(String key, Bitmap bitmap) {
        if (listener != null) {
            return listener.processBitmap(key, bitmap);
        } else {
            return bitmap;
        }
    }

    /**
     * load image from resource
     *
     * @param id : the resource id of drawable
     */
    public void loadResource(int id) {
        load("resource://" + id, -1, true, -1, "");
    }

    @Override
    public void onLoadStart(String key) {
        if (listener != null) {
            listener.onLoadStart(key);
        }
    }

    @Override
    public void onLoaded(String key, CacheEntry entry) {
        // A null entry returns the view to idle, so a later load of the same URL tries again.
        // Otherwise the image is shown, with a transition when keepBackground is true.
        if (entry == null) {
            setState(STATE_IDLE);
        } else {
            showImage(entry, keepBackground);
            setState(STATE_LOADED);
        }
        if (listener != null) {
            listener.onLoadError(key, entry != null);
        }
    }

    @Override
    public void onLoadFinished(String key, boolean success) {
        if (listener != null) {
            listener.onLoadFinished(key, success);
        }
    }

    @Override
    public void onProgress(String key, int percent) {
        if (listener != null) {
            listener.onProgress(key, percent);
        }
    }

    @Override
    public void onUpdate(String key, int progress) {
        if (listener != null) {
            listener.onUpdate(key, progress);
        }
    }

    /**
     * load image from url.
     *
     * @param url The image Source URL.
     */
    public void loadUrl(String url) {
        load(url, -1, true, -1, "");
    }

    /**
     * load image from url, showing the given placeholder resource meanwhile.
     *
     * @param url The image Source URL.
     * @param placeholderId the resource id of the placeholder drawable
     */
    public void loadUrlWithPlaceholder(String url, int placeholderId) {
        load(url, -1, true, placeholderId, "");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Asks the cache to drop the memory entry only for an image that was loaded in fast mode.
        // removeMemory removes it only when no view still holds a reference to it.
        if (cache != null && saveOnDetach && fastMode && isLoaded()) {
            cache.removeMemory(url, requestSize);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // VISIBLE reloads with the saved parameters and GONE resets; INVISIBLE leaves the view
        // unchanged.
        if (visibility == View.VISIBLE) {
            reload();
        } else if (View.GONE == visibility) {
            reset();
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // The old drawable is captured before super replaces it, so that it can be released
        // afterwards if it came from the cache. The same pattern applies in each setter override
        // below.
        Drawable temp = getBackground();
        super.setBackgroundColor(color);
        releaseBackground(temp);
    }

    @SuppressWarnings("deprecation")
    @Override
    @Deprecated
    public void setBackgroundDrawable(Drawable d) {
        Drawable temp = getBackground();
        super.setBackgroundDrawable(d);
        releaseBackground(temp);
    }

    @Override
    public void setBackgroundResource(int resId) {
        Drawable temp = getBackground();
        super.setBackgroundResource(resId);
        releaseBackground(temp);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        Drawable temp = getDrawable();
        super.setImageBitmap(bm);
        releaseDrawable(temp);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        Drawable temp = getDrawable();
        super.setImageDrawable(drawable);
        releaseDrawable(temp);
    }

    @Override
    public void setImageResource(int resId) {
        Drawable temp = this.getDrawable();
        super.setImageResource(resId);
        releaseDrawable(temp);
    }

    @Override
    public void setImageURI(Uri uri) {
        Drawable temp = getDrawable();
        super.setImageURI(uri);
        releaseDrawable(temp);
    }
}

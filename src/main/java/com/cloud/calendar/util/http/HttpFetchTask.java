/*
 * Runs one background HTTP GET for recommended ads or skins and stores the reply on disk.
 * doInBackground passes the request type to runRequest, which picks the path and calls fetch.
 * fetch sends the request directly or through the WAP proxy, then dispatches to the ad or skin
 * handler, which records the outcome in the shared FetchState. On the UI thread, onPostExecute
 * hands that state to the listener; stop disables and cancels the task, so a stopped task fails
 * fast if it has not begun.
 */
package com.cloud.calendar.util.http;

import android.os.AsyncTask;

import com.cloud.calendar.global.App;
import com.cloud.calendar.dialog.StoragePaths;
import com.cloud.calendar.settings.SettingsPreferences;
import com.cloud.calendar.settings.recommand.RecommandParser;
import com.android.xylib.gesture.DebugLog;
import com.android.xylib.util.NetworkUtils;
import com.android.xylib.util.StreamReader;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;

public class HttpFetchTask extends AsyncTask<RequestType, Object, Boolean> {
    
    private static String TAG = HttpFetchTask.class.getSimpleName();
    
    /**
     * Marker that a body must contain to count as XML; a non-empty body without it is rejected.
     */
    private static String XML_HEADER = "<?xml";
    
    private AppHttpClient client;

    private ResultListener listener;

    private FetchState state;

    /**
     * Set by fetch from the response and read by both handlers; it is reset to 0 before each
     * request.
     */
    private int statusCode = 0;
    
    /**
     * Cleared by stop; runRequest checks it together with isCancelled before any network work.
     */
    private boolean enabled = true;

    /**
     * A 200 with an empty body still counts as success but writes nothing; any other status is a
     * failure.
     */
    private void handleSkinResponse(final HttpResponse response) {
        if (statusCode == HttpStatus.SC_OK) {
            String content = StreamReader.readToString(AppHttpClient.getContentStream(response.getEntity()));
            DebugLog.debug(TAG, "rec skin content = " + content);
            if (content.length() > 0) {
                if (content.contains(XML_HEADER)) {
                    StoragePaths.writeRecSkinFile(content);
                } else {
                    state.setStatus(ResultStatus.EFailed);
                    return;
                }
            }

            state.setStatus(ResultStatus.ESucceed);
        } else {
            state.setStatus(ResultStatus.EFailed);
        }
    }

    private void handleAdvtResponse(final HttpResponse response) {
        switch (statusCode) {
            case HttpStatus.SC_OK: {
                String content = StreamReader.readToString(AppHttpClient.getContentStream(response.getEntity()));
                DebugLog.debug(TAG, "content = " + content);
                if (content.length() > 0) {
                    if (content.contains(XML_HEADER)) {
                        StoragePaths.writeRecAdvt(content);
                    } else {
                        state.setStatus(ResultStatus.EFailed);
                        return;
                    }

                    // Parses the ad file just written with parseUpdateVersion and compares the
                    // result with the text stored in the skin file.
                    RecommandParser parser = new RecommandParser();
                    FileInputStream is = null;
                    try {
                        is = new FileInputStream(StoragePaths.getRecAdvtFile());
                        String parserContent = parser.parseUpdateVersion(is);
                        
                        String oldContent = null;
                        try {
                            // A missing or unreadable stored copy leaves oldContent null, which is
                            // handled as a change below.
                            oldContent = StoragePaths.readStream(new FileInputStream(StoragePaths.getSkinFile()));
                        } catch (Exception e) {
                            
                        } finally {
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (IOException e) {
                                    
                                }
                            }
                        }
                        
                        // Mark as new whenever the stored version changes
                        if (oldContent != null) {
                            if (!oldContent.equals(parserContent)) {
                                StoragePaths.writeSkinFile(parserContent);
                                SettingsPreferences.getInstance().setRecommandAdvtNew(true);
                            }
                        } else {
                            StoragePaths.writeSkinFile(parserContent);
                            SettingsPreferences.getInstance().setRecommandAdvtNew(true);
                        }
                    } catch (Exception e) {
                        
                    } finally {
                        if (is != null) {
                            try {
                                is.close();
                            } catch (Exception e) {
                                
                            }
                        }
                    }
                }
                // Reached for every 200 reply whose body passed the XML check, even when parsing
                // or writing failed silently above.
                state.setStatus(ResultStatus.ESucceed);

                break;
            }

            // A 404 gets its own status, ENotFound; every other code is EFailed.
            case HttpStatus.SC_NOT_FOUND: {
                state.setStatus(ResultStatus.ENotFound);
                break;
            }

            default: {
                state.setStatus(ResultStatus.EFailed);
                break;
            }
        }
    }

    /**
     * Returns true whenever a response arrived and was handled, even one with a failed status, so
     * callers must read state.getStatus for the outcome. Returns false when there is no network or
     * any exception occurs.
     */
    public Boolean fetch(final String fetchPath) {
        if (!NetworkUtils.isNetworkAvailable()) {
            state.setStatus(ResultStatus.EFailed);
            return false;
        }

        BufferedReader reader = null;
        statusCode = 0;
        // Builds a new client for each call; abortClient releases it after the response is
        // handled.
        this.client = AppHttpClient.create("Apache-HttpClient/UNAVAILABLE (java 1.4)");
        try {
            String host = App.getBaseUrl();
            String url;
            HttpResponse response;
            
            if (!NetworkUtils.isUsingWapWithoutWifi(App.getAppContext())) {
                // Direct route: httpPrefix, then the host, then the path, adding a slash only when
                // the path lacks one. A relative UrlBuilder path such as the skin XML path
                // therefore becomes prefix, host, slash, path.
                url = UrlConfig.httpPrefix + host + (fetchPath.startsWith("/") ? "" : "/") + fetchPath;
                DebugLog.debug(TAG, "url = " + url);
                HttpGet request = new HttpGet(url);
                request.addHeader("Accept-Encoding", "gzip,deflate");
                response = client.execute(request);
            } else {
                url = fetchPath;
                DebugLog.debug(TAG, "url = " + url);
                // On WAP without Wi-Fi the request goes through the proxy from NetworkUtils. The
                // request line carries only the path, and the target host is given separately on
                // port 80 over plain http.
                client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, NetworkUtils.getProxyHost());
                response = client.execute(new HttpHost(host, 80, "http"), new HttpGet(url));
            }

            statusCode = response.getStatusLine().getStatusCode();
            DebugLog.debug(TAG, "response code = " + statusCode);
            switch (state.getType()) {
                case EGetRecAdvt:
                case EGetRecAdvtDefault:
                    handleAdvtResponse(response);
                    break;
                case EGetRecSkin:
                    handleSkinResponse(response);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any exception, from the request or from the handlers, aborts the client and reports
            // EFailed.
            DebugLog.info(TAG, "Http Exception: ", e);
            abortClient();
            state.setStatus(ResultStatus.EFailed);
            return false;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // Ignore
                }
            }
        }

        abortClient();
        return true;
    }

    /**
     * Uses only the first type. The type is stored before the enabled check, so the state names
     * the request even when the request is refused.
     */
    protected Boolean runRequest(RequestType... types) {
        String url = null;
        state.setType(types[0]);
        if (!enabled || isCancelled()) {
            state.setStatus(ResultStatus.EFailed);
            return false;
        }
        
        switch (state.getType()) {
            case EGetRecAdvt:
                url = UrlBuilder.getAdvtXmlUrl();
                break;
            case EGetRecAdvtDefault:
                url = UrlBuilder.getDefaultAdvtXmlUrl();
                break;
            case EGetRecSkin:
                url = UrlBuilder.getSkinXmlPath();
                break;
            default:
                break;
        }
        
        return fetch(url);
    }
    
    /**
     * cancel(true) may interrupt the background thread. Once a task is cancelled, AsyncTask calls
     * onCancelled instead of onPostExecute, so the listener gets no result.
     */
    public void stop() {
        enabled = false;
        cancel(true);
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }
    
    /**
     * Runs on the UI thread through onPostExecute. The Boolean is not forwarded, only the shared
     * state, and nothing happens without a listener.
     */
    protected void deliverResult(Boolean result) {
        super.onPostExecute(result);

        if (listener != null) {
            listener.onResult(state);
        }
    }

    public HttpFetchTask() {
        state = new FetchState();
    }

    public void abortClient() {
        if (client != null) {
            client.abort();
        }
    }

    @Override
    protected Boolean doInBackground(RequestType... values) {
        return runRequest(values);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        deliverResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
    
}

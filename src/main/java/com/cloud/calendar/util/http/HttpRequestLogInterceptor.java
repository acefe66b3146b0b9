/*
 * Logs each outgoing request through the owning AppHttpClient's TagLogger before it is sent.
 */
package com.cloud.calendar.util.http;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

class HttpRequestLogInterceptor implements HttpRequestInterceptor {
	
        final AppHttpClient client;

        HttpRequestLogInterceptor(AppHttpClient client) {
            this.client = client;
        }
        
        @Override
        public void process(HttpRequest request, HttpContext context) {
            final TagLogger logger = client.logger;
            // Reads the logger on every request, so later changes take effect. It logs only when
            // the logger exists, its tag and level are loggable, and the request has a URI.
            if (logger != null && logger.isEnabled() && request instanceof HttpUriRequest) {
                HttpUriRequest uriRequest = (HttpUriRequest) request;                    
                logger.print(AppHttpClient.toLogString(uriRequest, false));
            }
        }
    }

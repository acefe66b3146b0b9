/*
 * Copies the fields of a FrontiaSocialShareContent into the module's ShareContent. The constructor
 * creates one ShareContent, and build fills it from the content's getters and returns it.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.social.share.ShareContent;

class ShareContentBuilder {

    public ShareContentBuilder(final FrontiaSocialShare share, FrontiaSocialShareContent content) {
        this.share = share;
        // Created once per builder, so every build call writes into and returns this same object
        // rather than a fresh one.
        shareContent = new ShareContent();
        this.content = content;
    }

    /**
     * Reads content on each call, so changes made to the content after construction show up in the
     * next result. A null content throws NullPointerException at the first getter.
     */
    public ShareContent build() {
        shareContent.setTitle(content.getTitle());
        shareContent.setContent(content.getContent());
        shareContent.setEmailBody(content.getEmailBody(), content.getEmailBody());
        shareContent.setLinkUrl(content.getLinkUrl());
        shareContent.setImageUri(content.getImageUri());
        shareContent.setImageData(content.getImageData());
        shareContent.setLocation(content.getLocation());
        shareContent.setCompressDataQuality(content.getCompressDataQuality());
        shareContent.setWXMediaObjectType(content.getWXMediaObjectType());
        shareContent.setWXMediaContent(content.getWXMediaContent());
        shareContent.setWXMediaContentPath(content.getWXMediaContentPath());
        shareContent.setQQFlagType(content.getQQFlagType());
        shareContent.setQQRequestType(content.getQQRequestType());
        return shareContent;
    }

    final FrontiaSocialShare share;
    private FrontiaSocialShareContent content;
    private ShareContent shareContent;
}

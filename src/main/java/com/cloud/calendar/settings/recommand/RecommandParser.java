/*
 * Reads recommendation lists from XML into a caller-supplied list for one GroupType, and also
 * reads an update version from the same format. parseRecommands walks the document with one pull
 * parser and turns each SinigleInfo element that follows a RecommandInfo element into a
 * RecommandItem. The load methods pick the source: a bundled raw resource, the stored ads file
 * with the raw ads as fallback, or the cached skin file with silent failure.
 */
package com.cloud.calendar.settings.recommand;

import android.util.Xml;

import com.android.xylib.util.XmlAttributes;
import com.cloud.calendar.R;
import com.cloud.calendar.dialog.StoragePaths;
import com.cloud.calendar.global.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RecommandParser {
    private XmlPullParser parser = Xml.newPullParser();
                 
    private final String parseErrorMessage = "xml content error";
    private GroupType type;
    /**
     * Owned by the caller; parsing appends to it and never clears it.
     */
    private ArrayList items;
    
    public RecommandParser(ArrayList items, GroupType type) {
        this.items = items;
        this.type = type;
    }
    
    public RecommandParser() {
    }
    
    /**
     * Returns the Update attribute of the first RecommandInfo start tag, or an empty string if the
     * document has none.
     */
    public String parseUpdateVersion(InputStream xml) throws XmlPullParserException, IOException {
    	parser.setInput(xml, "utf-8");
    	int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
        	switch (eventType) {
            	case XmlPullParser.START_TAG:
                	String name = parser.getName();
                	if (name.equals("RecommandInfo")) {
                		return XmlAttributes.getStringAttribute(parser, "Update");//更新版本号默认放在根节点
                	}
            	}
        	eventType = parser.next();
        }
        return "";
    }
    
    private void parseRecommands(InputStream xml) throws XmlPullParserException, IOException {
    	boolean hasContent = false;
        parser.setInput(xml, "utf-8");//设置编码
        int eventType = parser.getEventType();//充parser中获得当前的事件类型
        while (eventType != XmlPullParser.END_DOCUMENT) {
        	switch (eventType) {
            	case XmlPullParser.START_TAG:
            		String name = parser.getName();
            		if (name.equals("RecommandInfo")) {
            			hasContent = true;
            		} else if (name.equals("SinigleInfo")){
            			// SinigleInfo elements before any RecommandInfo are skipped. This break,
            			// like the one below, only leaves the switch, so parsing moves on to the
            			// next event.
            			if (!hasContent) {
            				break;
            			}
            			// Skin entries need a Version of at least 1, while ads are taken
            			// regardless of version.
            			if (type == GroupType.ESkin){
            				int version = XmlAttributes.getIntAttribute(parser, "Version");
            				if (version < 1){//不展示版本低的皮肤，皮肤与广告使用同一套Xml
            					break;
            				}
            			}
            			RecommandItem recommand = new RecommandItem(RecommandField.class);
            			recommand.put(RecommandField.ELogoName, XmlAttributes.getStringAttribute(parser, "Logo"));
            			recommand.put(RecommandField.EName, XmlAttributes.getStringAttribute(parser, "Name"));
            			recommand.put(RecommandField.EDesc, XmlAttributes.getStringAttribute(parser, "Desc"));
            			recommand.put(RecommandField.EDetail, XmlAttributes.getStringAttribute(parser, "Detail"));
            			recommand.put(RecommandField.EUrl, XmlAttributes.getStringAttribute(parser, "Url"));
            			items.add(recommand);
            		}
            		break;

            	case XmlPullParser.END_TAG: 
            		break;
        	}
        	eventType = parser.next();
        }
		// A document without RecommandInfo is treated as malformed even if it parsed, and none of
		// its entries were added.
		if (!hasContent) {
			throw new XmlPullParserException(parseErrorMessage);
		}
    }
    
    public void loadSkinFromRaw() throws XmlPullParserException, IOException {
    	// try-with-resources closes the stream, and parse errors propagate to the caller.
    	try (InputStream stream = App.getAppContext().getResources().openRawResource(R.raw.rec_skin)) {
    		parseRecommands(stream);
    	}
    }
    
    public void loadAdvtFromRaw() throws XmlPullParserException, IOException {
    	try (InputStream stream = App.getAppContext().getResources().openRawResource(R.raw.rec_advt)) {
    		parseRecommands(stream);
    	}
    }
    
    public void loadFromFile() {
    	File source = StoragePaths.getRecAdvtFile();
    	FileInputStream stream = null;
		try {
			stream = new FileInputStream(source);
			parseRecommands(stream);
		} catch (Exception e) {
			try { 
				loadAdvtFromRaw();
			} catch (Exception ee) {
				
			}
		} finally {
			if (stream != null) {
			    try { stream.close(); } catch(IOException ioe) {}
			}
		}
    }

    public void loadFromCache() {
    	File source = StoragePaths.getRecSkinFile();
    	FileInputStream stream = null;
		// There is no raw fallback here: on any failure the list keeps whatever was added so far.
		try {
			stream = new FileInputStream(source);
			parseRecommands(stream);
		} catch (Exception e) {
			//如果读取皮肤失败，保持静默
		} finally {
			if (stream != null) {
			    try { stream.close(); } catch(IOException ioe) {}
			}
		}
    }

}

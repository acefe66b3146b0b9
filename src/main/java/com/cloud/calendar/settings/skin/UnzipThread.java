/*
 * Extracts a zip archive into a target directory on a background thread and reports through the
 * Handler: message 1 after every entry is written, or -1 if any step throws. Entry names are
 * re-decoded from ISO-8859-1 bytes as GB2312 before they become paths. Each path is checked with
 * isInside against the target directory, so a name that climbs out with .. makes the whole run
 * fail. Files written before a failure stay on disk.
 */
package com.cloud.calendar.settings.skin;

import android.os.Handler;

import com.android.xylib.gesture.DebugLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class UnzipThread extends Thread{
	
	private Handler handler = null;
	private String targetDir = "";
	private String zipPath = "";
	private static final String TAG = UnzipThread.class.getSimpleName();

	public UnzipThread(Handler handler, String zipPath, String targetDir) {
		this.handler = handler;
		this.targetDir = targetDir;
		this.zipPath = zipPath;
	}

	/**
	 * Maps an entry name to a file under baseDir, creating the parent directories. Each segment is
	 * re-decoded from ISO-8859-1 bytes as GB2312, so names stored in GB2312 come out right. A name
	 * with no '/' maps to a file directly in baseDir.
	 */
	public File entryFile(String baseDir, String entryName) throws UnsupportedEncodingException {
		final String[] segments = entryName.split("/");

		final File root = new File(baseDir);
		File base = root;
		if (segments.length > 1) {
			for(int i=0;i<segments.length - 1; i++){  
                String substr = segments[i];  
                substr = new String(substr.getBytes("8859_1"), "GB2312");  
                base = new File(base, substr);  
            }  
            // Checked before mkdirs, so no parent directory is created outside the root.
            if (!isInside(root, base)) {
                throw new IllegalArgumentException("Invalid zip entry: " + entryName);
            }
            if (!base.exists()) {  
                base.mkdirs();  
            }  
            String substr = segments[segments.length-1];  
            substr = new String(substr.getBytes("8859_1"), "GB2312");  
            DebugLog.debug("upZipFile", "substr = " + substr);
            base = new File(base, substr);
            // Checked again for the full file path, because the last segment is added after the
            // first check.
            if (!isInside(root, base)) {
                throw new IllegalArgumentException("Invalid zip entry: " + entryName);
            }
		} else {
			// A single-segment name goes straight under the root, and no parent directories are
			// created.
			base = new File(root, new String(entryName.getBytes("8859_1"), "GB2312"));
		}   
		return base;  
	}

	/**
	 * Compares canonical paths, so .. segments and symbolic links are resolved first. The root
	 * itself counts as inside, and the trailing separator on the prefix stops a sibling such as
	 * /data/skin2 from matching /data/skin. An IOException counts as outside.
	 */
	private static boolean isInside(File baseDir, File file) {
		try {
			String basePath = baseDir.getCanonicalPath();
			String filePath = file.getCanonicalPath();
			String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
			return filePath.equals(basePath) || filePath.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}
	
	@Override
	public void run() {
		ZipFile zipFile = null;
		InputStream in = null;
		OutputStream out = null;
		
		try {
			File zipSrc = new File(zipPath);
			zipFile = new ZipFile(zipSrc);

			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			// One 1 KB buffer is reused for every entry.
			byte[] buffer = new byte[1024];
			// 循环zip条目  
            while (entries.hasMoreElements()) {
                ZipEntry ze = entries.nextElement();
				if (ze.isDirectory()) {
					String dirstr = ze.getName();
					dirstr = new String(dirstr.getBytes("8859_1"), "GB2312");
					File f = new File(targetDir + dirstr);
					if (!isInside(new File(targetDir), f)) {
						throw new IllegalArgumentException("Invalid zip entry: " + ze.getName());
					}
					// A single mkdir creates only the last level. Missing parents are left for
					// entryFile's mkdirs on a later file entry.
					f.mkdir();
					continue;
				}
				
				DebugLog.debug(TAG, "ze.getName() = " + ze.getName());
				
				File target = entryFile(targetDir, ze.getName());
				out = new BufferedOutputStream(new FileOutputStream(target));
                in = new BufferedInputStream(zipFile.getInputStream(ze));

                int readLen;  
                while ((readLen = in.read(buffer, 0, 1024)) != -1) {  
                    out.write(buffer, 0, readLen);
                }  
                // Each entry's streams are closed before the next entry opens. If copying throws,
                // the finally block closes the last pair.
                in.close();
                out.close();
			}
            
            zipFile.close();
            handler.sendEmptyMessage(1);
		} catch (Exception exception) {
			DebugLog.debug(TAG, "Exception", exception);
			handler.sendEmptyMessage(-1);
		} finally{
			if (in!=null) {
				try {
					in.close();
				} catch (Exception exception) {}
			}
			
			if (out!=null) {
				try {
					out.close();
				} catch (Exception exception) {}
			}
			
			if (zipFile!=null) {
				try {
					zipFile.close();
				} catch (Exception ex) {}
			}
		}
	}
}

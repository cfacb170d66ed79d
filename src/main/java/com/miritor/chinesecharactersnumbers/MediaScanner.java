/*
 * Asks the system media scanner to index one file. The constructor connects, the scan starts once
 * the connection is up, and the connection is closed when the scan completes.
 */
package com.miritor.chinesecharactersnumbers;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
	final DrawPictureAct activity;
	
    private MediaScannerConnection conn;
    private File file;

    //constructor
    public MediaScanner(DrawPictureAct activity,Context ctx, File f) {
    	this.activity= activity;
        this.file=f;
        this.conn=new MediaScannerConnection(ctx,this);
        conn.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        // A null MIME type leaves the scanner to work out the type from the file extension.
        conn.scanFile(file.getAbsolutePath(), null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        conn.disconnect();
    }
}

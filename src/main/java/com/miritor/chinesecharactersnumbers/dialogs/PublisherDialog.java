/*
 * A two-button dialog. The dialog itself handles Open, which starts a view intent for the stored
 * URL and then dismisses. Close goes to a DismissClickListener that holds this dialog.
 */
package com.miritor.chinesecharactersnumbers.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.miritor.chinesecharactersnumbers.R;

/**
 * Offers the publisher's other apps. Open shows them at the URL set with setUrl; Close dismisses.
 */
public class PublisherDialog extends Dialog implements View.OnClickListener {

    private String url;

    public PublisherDialog(Context context) {
        super(context);
    }

    public void setUrl(String url) {
        // The url is read only when Open is tapped, so it may be set before or after show, as long
        // as it is set before that tap.
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        // Dismissal happens only after startActivity returns; if no app can view the URL, the
        // start throws and the dialog stays open.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_publisher);
        findViewById(R.id.dlg_pub_BtnOpen).setOnClickListener(this);
        findViewById(R.id.dlg_pub_BtnClose).setOnClickListener(new DismissClickListener(this));
    }
}

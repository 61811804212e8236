/*
 * Shows the service terms. onCreate reads the raw resource qualelio_items line by line into one
 * string and puts it into a text view, and the back image finishes the activity through onClick.
 */
package com.qualelio.taohomework.ui.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualelio.taohomework.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ServiceTermsActivity extends Activity implements OnClickListener {

    private Activity mActivity;
    private TextView itemsView;
    private ImageView backImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_items);
        mActivity = this;
        itemsView = (TextView) findViewById(R.id.serviceItemsTV);
        backImage = (ImageView) findViewById(R.id.backImageView);
        backImage.setOnClickListener(this);
        try {
            // readLine drops line endings, so each line gets a newline appended and the text
            // always ends with one, e.g. lines "a" and "b" become "a\nb\n".
            StringBuilder longString = new StringBuilder();
            InputStream in = mActivity.getResources().openRawResource(R.raw.qualelio_items);
            // With no charset given, InputStreamReader uses the platform default, which on Android
            // is UTF-8.
            InputStreamReader reader = new InputStreamReader(in);
            BufferedReader buff = new BufferedReader(reader);
            String line = "";
            while ((line = buff.readLine()) != null) {
                longString.append(line);
                longString.append("\n");
            }
            // Closing the BufferedReader also closes the wrapped reader and the raw stream.
            buff.close();
            itemsView.setText(longString.toString());
        } catch (IOException e) {
            // On a read error the stack trace is printed and the view keeps the text from its
            // layout, since setText runs only after the loop.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the back image is registered with this listener, so its id is the only one handled.
        switch (id) {
            case R.id.backImageView:
                finish();
                break;
        }
    }
}

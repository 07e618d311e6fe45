// Stands in for the Play services licences screen: Play services need the device's Play services,
// which the Robolectric host lacks. Written from this app's calls (it is only started); the
// screen shows its title.
package com.google.android.gms.oss.licenses;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class OssLicensesMenuActivity extends AppCompatActivity {
    private static final String TITLE = "Open source licenses";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(TITLE);
        TextView text = new TextView(this);
        text.setText(TITLE);
        setContentView(text);
    }
}

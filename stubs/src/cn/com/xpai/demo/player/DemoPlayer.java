// Stand-in for the xpai demo player Activity: plays nothing, only shows the address it was given in "URL".
package cn.com.xpai.demo.player;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class DemoPlayer extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(getIntent().getStringExtra("URL"));
		setContentView(text);
	}
}

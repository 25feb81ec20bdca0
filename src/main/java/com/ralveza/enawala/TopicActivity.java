/*
 * Shows a help text chosen by the caller. The "text_id" extra names a string resource, which is
 * rendered from HTML with tappable links. A missing or non-positive id falls back to the
 * no-help-available string.
 */
package com.ralveza.enawala;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class TopicActivity extends Activity
{
	int mTextResourceId = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic);

		mTextResourceId = getIntent().getIntExtra("text_id", 0);
		
		if(mTextResourceId <= 0)
			mTextResourceId = R.string.no_help_available;

		TextView text = (TextView)findViewById(R.id.topic_text);
		text.setMovementMethod( LinkMovementMethod.getInstance() );
	    text.setText( Html.fromHtml(getString( mTextResourceId ) ) );
	}
}

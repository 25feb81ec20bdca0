package com.ralveza.enawala;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists the help topics; the chosen one opens in TopicActivity.
 */
public class HelpActivity extends ListActivity
{
	// text of each topic, in the order of R.array.help_topic_titles
	private final int[] mTopicTextIds = { R.string.help_search,
			R.string.help_member_actions, R.string.help_settings, R.string.help_update };

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.help_topic_titles)));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		Intent topic = new Intent(this, TopicActivity.class);
		topic.putExtra("text_id", mTopicTextIds[position]);
		startActivity(topic);
	}
}

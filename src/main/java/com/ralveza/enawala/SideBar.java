/*
 * Draws the letters A to Z down a vertical strip, and on touch or drag scrolls a ListView to the
 * section of the letter under the finger. setListView must be called before the first touch,
 * because onTouchEvent reads the list's height and adapter. The adapter must implement
 * SectionIndexer. Drawing and touch both split a height into 27 equal rows for the 26 letters.
 */
package com.ralveza.enawala;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;

public class SideBar extends View {
	/**
	 * Each letter goes to getPositionForSection as its character code, for example 65 for 'A', not
	 * as its index 0.
	 */
	private char[] l;
	private SectionIndexer sectionIndexter = null;
	private ListView list;
	private int m_nItemHeight = 90;
	
	public SideBar(Context context) {
		super(context);
		init();
	}
	
	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public SideBar(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		init();
	}
		private void init(){
		l = new char[]{'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N','O', 'P', 'Q', 'R', 'S', 'T', 'U','V', 'W', 'X', 'Y', 'Z'};
		setBackgroundColor(0x44FFFFFF);        

	}
		public void setListView(ListView _list) {
		list = _list;
		sectionIndexter = (SectionIndexer)_list.getAdapter();
	}
		int ht;
		@Override    
	public boolean onTouchEvent(MotionEvent event) 
	{
		super.onTouchEvent(event);
		
		// Touch rows use the list's height, while onDraw uses this view's height. With a 2700 px
		// list, each row is 100 px, so a touch at y 250 picks index 2, 'C'.
		ht = list.getHeight()/27;
		int i = (int)event.getY()/ht;
		if (i >= l.length) i = l.length-1;
		else if (i < 0) i = 0;
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) 
		{
			if (sectionIndexter == null) {
				sectionIndexter = (SectionIndexer)list.getAdapter();                                                                 
			}
			
			int position = sectionIndexter.getPositionForSection(l[i]);
			// -1 means the indexer has no position for that letter; the touch is still consumed.
			if (position == -1) { 
				return true;
			} 
			list.setSelection(position);
			Log.e("Position",Integer.toString(position));
			
		}                                         
		return true;  
	}
		
	@Override  
	protected void onDraw(Canvas canvas) 
	{                                                                               
		ht = getHeight()/27;
		Log.e("Height",Integer.toString(ht));
		Paint sidePaint = new Paint();
		sidePaint.setColor(0xffa6a9aa);
		sidePaint.setColor(0xfffaf6f6);
		sidePaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		sidePaint.setTextSize(60);
		sidePaint.setTextAlign(Paint.Align.CENTER);
		
		float maxX = getMeasuredWidth()/2;
		int len = l.length;                                                  
		for(int i = 0; i < len; i++)         
		{                                                             
			// Letter i has its baseline at (i + 1) * ht, so 'A' sits at the bottom of the first
			// row.
			canvas.drawText(String.valueOf(l[i]), maxX, ht + i * ht, sidePaint); 
			
		}
		
		super.onDraw(canvas);                        
	}
	}

package com.ralveza.enawala;

import android.database.Cursor;

/** The World member edit form: editinfoindia's screen on the world table. */
public class editinfoworld extends editinfoindia {

	@Override
	protected Cursor getRecord(int id){
		return UCountriesDbAdapter.getWRecord(id);
	}

	@Override
	protected void updateRecord(){
		dbHelper.wupdate(sId, sName, sadd1, sadd2, scity, scountry, sstate, szip, 
				srphone, sbphone, scell, semail, ssname, ssfname, spvillage, schild, schild2,schild3,
				schild4,svillage,sPassword);
	}
}

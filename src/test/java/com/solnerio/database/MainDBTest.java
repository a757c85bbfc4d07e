/*
 * Checks that constructing a DBHelper around a MainDB creates the four main tables and leaves the
 * open database in mainDB.dbinstance, counting the tables through sqlite_master.
 */
package com.solnerio.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainDBTest {
	@Test
	public void helperCreatesMainTablesAndHandsOverTheOpenDatabase() {
		Application app = RuntimeEnvironment.getApplication();
		// Name "MLL.db", version 1. The helper receives mainDB as its third argument, and the test
		// reads dbinstance from it afterwards without opening anything itself.
		MainDB mainDB = new MainDB("MLL.db", 1, app);
		new DBHelper(app, null, mainDB);

		SQLiteDatabase db = mainDB.dbinstance;
		// count(*) over the four names gives 4 only when every table exists; each missing one
		// lowers it by one.
		Cursor tables = db.rawQuery("select count(*) from sqlite_master where type='table' and name in (?,?,?,?)",
				new String[] { "city", "User", "search", "Mycollect" });
		tables.moveToFirst();
		assertEquals(4, tables.getInt(0));
		tables.close();

	}
}

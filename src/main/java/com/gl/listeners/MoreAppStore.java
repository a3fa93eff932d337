/*
 * Keeps the more_app table of the content provider in step with in-memory lists. saveMoreApps
 * replaces all rows from a list of groups, and loadMoreApps rebuilds groups of three from the
 * rows. markAppShown flags one target off the calling thread, and loadTargetVersions caches the
 * target-to-package-version pairs of flagged rows in moreAppTargets. Saving and marking both end
 * with an action.makemoney broadcast.
 */
package com.gl.listeners;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.guoling.base.application.KcApplication;
import com.guoling.base.item.KcMakeMoenyItemList;
import com.guoling.base.item.KcMakeMoneyAppItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class MoreAppStore
{
	/**
	 * A plain HashMap shared by all callers. loadTargetVersions clears it before each refill, so
	 * it reflects the last query that returned a cursor.
	 */
	public static final HashMap moreAppTargets = new HashMap(6);

	public static KcMakeMoenyItemList findItemById(int id, ArrayList source)
	{
		for (Iterator iterator = source.iterator(); iterator.hasNext();)
		{
			KcMakeMoenyItemList entity = (KcMakeMoenyItemList) iterator.next();
			// Entries whose b() is null are skipped even when their a() matches. The first match
			// is returned, and null means no entry matched.
			if (entity.b() == null || entity.a() != id)
			{
				continue;
			}

			return entity;
		}
		return null;
	}

	public static void deleteMoreApps(Context context)
	{
		Uri uri = Uri.parse("content://" + AppConfig.projectAuthority + "/more_app");
		context.getContentResolver().delete(uri, null, null);
	}

	public static void markAppShown(Context context, String target)
	{
		// The update and its broadcast run on RuntimeState.threadPool, so they happen after this
		// method has returned.
		MarkShownTask task = new MarkShownTask(context, target);
		RuntimeState.threadPool.execute(task);
	}

	public static void loadMoreApps(Context context, ArrayList appArray)
	{
		Uri uri = Uri.parse("content://" + AppConfig.projectAuthority + "/more_app");
		Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
		// A null cursor returns early and leaves appArray as it was; otherwise appArray is emptied
		// before refilling.
		if (cursor == null)
		{
			return;
		}

		appArray.clear();

		KcMakeMoneyAppItem item = null;
		KcMakeMoenyItemList itemList = null;

		try
		{
			int item_id = 0;

			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
			{
				itemList = new KcMakeMoenyItemList();
				item = new KcMakeMoneyAppItem();
				// item_id counts rows from 1 and becomes a group number of ceil(item_id / 3)
				// below. Rows 1 to 3 get 1 (for example 3/3 + 0 = 1), and row 4 gets 1 + 1 = 2, so
				// rows fill groups in cursor order.
				item_id++;

				item.b(cursor.getString(cursor.getColumnIndex("moreappname")));
				item.d(cursor.getString(cursor.getColumnIndex("moreapptype")));
				item.h(cursor.getString(cursor.getColumnIndex("moreappdes")));
				item.f(cursor.getString(cursor.getColumnIndex("moreappdownurl")));
				item.c(cursor.getString(cursor.getColumnIndex("moreappicon")));
				item.e(cursor.getString(cursor.getColumnIndex("moreapptarget")));
				item.g(cursor.getString(cursor.getColumnIndex("moreapppkgversion")));
				item.k(cursor.getString(cursor.getColumnIndex("moreapptips")));
				item.i(cursor.getString(cursor.getColumnIndex("moreappisshowimg")));
				item.j(cursor.getString(cursor.getColumnIndex("moreappshowimgtype")));
				item.a(cursor.getString(cursor.getColumnIndex("moreappshowdescription")));
				// three apps per group
				itemList.a(item_id / 3 + (((item_id % 3) == 0) ? 0 : 1));

				KcMakeMoenyItemList targetItem = findItemById(itemList.a(), appArray);
				if (targetItem != null)
					targetItem.b().add(item);
				else
				{
					itemList.b().add(item);
					appArray.add(itemList);
				}
			}
		} catch (Exception e)
		{
			// A failure partway through leaves appArray holding the groups built so far.
			e.printStackTrace();
		} finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
	}

	public static void saveMoreApps(ArrayList arraylist, Context context)
	{
		// Rows are deleted before the null checks, so passing a null list still empties the table.
		deleteMoreApps(context);

		if (arraylist == null || context == null)
		{
			return;
		}

		try
		{
			int count = 0;
			Uri uri = Uri.parse("content://" + AppConfig.projectAuthority + "/more_app");
			// One ContentValues object is reused for every insert. All eleven columns are
			// overwritten for each item, so no value carries over from the previous row.
			ContentValues values = new ContentValues();

			for (Iterator iterator = arraylist.iterator(); iterator.hasNext();)
			{
				KcMakeMoenyItemList suggestEntity = (KcMakeMoenyItemList) iterator.next();

				for (Iterator iterator1 = ((ArrayList) suggestEntity.b()).iterator(); iterator1.hasNext(); count++)
				{
					KcMakeMoneyAppItem item = (KcMakeMoneyAppItem) iterator1.next();

					values.put("moreappname", item.b());
					values.put("moreappdownurl", item.f());
					values.put("moreappicon", item.c());
					values.put("moreapppkgversion", item.g());
					values.put("moreapptips", item.k());
					values.put("moreappdes", item.h());
					values.put("moreapptype", item.d());
					values.put("moreapptarget", item.e());
					values.put("moreappisshowimg", item.i());
					values.put("moreappshowimgtype", item.j());
					values.put("moreappshowdescription", item.a());

					context.getContentResolver().insert(uri, values);
				}
			}
		} catch (Exception e)
		{
			// An exception stops the remaining inserts but keeps the rows already written, and the
			// broadcast below is still sent.
			Logger.info("GDK", e.toString());
		}

		Intent intent = new Intent("action.makemoney");
		KcApplication.getAppContext().sendBroadcast(intent);
	}

	public static void loadTargetVersions(Context ctx)
	{
		Uri uri = Uri.parse("content://" + AppConfig.projectAuthority + "/more_app");
		Cursor cursor = ctx.getContentResolver()
				.query(uri, null, "moreappisshowimg=?", new String[]
				{ "n" }, null);
		if (cursor == null)
		{
			return;
		}

		// The map is only cleared once a cursor exists, so a failed query keeps the previous
		// contents.
		moreAppTargets.clear();

		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
		{
			// Rows that share a target overwrite each other, so the version from the last such row
			// wins.
			moreAppTargets.put(cursor.getString(cursor.getColumnIndex("moreapptarget")),
					cursor.getString(cursor.getColumnIndex("moreapppkgversion")));
		}

		cursor.close();
	}

}

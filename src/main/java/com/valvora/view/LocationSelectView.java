/*
 * Reads the region tables once into a shared in-memory SQLite database, and each picker then
 * queries them as {id, name} rows. The constructor builds the view first, because that assigns the
 * three wheel fields, then fills the province wheel and cascades. loadCities picks the cities of
 * the current province and ends by calling loadCounties, which picks the counties of the current
 * city. The change listeners rerun the same cascade: a province change runs through cities and
 * counties, a city change through counties only. Each row list stays index-aligned with its wheel,
 * and confirm relies on that to read the chosen names.
 */
package com.valvora.view;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.db.CityDB;
import com.valvora.db.CountyDB;
import com.valvora.db.ProvinceDB;
import com.valvora.wheel.OnWheelChangedListener;
import com.valvora.wheel.WheelView;
import com.valvora.wheel.adapters.WheelViewAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Picker of a province, one of its cities and one of that city's counties, on three wheels, with
 * cancel and confirm above them. Confirm hands back the three names joined by spaces.
 * The regions come from R.raw.yw_address, read once into the store_* tables.
 */
public class LocationSelectView {

	/**
	 * Shared by all instances and set once inside the synchronized getRegionDb(), so the raw file
	 * is parsed at most once per process.
	 */
	private static SQLiteDatabase regionDb;

	private View mView;
	private OnBottomClick listener;
	private WheelView provinceWheel;
	private WheelView cityWheel;
	private WheelView countyWheel;
	/**
	 * Each row is {id, name}; the current item of a wheel is an index into the matching list.
	 */
	private List<String[]> provinces;
	private List<String[]> cities;
	private List<String[]> counties;

	public LocationSelectView(Context context, OnBottomClick listener) {
		this.listener = listener;
		mView = buildView(context);

		// A null parent column means no WHERE clause, so this returns every province, ordered by
		// id.
		provinces = query(context, ProvinceDB.TABLE_NAME, ProvinceDB.ID, ProvinceDB.NAME, null, null);
		provinceWheel.setViewAdapter(new NameAdapter(context, provinces));
		loadCities(context);

		provinceWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				loadCities(wheel.getContext());
			}
		});
		cityWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				loadCounties(wheel.getContext());
			}
		});
	}

	public static LocationSelectView getInstance(Context context, OnBottomClick listener) {
		return new LocationSelectView(context, listener);
	}

	public View getView() {
		return mView;
	}

	private void loadCities(Context context) {
		// With no provinces the id falls back to an empty string rather than indexing an empty
		// list; the city query then runs with that string.
		String provinceId = provinces.isEmpty() ? "" : provinces.get(provinceWheel.getCurrentItem())[0];
		cities = query(context, CityDB.TABLE_NAME, CityDB.ID, CityDB.NAME, CityDB.PROVINCE_ID, provinceId);
		cityWheel.setViewAdapter(new NameAdapter(context, cities));
		// The counties depend on the city taken from the new list, so they are reloaded after the
		// cities.
		loadCounties(context);
	}

	private void loadCounties(Context context) {
		String cityId = cities.isEmpty() ? "" : cities.get(cityWheel.getCurrentItem())[0];
		counties = query(context, CountyDB.TABLE_NAME, CountyDB.ID, CountyDB.NAME, CountyDB.CITY_ID, cityId);
		countyWheel.setViewAdapter(new NameAdapter(context, counties));
	}

	private String currentName(List<String[]> rows, WheelView wheel) {
		// Index 1 is the name; an empty list gives an empty string, so confirm still joins three
		// parts with two spaces.
		return rows.isEmpty() ? "" : rows.get(wheel.getCurrentItem())[1];
	}

	private View buildView(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		int pad = (int) (12 * density);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		bar.setBackgroundColor(Color.LTGRAY);
		TextView cancel = new TextView(context);
		cancel.setId(R.id.cancel_tv);
		cancel.setText("取消");
		cancel.setPadding(pad, pad, pad, pad);
		bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		TextView confirm = new TextView(context);
		confirm.setId(R.id.confirm_tv);
		confirm.setText("确定");
		confirm.setGravity(Gravity.RIGHT);
		confirm.setPadding(pad, pad, pad, pad);
		bar.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(bar);

		LinearLayout wheels = new LinearLayout(context);
		wheels.setOrientation(LinearLayout.HORIZONTAL);
		provinceWheel = addWheel(context, wheels, R.id.id_province);
		cityWheel = addWheel(context, wheels, R.id.id_city);
		countyWheel = addWheel(context, wheels, R.id.id_district);
		// The wheel row is 200 dp high, and the three wheels share its width equally through zero
		// width and weight 1.
		root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (200 * density)));

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener must be non-null before either button is tapped.
				listener.cancel();
			}
		});
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// For example, names A, B and C give "A B C".
				listener.confirm(currentName(provinces, provinceWheel) + " "
						+ currentName(cities, cityWheel) + " " + currentName(counties, countyWheel));
			}
		});
		return root;
	}

	private WheelView addWheel(Context context, LinearLayout parent, int id) {
		WheelView wheel = new WheelView(context);
		wheel.setId(id);
		parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		return wheel;
	}

	/** Rows of {id, name} of a table, those whose parentColumn holds parentId when one is given. */
	private static List<String[]> query(Context context, String table, String idColumn, String nameColumn,
			String parentColumn, String parentId) {
		List<String[]> rows = new ArrayList<String[]>();
		// The parent id is bound as a ? argument, and results come back sorted by the id column.
		Cursor cursor = getRegionDb(context).query(table, new String[] { idColumn, nameColumn },
				parentColumn == null ? null : parentColumn + " = ?",
				parentColumn == null ? null : new String[] { parentId }, null, null, idColumn);
		try {
			while (cursor.moveToNext()) {
				rows.add(new String[] { cursor.getString(0), cursor.getString(1) });
			}
		} finally {
			// Closed in finally, so the cursor is released even if reading a row throws.
			cursor.close();
		}
		return rows;
	}

	/** The region tables, filled from R.raw.yw_address the first time they are needed. */
	private static synchronized SQLiteDatabase getRegionDb(Context context) {
		if (regionDb != null) {
			return regionDb;
		}
		// Each entry lists the table name, the id column, the name column, then any parent id
		// columns; the same arrays map file fields to columns while loading.
		String[][] tables = {
				{ ProvinceDB.TABLE_NAME, ProvinceDB.ID, ProvinceDB.NAME },
				{ CityDB.TABLE_NAME, CityDB.ID, CityDB.NAME, CityDB.PROVINCE_ID },
				{ CountyDB.TABLE_NAME, CountyDB.ID, CountyDB.NAME, CountyDB.PROVINCE_ID, CountyDB.CITY_ID } };
		// A null path gives an in-memory database, so the tables last only as long as the process.
		SQLiteDatabase db = SQLiteDatabase.create(null);
		for (String[] table : tables) {
			// For example, the city entry gives a table with its id as INTEGER PRIMARY KEY, its
			// name as TEXT and its province id as INTEGER.
			StringBuilder sql = new StringBuilder("CREATE TABLE ").append(table[0]).append(" (")
					.append(table[1]).append(" INTEGER PRIMARY KEY, ").append(table[2]).append(" TEXT");
			for (int i = 3; i < table.length; i++) {
				sql.append(", ").append(table[i]).append(" INTEGER");
			}
			db.execSQL(sql.append(")").toString());
		}
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getResources().openRawResource(R.raw.yw_address), "UTF-8"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					if (line.length() == 0 || line.startsWith("#")) {
						continue;
					}
					// A line holds a table name followed by that table's columns in the order
					// listed above, separated by tabs. Lines whose first field names no table are
					// ignored, and a line with too few fields for its table throws.
					String[] fields = line.split("\t");
					for (String[] table : tables) {
						if (table[0].equals(fields[0])) {
							ContentValues values = new ContentValues();
							for (int i = 1; i < table.length; i++) {
								values.put(table[i], fields[i]);
							}
							// A repeated id breaks the primary key; insert then returns -1 and the
							// first row stays in place.
							db.insert(table[0], null, values);
						}
					}
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			// After a read error the database is still stored with the rows read so far, and later
			// calls return it without reading the file again.
			e.printStackTrace();
		}
		regionDb = db;
		return db;
	}

	/** Wheel items showing the names of {id, name} rows. */
	private static class NameAdapter implements WheelViewAdapter {
		private final Context context;
		private final List<String[]> rows;
		private final DataSetObservable observable = new DataSetObservable();

		NameAdapter(Context context, List<String[]> rows) {
			this.context = context;
			this.rows = rows;
		}

		@Override
		public int getItemsCount() {
			return rows.size();
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			// A cached TextView from the wheel is reused, so only its text and style are set.
			TextView text = cachedView instanceof TextView ? (TextView) cachedView : new TextView(context);
			text.setText(rows.get(index)[1]);
			text.setTextColor(Color.BLACK);
			text.setGravity(Gravity.CENTER);
			return text;
		}

		@Override
		public View getEmptyItem(View cachedView, ViewGroup parent) {
			return null;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			// Observers are kept but never notified here; new rows arrive with a new adapter
			// instead.
			observable.registerObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			observable.unregisterObserver(observer);
		}
	}

	public interface OnBottomClick {
		void confirm(String returnVal);

		void cancel();
	}
}

package com.zalveno.zz16yy.common.adapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.zalveno.zz16yy.common.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterTool {
	/**
	 * A SimpleAdapter over each item's fields by name (maps are taken as they are). A key such as
	 * "until/price" joins those fields through the format string of the matching stringId, the
	 * first such key using stringId[0], the next stringId[1] and so on.
	 */
	@SuppressWarnings("unchecked")
	public static SimpleAdapter getSimpleAdapter(Context context, List<?> list, int resource, String[] from, int[] to, int[] stringId) {
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for (Object item : list) {
			// Maps are copied so the joined keys added below never land in the caller's map; any
			// other item is read field by field.
			Map<String, Object> map = item instanceof Map ? new HashMap<String, Object>((Map<String, Object>) item) : Tools.toMap(item);
			// k counts only the slash keys, so stringId needs one entry per such key in from, in
			// order; too few throws ArrayIndexOutOfBoundsException.
			int k = 0;
			for (String key : from) {
				if (key.contains("/")) {
					String[] names = key.split("/");
					Object[] args = new Object[names.length];
					for (int i = 0; i < names.length; i++) {
						// A missing field goes in as null, which a %s in the format prints as
						// "null".
						args[i] = map.get(names[i]);
					}
					map.put(key, context.getString(stringId[k++], args));
				}
			}
			data.add(map);
		}
		return new SimpleAdapter(context, data, resource, from, to);
	}
}

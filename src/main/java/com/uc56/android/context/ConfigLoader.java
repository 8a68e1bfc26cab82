/*
 * Sets the config by reflection: each XML child's name is looked up as a public field and its
 * trimmed text is converted by the field's type; cachePath and the log switch are then
 * post-processed. The XML must match the class, since an unknown element name makes getField throw
 * and stops the load.
 */
package com.uc56.android.context;

import android.content.Context;

import com.zalvebex.customer.android.R;
import com.jalviren.androidutils.IO.LogCat;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.List;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Reads R.raw.kancart_config into ContextProperties. Each child of the root is named after a
 * public field of ContextProperties and holds its value as text. cachePath is a folder name
 * under the app's files dir, which every process of the app shares.
 */
public class ConfigLoader {

	@SuppressWarnings("unchecked")
	public static void load(Context context) throws Exception {
		InputStream in = context.getResources().openRawResource(R.raw.kancart_config);
		Element root = new SAXBuilder().build(in).getRootElement();
		ContextProperties config = ContextProperties.getConfig();

		for (Element item : (List<Element>) root.getChildren()) {
			Field field = ContextProperties.class.getField(item.getName());
			String value = item.getTextTrim();
			Class<?> type = field.getType();
			// int, long and boolean are parsed, and any other field type receives the raw string,
			// so such fields must be Strings; a bad number throws NumberFormatException, and
			// parseBoolean reads everything but true (in any case) as false.
			if (type == int.class) {
				field.setInt(config, Integer.parseInt(value));
			} else if (type == long.class) {
				field.setLong(config, Long.parseLong(value));
			} else if (type == boolean.class) {
				field.setBoolean(config, Boolean.parseBoolean(value));
			} else {
				field.set(config, value);
			}
		}

		// Runs after the loop, so the name read from XML is replaced by its full path under the
		// files dir.
		config.cachePath = new File(context.getFilesDir(), config.cachePath).getPath();
		LogCat.showLog = config.showLog;
	}

}

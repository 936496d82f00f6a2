// Stand-in for the Bukkit API (the real server can't be had here): only what SafeWorld and the stand-in server call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Settings read from a file. Dotted paths are nested sections; defaults are read through where a value is missing. */
public abstract class FileConfiguration
{
	protected Map<String, Object> values = new LinkedHashMap<String, Object>();
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	public abstract void save(File file) throws IOException;

	public FileConfigurationOptions options() { return options; }

	public void addDefault(String path, Object value) { set(defaults, path, value); }

	public void set(String path, Object value) { set(values, path, value); }

	public Object get(String path)
	{
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	public boolean contains(String path) { return get(path) != null; }

	public String getString(String path)
	{
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path)
	{
		Object value = get(path);
		return value instanceof Boolean && (Boolean) value;
	}

	public int getInt(String path)
	{
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public List<String> getStringList(String path)
	{
		List<String> list = new ArrayList<String>();
		Object value = get(path);
		if (value instanceof List)
		{
			for (Object item : (List<?>) value)
				if (item != null) list.add(item.toString());
		}
		return list;
	}

	/** What a save writes: the values, over the defaults when copyDefaults is on. */
	protected Map<String, Object> toSave()
	{
		if (!options.copyDefaults()) return values;
		Map<String, Object> merged = new LinkedHashMap<String, Object>();
		merge(merged, defaults);
		merge(merged, values);
		return merged;
	}

	@SuppressWarnings("unchecked")
	private static void merge(Map<String, Object> into, Map<String, Object> from)
	{
		for (Map.Entry<String, Object> entry : from.entrySet())
		{
			Object value = entry.getValue();
			if (value instanceof Map)
			{
				Object section = into.get(entry.getKey());
				if (!(section instanceof Map)) into.put(entry.getKey(), section = new LinkedHashMap<String, Object>());
				merge((Map<String, Object>) section, (Map<String, Object>) value);
			}
			else into.put(entry.getKey(), value);
		}
	}

	private static Object find(Map<String, Object> root, String path)
	{
		Map<String, Object> section = section(root, path, false);
		return section == null ? null : section.get(last(path));
	}

	/** Sets a value at a dotted path; null removes it. */
	private static void set(Map<String, Object> root, String path, Object value)
	{
		Map<String, Object> section = section(root, path, value != null);
		if (section == null) return;
		if (value == null) section.remove(last(path));
		else section.put(last(path), value);
	}

	/** The section holding the path's last key, made on the way when create is set. */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> section(Map<String, Object> root, String path, boolean create)
	{
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++)
		{
			Object next = section.get(keys[i]);
			if (!(next instanceof Map))
			{
				if (!create) return null;
				section.put(keys[i], next = new LinkedHashMap<String, Object>());
			}
			section = (Map<String, Object>) next;
		}
		return section;
	}

	private static String last(String path) { return path.substring(path.lastIndexOf('.') + 1); }
}

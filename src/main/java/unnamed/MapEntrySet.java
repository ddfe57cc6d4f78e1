/*
 * Presents the entries of a dk0 map as a Set view. Adds, removals and membership tests go straight
 * to the map by key, and an entry counts as present only when the stored value matches its value
 * by reference or by equals. Iteration is handed to bk0, and the size comes from the map.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public final class MapEntrySet extends AbstractSet
{
	public final dk0 map;

	public MapEntrySet(dk0 map, wj0 marker)
	{
		super();
		this.map = map;
	}

	@Override
	public final boolean add(Object object)
	{
		Map.Entry entry = (Map.Entry) object;
		if(!this.contains(entry)){
			this.map.put((Comparable) entry.getKey(), entry.getValue());
			return true;
		}
		return false;
	}

	@Override
	public final void clear()
	{
		this.map.clear();
	}

	@Override
	public final boolean contains(Object object)
	{
		Map.Entry entry = (Map.Entry) object;
		Object stored = this.map.get(entry.getKey());
		Object value = entry.getValue();
		// A null stored value matches only a null entry value, and equal references skip the
		// equals call.
		if(stored != value){
			if(stored == null){return false;}
			if(!stored.equals(value)){return false;}
		}
		return true;
	}

	@Override
	public final Iterator<Map.Entry> iterator()
	{
		return new bk0(this.map, null);
	}

	@Override
	public final boolean remove(Object object)
	{
		Map.Entry entry = (Map.Entry) object;
		if (!this.contains(entry))
		{
			return false;
		}
		this.map.remove(entry.getKey());
		return true;
	}

	@Override
	public final int size()
	{
		return this.map.size();
	}
}

/*
 * An Iterable whose iterators all come from aj1.b().
 */
package unnamed;

import java.util.Iterator;

public final class ObjectIterable implements Iterable<Object>
{
	public ObjectIterable()
	{
		super();
	}

	@Override
	public final Iterator<Object> iterator()
	{
		return aj1.b();
	}
}

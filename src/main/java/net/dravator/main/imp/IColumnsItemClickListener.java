/*
 * Reports a tapped column item, which grid it came from, and its position.
 */
package net.dravator.main.imp;

import net.dravator.temp.bean.ShowLinkedModel;

public interface IColumnsItemClickListener
{
	public void click(ShowLinkedModel model, boolean isTop, int whichItem);
}

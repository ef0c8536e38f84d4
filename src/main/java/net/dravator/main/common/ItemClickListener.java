/*
 * Callback handed the ShowLinkedModel entry that was clicked.
 */
package net.dravator.main.common;

import net.dravator.temp.bean.ShowLinkedModel;

public interface ItemClickListener
{
    public void click(ShowLinkedModel entry);
}

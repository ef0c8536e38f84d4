/*
 * Receives a position in the editor's column list; NewsHomeFragment implements it.
 */
package net.dravator.main.imp;

/**
 * 栏目编辑里点了"我的栏目"中的一项：跳到它的页
 */
public interface IColumnTopClickCallBack {

	void skipToCurrent(int position);
}

package dialog.menu;

/**
 * Stand-in for the pop-up menu library's item listener (no reachable registry serves it): which
 * is the index of the tapped item.
 */
public interface OnMenuItemClickListener {
	void onMenuItemClick(int which);
}

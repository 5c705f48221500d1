package com.ralrinex.client.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrinex.R;
import com.ralrinex.client.app.ApplicationContext;
import com.ralrinex.client.contact.ContactListener;
import com.ralrinex.client.contact.ContactManager;
import com.ralrinex.client.db.ContactEntity;
import com.ralrinex.client.widget.FloatingBar;
import com.ralrinex.library.support.FragmentNavigator;
import com.ralrinex.library.widget.LoadingDialog;

/**
 * 联系人界面: starts ContactManager's contacts loader and shows its list with the letter bar and the
 * search box. A tap calls the contact; the menu uploads the contacts. The load's progress comes in
 * through ContactListener and goes on to ContactHandler as messages 386601 and 386602.
 */
public class ContactFragment extends Fragment implements ContactListener, TextWatcher,
		AdapterView.OnItemClickListener, View.OnClickListener, DialogInterface.OnClickListener, Runnable {

	/** CallFragment's call-log loader has id 1 on the same activity. */
	private static final int CONTACTS_LOADER = 2;

	ListView contactList;
	FloatingBar floatingBar;
	EditText searchBox;
	/** Search box hint, formatted with the number of contacts. */
	String searchHint;
	Dialog loadingDialog;
	/** The upload's blocking dialog: shown on 386610, closed on the reply (10070). */
	ContactFragmentDialog contactAdapter;
	/** The last load has finished sorting: the letter bar follows the scroll. */
	boolean pendingSync;
	/** An upload is asked for and not started yet (it waits for the numbers, see run). */
	boolean hasSearchText;
	/** setLoading's value: true once a load has read the numbers of the listed contacts. */
	boolean selectMode;
	ContactListener contactHandler = this;
	Handler handler = new ContactHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_contact, container, false);
		searchHint = getString(R.string.contact_search_hint);
		searchBox = (EditText) v.findViewById(R.id.et_contact_search);
		searchBox.addTextChangedListener(this);
		floatingBar = (FloatingBar) v.findViewById(R.id.fb_contact);
		floatingBar.setPopupText((TextView) v.findViewById(R.id.tv_contact_letter));
		floatingBar.setListener(new ContactLetterListener(this));
		// setOnScrollListener calls onScroll at once, which moves the bar.
		contactList = (ListView) v.findViewById(R.id.lv_contact);
		contactList.setOnItemClickListener(this);
		contactList.setOnScrollListener(new ContactScrollListener(this));
		v.findViewById(R.id.btn_contact_menu).setOnClickListener(this);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ContactManager manager = ContactManager.getInstance();
		manager.bindListView(contactList);
		manager.setListener(contactHandler);
		LoadingDialog dialog = new LoadingDialog(getActivity());
		dialog.setMessage(getString(R.string.contact_loading));
		dialog.show();
		loadingDialog = dialog;
		getActivity().getSupportLoaderManager().initLoader(CONTACTS_LOADER, null, manager);
	}

	static void clearSearchFocus(ContactFragment fragment) {
		fragment.searchBox.clearFocus();
		InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(fragment.searchBox.getWindowToken(), 0);
	}

	/** Opens the blocking dialog (386610); the upload itself starts in run. */
	static void uploadContacts(FragmentActivity activity) {
		ContactFragment fragment = (ContactFragment) new FragmentNavigator(activity).findFragment(ContactFragment.class);
		fragment.hasSearchText = true;
		fragment.handler.sendEmptyMessage(386610);
		fragment.handler.post(fragment);
	}

	/**
	 * Starts an asked-for upload once the numbers are loaded (the upload sends each contact's first
	 * number). Posted after the upload request and after each setLoading.
	 */
	@Override
	public void run() {
		if (hasSearchText && selectMode) {
			hasSearchText = false;
			ContactManager.getInstance().upload(handler);
		}
	}

	@Override
	public void updateProgress(int count, boolean finished) {
		handler.obtainMessage(386601, count, 0, finished).sendToTarget();
	}

	@Override
	public void setLoading(boolean loading) {
		handler.obtainMessage(386602, loading).sendToTarget();
		handler.post(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ContactEntity contact = (ContactEntity) parent.getItemAtPosition(position);
		// The first load lists the contacts before it reads their numbers.
		if (!contact.getNumbers().isEmpty()) {
			ApplicationContext.callHer(getActivity(), contact.getNumbers().get(0).getNumber(), contact.getName());
		}
	}

	/** The menu button: the menu's items in a plain list dialog. */
	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(getActivity()).setItems(R.array.contact_menu, this).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new ContactDialogListener(this).onMenuItemClick(which);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/** An empty box shows the whole list again (filter(null)). */
	@Override
	public void afterTextChanged(Editable s) {
		ContactManager.getInstance().filter(s.length() == 0 ? null : s.toString());
	}
}

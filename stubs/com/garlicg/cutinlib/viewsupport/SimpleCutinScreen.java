/*
 * Stand-in for the cut-in library's SimpleCutinScreen (com.garlicg.cutinlib.viewsupport), which
 * no registry serves: the picker's list of cut-ins. Opened with ACTION_PICK (state 1) it is a
 * single-choice list with cancel and OK buttons that report to the PickListener.
 */
package com.garlicg.cutinlib.viewsupport;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garlicg.cutinlib.CutinItem;

import java.util.ArrayList;

public class SimpleCutinScreen implements View.OnClickListener {

	public static final String ACTION_PICK = "com.garlicg.cutinlib.action.PICK";

	public interface PickListener {
		void ok(Intent intent);

		void cancel();
	}

	private final Activity mActivity;
	private final int mState;
	private final LinearLayout mView;
	private final ListView mListView;
	private PickListener mListener;

	public SimpleCutinScreen(Activity activity, Intent intent) {
		mActivity = activity;
		mState = intent != null && ACTION_PICK.equals(intent.getAction()) ? 1 : 0;
		mView = new LinearLayout(activity);
		mView.setOrientation(LinearLayout.VERTICAL);
		mListView = new ListView(activity);
		mListView.setId(android.R.id.list);
		mView.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		if (mState == 1) {
			mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			LinearLayout bar = new LinearLayout(activity);
			bar.addView(button(android.R.id.button2, android.R.string.cancel),
					new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			bar.addView(button(android.R.id.button1, android.R.string.ok),
					new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			mView.addView(bar);
		}
	}

	private Button button(int id, int text) {
		Button button = new Button(mActivity);
		button.setId(id);
		button.setText(text);
		button.setOnClickListener(this);
		return button;
	}

	public View getView() {
		return mView;
	}

	public void setCutinList(ArrayList<CutinItem> items) {
		mListView.setAdapter(new ArrayAdapter<CutinItem>(mActivity, mState == 1
				? android.R.layout.simple_list_item_single_choice : android.R.layout.simple_list_item_1, items));
	}

	public int getState() {
		return mState;
	}

	public void setListener(PickListener listener) {
		mListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (mListener == null) {
			return;
		}
		if (v.getId() == android.R.id.button2) {
			mListener.cancel();
			return;
		}
		int position = mListView.getCheckedItemPosition();
		if (position == ListView.INVALID_POSITION) {
			return;
		}
		CutinItem item = (CutinItem) mListView.getItemAtPosition(position);
		mListener.ok(new Intent(mActivity, item.serviceClass).putExtra("cutin_id", item.cutinId));
	}
}

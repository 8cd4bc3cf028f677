/*
 * Picker screen that lists the available cut-ins in a SimpleCutinScreen built from the launching
 * intent. The list depends on API level: from API 11 it has 14 entries, including Rotate3DCutIn
 * and AllStarCutIn; below that it has 12 entries without those two. Six entries reuse SideInCutIn
 * and differ only in their Const id. When the screen's state is 1, the activity registers itself
 * as the pick listener: ok returns the chosen intent with RESULT_OK, and cancel just closes.
 */
package com.nordelin.miku_cutin_plugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import com.garlicg.cutinlib.CutinItem;
import com.garlicg.cutinlib.viewsupport.SimpleCutinScreen;

import java.util.ArrayList;

public class MainActivity
extends Activity
implements SimpleCutinScreen.PickListener {

	/**
	 * Owns the list view shown as this activity's content and reports the pick through ok or
	 * cancel.
	 */
	private SimpleCutinScreen mScreen;

	/**
	 * Suppresses lint for getActionBar, which is reached only behind an API 11 check.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//カットイン選択画面を作成
		mScreen = new SimpleCutinScreen(this, getIntent());
		setContentView(mScreen.getView());

		// Both branches repeat the shared entries in the same order, so an entry added to one list
		// has to be added to the other by hand.
		if(android.os.Build.VERSION.SDK_INT >= 11) { //API 11以上

			ArrayList<CutinItem> items = new ArrayList<CutinItem>();

			items.add(new CutinItem(SlideCutIn2Miku.class, getString(R.string.cutin_slide_miku)));
			items.add(new CutinItem(SlideCutIn2RinRen.class, getString(R.string.cutin_slide_rinlen)));
			items.add(new CutinItem(SlideCutIn2Kaito.class, getString(R.string.cutin_slide_kaito)));
			items.add(new CutinItem(SlideCutIn2Luka.class, getString(R.string.cutin_slide_luka)));
			items.add(new CutinItem(SlideCutIn2Random.class, getString(R.string.cutin_slide_random)));

			items.add(new CutinItem(Rotate3DCutIn.class, getString(R.string.cutin_step)));
			items.add(new CutinItem(AllStarCutIn.class, getString(R.string.cutin_allstar)));
			items.add(new CutinItem(FromOutSideCutInSDMiku.class, getString(R.string.cutin_from_outside_sdmiku)));


			// ここにカットイン追加 /////////////////////////////////////
			items.add(
					new CutinItem(
							SideInCutIn.class, getString(R.string.cutin_sidein_miku), Const.MIKU));
			// Like the entry above, each SideInCutIn item is told apart only by the Const value in
			// its third argument, so a new variant needs a label string and its own Const id.
			items.add(
					new CutinItem(
							SideInCutIn.class, getString(R.string.cutin_sidein_miku_sing), Const.MIKU_SING));
			items.add(
					new CutinItem(
							SideInCutIn.class, getString(R.string.cutin_sidein_rinlen), Const.RINLEN));
			items.add(
					new CutinItem(
							SideInCutIn.class, getString(R.string.cutin_sidein_kaito), Const.KAITO));
			items.add(
					new CutinItem(
							SideInCutIn.class, getString(R.string.cutin_sidein_luka), Const.LUKA));
			items.add(
					new CutinItem(
							SideInCutIn.class, getString(R.string.cutin_sidein_random), Const.RANDOM));
			/////////////////////////////////////////////////////////////


			mScreen.setCutinList(items);

		} else { //API 11未満

			// Same order as the list above but without Rotate3DCutIn and AllStarCutIn.
			ArrayList<CutinItem> items = new ArrayList<CutinItem>();

			items.add(new CutinItem(SlideCutIn2Miku.class, getString(R.string.cutin_slide_miku)));
			items.add(new CutinItem(SlideCutIn2RinRen.class, getString(R.string.cutin_slide_rinlen)));
			items.add(new CutinItem(SlideCutIn2Kaito.class, getString(R.string.cutin_slide_kaito)));
			items.add(new CutinItem(SlideCutIn2Luka.class, getString(R.string.cutin_slide_luka)));
			items.add(new CutinItem(SlideCutIn2Random.class, getString(R.string.cutin_slide_random)));

			items.add(new CutinItem(FromOutSideCutInSDMiku.class, getString(R.string.cutin_from_outside_sdmiku)));



			// ここにカットイン追加 /////////////////////////////////////
			items.add(
					new CutinItem(
							SideInCutIn.class, getString(R.string.cutin_sidein_miku), Const.MIKU));
			items.add(
					new CutinItem(
							SideInCutIn.class, getString(R.string.cutin_sidein_miku_sing), Const.MIKU_SING));
			items.add(
					new CutinItem(
							SideInCutIn.class, getString(R.string.cutin_sidein_rinlen), Const.RINLEN));
			items.add(
					new CutinItem(
							SideInCutIn.class, getString(R.string.cutin_sidein_kaito), Const.KAITO));
			items.add(
					new CutinItem(
							SideInCutIn.class, getString(R.string.cutin_sidein_luka), Const.LUKA));
			items.add(
					new CutinItem(
							SideInCutIn.class, getString(R.string.cutin_sidein_random), Const.RANDOM));
			/////////////////////////////////////////////////////////////


			mScreen.setCutinList(items);

		}

		// The listener and the up arrow are set up only when getState() returns 1; otherwise this
		// activity does not receive ok or cancel.
		if (mScreen.getState() == 1) {
			mScreen.setListener(this);
			// getActionBar exists only from API 11.
			if (Build.VERSION.SDK_INT >= 11) {
				getActionBar().setDisplayHomeAsUpEnabled(true);
			}
		}
	}

	/**
	 * オプションアイテムが選択された時に呼び出されます。
	 *
	 * @param item 選択されたメニューアイテム
	 * @return 処理が成功した場合は true。より上位で継続したい処理があるのなら false
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean ret = false;

		// The up arrow closes the picker like the back key, and returning true marks the item as
		// handled.
		if (item.getItemId() == android.R.id.home) {
			// 戻るの処理を入れる
			finish();
			ret = true;

		} else {
			// Every other item is left to the default handling.
			ret = super.onOptionsItemSelected(item);

		}

		return ret;
	}

	@Override
	public void ok(Intent i) {
		setResult(RESULT_OK, i);
		finish();

	}

	@Override
	public void cancel() {
		finish();
	}
}
